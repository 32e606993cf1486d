/*
 * Shows the recording setup menu: a heading and three buttons whose labels come from Translation,
 * plus the home and previous buttons drawn by Drawing. Each button only hands this activity to a
 * ScreenIntent method that opens the matching sub-screen, so no setting is read or changed here.
 * onCreate inflates the layout before InitializeControls binds the views, and onResume runs the
 * Settings check each time the screen comes back into view.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * SetupRecordingActivity Class is displayed when the Recording Setup button is pressed
 * on the Setup Screen
 */

public class SetupRecordingActivity extends FullScreenActivity {

    Button btnJobDetails = null;
    Button btnRecordingOptions = null;
    Button btnFleetSetup = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_recording);

        // Must run after setContentView, because findViewById searches only the inflated layout
        // and would return null before it, so the setText calls that follow would throw.
        InitializeControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when a sub-screen opened from here returns, so the
        // Settings check is repeated each time this screen reappears.
        Settings.CheckHomePressedAndFinish(this);
    }

    /**
     * InitializeControls() associates class variables to laytout controls
     * and sets the button text to language specific words
     */
    private void InitializeControls()
    {
        btnJobDetails = (Button)findViewById(R.id.btnSetupJobDetails);
        btnRecordingOptions =(Button)findViewById(R.id.btnSetupRecordingOptions);
        btnFleetSetup = (Button)findViewById(R.id.btnSetupFleet);
        lblHeader = (TextView)findViewById(R.id.lblSetupRecordingHeading);
        ThisLL = (LinearLayout)findViewById(R.id.llSetupRecording);


        btnJobDetails.setText(Translation.GetPhrase(154));
        btnRecordingOptions.setText(Translation.GetPhrase(155));
        btnFleetSetup.setText(Translation.GetPhrase(156));
        lblHeader.setText(Translation.GetPhrase(147));

        Drawing.DrawHomeAndPreviousButtons(ThisLL,this);

        // The three listeners differ only in which ScreenIntent method they call, and each passes
        // the outer activity, not the listener, as the context.
        btnJobDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenIntent.ShowJobDetailsSetupScreen(SetupRecordingActivity.this);
            }
        });

        btnRecordingOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenIntent.ShowRecordingOptionsSetupScreen(SetupRecordingActivity.this);
            }
        });

        btnFleetSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenIntent.ShowFleetSetupScreen(SetupRecordingActivity.this);
            }
        });
    }
}
