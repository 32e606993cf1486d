/*
 * Lets the user edit the two antenna offsets kept in Settings, AntennaOffsetFrontBack and
 * AntennaOffsetLeftRight, through NumericalEntryActivity. Each button starts the entry screen with
 * its own request code, 1 for A and 2 for B. onActivityResult uses that code to choose which
 * Settings field to overwrite and which button label to refresh. The Previous button carries a
 * Runnable that calls BluetoothUtils.SendSettings.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class SetupAntennaActivity extends FullScreenActivity {
    Button btnAntennaA = null;
    Button btnAntennaB = null;
    TextView lblHeader = null;

    LinearLayout ThisLL = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_antenna);
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Repeated on every resume, including the return from NumericalEntryActivity, so the
        // Settings check applies each time this screen is shown again.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls() {
        btnAntennaA = (Button) findViewById(R.id.btnSetupAntennaOffsetA);
        btnAntennaB = (Button) findViewById(R.id.btnSetupAntennaOffsetB);
        lblHeader = (TextView) findViewById(R.id.lblAntennaOffsetInfo);
        ThisLL = (LinearLayout) findViewById(R.id.llAntennaSetup);

        lblHeader.setText(Translation.GetPhrase(36));
        // The label is "A: " followed by the value and then the unit string, with no separator
        // between value and unit. String.valueOf on a double always prints a decimal point, so an
        // offset of 2 shows as "A: 2.0" followed by the units.
        btnAntennaA.setText("A: " + String.valueOf(Settings.AntennaOffsetFrontBack) + Settings.GetDistanceUnitsFromSettings());
        btnAntennaB.setText("B: " + String.valueOf(Settings.AntennaOffsetLeftRight) + Settings.GetDistanceUnitsFromSettings());

        btnAntennaA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupAntennaActivity.this, NumericalEntryActivity.class);
                // The extras set up the entry screen: a heading phrase, limits of -15 to 15, and
                // decimals and negatives allowed. These keys must match the names
                // NumericalEntryActivity reads.
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(49));
                thisInt.putExtra("MinValue", -15d);
                thisInt.putExtra("MaxValue", 15d);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                // Request code 1 tags the returned value as offset A in onActivityResult.
                startActivityForResult(thisInt, 1);
            }
        });
        btnAntennaB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupAntennaActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(50));
                thisInt.putExtra("MinValue", -15d);
                thisInt.putExtra("MaxValue", 15d);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);
                // Request code 2 sends the returned value to offset B in onActivityResult.
                startActivityForResult(thisInt, 2);
            }
        });

        Runnable ExitCode = new Runnable() {
            @Override
            public void run() {
                //Send settings over Bluetooth
                BluetoothUtils.SendSettings();
            }
        };
        // Only a Previous button is drawn here, and ExitCode is attached to it, so the settings
        // send is tied to that button.
        Drawing.DrawPreviousButton(ThisLL, this, ExitCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Any result other than RESULT_OK, such as a cancelled entry, leaves both the offset
            // and the label untouched.
            if (resultCode == Activity.RESULT_OK) {
                // An empty NumericResult keeps the stored offset, but the label is still rewritten
                // from Settings below. A non-empty string such as "-2.5" is parsed and stored as
                // -2.5.
                String result=data.getStringExtra("NumericResult");
                if (!result.equals("")){
                    Double thisResult = Double.parseDouble(result);
                        Settings.AntennaOffsetFrontBack = thisResult;
                }
                btnAntennaA.setText("A: " + String.valueOf(Settings.AntennaOffsetFrontBack) + Settings.GetDistanceUnitsFromSettings());
            }
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Same handling as offset A: an empty string keeps AntennaOffsetLeftRight, and
                // either way button B is relabelled from Settings.
                String result=data.getStringExtra("NumericResult");
                if (!result.equals("")){
                    Double thisResult = Double.parseDouble(result);
                    Settings.AntennaOffsetLeftRight = thisResult;
                }
                btnAntennaB.setText("B: " + String.valueOf(Settings.AntennaOffsetLeftRight) + Settings.GetDistanceUnitsFromSettings());
            }
        }
    }




}
