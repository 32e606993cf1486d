/*
 * Lets the user set the VRT controller, the port speed and the rate scale factor, keeping each
 * value in static Settings fields. The buttons fill SelectionListActivity's static item list or
 * pass bounds to NumericalEntryActivity, and onActivityResult writes the result back to Settings
 * and relabels the button. Controller index 16 switches the scale factor button to open the flow
 * setup screen instead of a numeric entry. The request codes tie each result to its button: 1 for
 * the controller, 2 for the port speed and 3 for the scale factor.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupVRTActivity extends FullScreenActivity {

    // Class wide variables

    Button btnVRTController = null;        // VRT Controller
    Button btnVRTPortSpeed = null;         // VRT Port Speed
    Button btnVRTTest = null;              // VRT Test
    Button btnRateScaleFactor = null;       // Rate scale factor
    TextView lblHeader = null;              // Header
    LinearLayout ThisLL = null;             // Main linear layout


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_vrtoptions);

        // Also sets up the click listeners, so it must run after the layout is loaded.
        InitializeControls();

    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs on every resume, including the return from the list and numeric entry screens.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls() {

        // Button to change a setting

        btnVRTController = (Button) findViewById(R.id.btnSetupVRTController);
        btnVRTPortSpeed = (Button) findViewById(R.id.btnSetupVRTPortSpeed);
        btnVRTTest = (Button) findViewById(R.id.btnSetupVRTTest);
        btnRateScaleFactor = (Button) findViewById(R.id.btnSetupVRTRateScaleFactor);
        lblHeader = (TextView) findViewById(R.id.lblSetupVRTOptionsHeading);
        ThisLL = (LinearLayout) findViewById(R.id.llSetupVRTOptions);

        // The label shows the current baud rate, for example "…: 9600".
        btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
        btnVRTTest.setText(Translation.GetPhrase(205));
        // Index 16 gets a label without a number, because for it the button opens the flow setup
        // screen rather than a scale factor entry.
        if (Settings.VRTController==16){
            btnRateScaleFactor.setText(Translation.GetPhrase(207)); //internal application rate
        }else{
            btnRateScaleFactor.setText(Translation.GetPhrase(206) + ": " + String.valueOf(Settings.VRTScaleFactor));
        }

        lblHeader.setText(Translation.GetPhrase(150));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        // lstItems is a static list shared with SelectionListActivity, so it is cleared and
        // refilled before each launch. The chosen position is stored directly as
        // Settings.VRTController, so list order must match the controller indices.
        btnVRTController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show list box for Vrt items
                SelectionListActivity.lstItems.clear();
                // Fills indices 0 to 17, and ListPosition below marks the current controller.
                for (int i=0; i<18; i++) {
                    SelectionListActivity.lstItems.add(Settings.GetVRTControllerStringByIndex(i));
                }

                Intent thisInt = new Intent(SetupVRTActivity.this, SelectionListActivity.class);

                thisInt.putExtra("ListHeading", Translation.GetPhrase(203));
                thisInt.putExtra("ListPosition", Settings.VRTController);

                startActivityForResult(thisInt, 1);

            }
        });

        // onActivityResult turns the chosen position into a baud rate with a switch, so this list
        // order and those cases must change together.
        btnVRTPortSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Show list box for VRT baud rate

                SelectionListActivity.lstItems.clear();

                SelectionListActivity.lstItems.add("1200");
                SelectionListActivity.lstItems.add("2400");
                SelectionListActivity.lstItems.add("4800");
                SelectionListActivity.lstItems.add("9600");
                SelectionListActivity.lstItems.add("19200");
                SelectionListActivity.lstItems.add("57600");
                SelectionListActivity.lstItems.add("115200");

                Intent thisInt = new Intent(SetupVRTActivity.this, SelectionListActivity.class);

                thisInt.putExtra("ListHeading", Translation.GetPhrase(204));

                startActivityForResult(thisInt, 2);

            }
        });

        btnVRTTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnRateScaleFactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The controller is checked at click time, so a controller just chosen from the
                // list takes effect at once.
                if (Settings.VRTController==16){

                    //Application rate
                    ScreenIntent.ShowFlowSetupScreen(SetupVRTActivity.this);

                }else{

                    Intent thisInt = new Intent(SetupVRTActivity.this, NumericalEntryActivity.class);

                    thisInt.putExtra("NumericHeading", Translation.GetPhrase(206));
                    // Allows decimal factors from 0.1 to 10.0, with no negative values.
                    thisInt.putExtra("MinValue", 0.1);
                    thisInt.putExtra("MaxValue", 10.0);
                    thisInt.putExtra("AllowDecimal", true);
                    thisInt.putExtra("AllowNegative", false);

                    startActivityForResult(thisInt, 3);

                }


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ok clicked for list select box

        if (requestCode == 1 && resultCode == RESULT_OK) {

            // A missing extra gives -1, and negative positions are ignored below.
            int returnedResult = data.getIntExtra("ListResult", -1);
            if (returnedResult>=0) {

                // Narrowed to short, which holds any index from 0 to 17.
                Settings.VRTController = (short) returnedResult;

                // The button is relabelled because a new controller can change what the scale
                // factor button opens.
                if (Settings.VRTController==16) {
                    btnRateScaleFactor.setText(Translation.GetPhrase(207)); //internal application rate
                }else{
                    btnRateScaleFactor.setText(Translation.GetPhrase(206) + ": " + String.valueOf(Settings.VRTScaleFactor));
                }

            }

        }

        if (requestCode == 2 && resultCode == RESULT_OK) {

            int returnedResult = data.getIntExtra("ListResult", -1);
            // Position maps to a rate by list order; for example, picking "4800" returns 2 and
            // sets VRTBaud to 4800.
            switch (returnedResult) {
                case 0:
                    Settings.VRTBaud = 1200;

                    btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
                    break;

                case 1:
                    Settings.VRTBaud = 2400;

                    btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
                    break;

                case 2:
                    Settings.VRTBaud = 4800;
                    btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
                    break;

                case 3:
                    Settings.VRTBaud = 9600;
                    btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
                    break;

                case 4:
                    Settings.VRTBaud = 19200;
                    btnVRTPortSpeed.setText(Translation.GetPhrase(204) + ": " + String.valueOf(Settings.VRTBaud));
                    break;

            }

        }

        // Ok clicked for numeric entry box

        if (requestCode == 3 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("NumericResult");

            // An empty result keeps the old factor; otherwise the text is parsed as a double and
            // stored as a float, so "2.5" becomes 2.5f.
            if (!result.equals("")) {

                Double thisResult = Double.parseDouble(result);

                Settings.VRTScaleFactor = thisResult.floatValue();


            }

            // The label is refreshed even when the entry was empty, so it still shows the stored
            // factor.
            btnRateScaleFactor.setText(Translation.GetPhrase(206) + ": " + String.valueOf(Settings.VRTScaleFactor));

        }

    }

}
