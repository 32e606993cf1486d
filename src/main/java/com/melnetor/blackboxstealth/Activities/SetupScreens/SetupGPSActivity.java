/*
 * Shows three GPS option buttons. Two of them open further setup screens through ScreenIntent. The
 * third picks a display smoothing mode from a list of four translated phrases; the picked list
 * index is stored in Settings.SmoothMode, and the label is rebuilt from
 * Settings.GetDisplaySmoothingText.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupGPSActivity extends FullScreenActivity {

    Button btnAntennaOffset = null;
    Button btnDisplaySmoothing = null;
    Button btnHeadlandWarning = null;

    TextView lblHeader = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_gpsoptions);
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including each return from the list or the setup screens opened
        // here.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls(){
        btnAntennaOffset = findViewById(R.id.btnSetupAntennaOffset);
        btnDisplaySmoothing = findViewById(R.id.btnSetupSmoothing);
        btnHeadlandWarning = findViewById(R.id.btnSetupHeadlandWarning);

        lblHeader = (TextView) findViewById(R.id.lblSetupGPSOptionsHeading);
        ThisLL = (LinearLayout) findViewById(R.id.llSetupGPSOptions);

        btnAntennaOffset.setText(Translation.GetPhrase(24));
        // Only the smoothing button shows a current value; the other two carry plain labels.
        btnDisplaySmoothing.setText(Translation.GetPhrase(189) + ": "  + Settings.GetDisplaySmoothingText());
        btnHeadlandWarning.setText(Translation.GetPhrase(188));

        lblHeader.setText(Translation.GetPhrase(148));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnAntennaOffset.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                ScreenIntent.ShowAntennaOffsetSetupScreen(SetupGPSActivity.this);
            }
        });

        btnDisplaySmoothing.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // lstItems is static and shared, so it is cleared before the four phrases are
                // added. Their order defines the index that ends up in SmoothMode.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add(Translation.GetPhrase(190));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(191));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(192));
                SelectionListActivity.lstItems.add(Translation.GetPhrase(193));

                Intent thisInt = new Intent(SetupGPSActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading",Translation.GetPhrase(189));
                // Hands the current SmoothMode to the list screen as ListPosition.
                thisInt.putExtra("ListPosition",Settings.SmoothMode);

                // Request code 1 is the only code that onActivityResult handles in this activity.
                startActivityForResult(thisInt, 1);
            }
        });

        btnHeadlandWarning.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                ScreenIntent.ShowHeadlandSetupScreen(SetupGPSActivity.this);
            }
        });
    }

    /**
     * Only a RESULT_OK reply to request code 1 is used, and anything else is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int result = data.getIntExtra("ListResult", -1);
            // -1, the default when ListResult is absent, leaves SmoothMode and the label
            // unchanged. Otherwise the index is stored as is, e.g. 2 for the third phrase added.
            if (result > -1) {
                Settings.SmoothMode = (short)result;
                btnDisplaySmoothing.setText(Translation.GetPhrase(189) + ": "  + Settings.GetDisplaySmoothingText());
            }
        }
    }
}
