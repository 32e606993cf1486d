/*
 * Loads the shared setup_main layout for a completed-job setup screen that declares buttons for
 * renaming and deleting farms and fields and for viewing a completed job. Like the other setup
 * screens, it passes itself to Settings.CheckHomePressedAndFinish on every resume.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;

public class SetupViewCompletedActivity extends FullScreenActivity {

    // Class wide variables

    Button btnRenameFarm = null;        // Rename Farm
    Button btnRenameField = null;       // Rename Field
    Button btnDeleteFarm = null;        // Delete Farm
    Button btnDeleteField = null;       // Delete Field
    Button btnViewCompletedJob = null;  // View Completed Job
    TextView lblHeader = null;          // Header
    LinearLayout ThisLL = null;         // Main linear layout

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_main);

        InitializeControls();

    }

    @Override
    public void onResume() {
        super.onResume();


        // Called each time the screen comes back to the foreground, the same step the other setup
        // screens take.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls() {
    }

}
