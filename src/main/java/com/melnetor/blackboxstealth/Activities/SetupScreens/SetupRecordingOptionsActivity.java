/*
 * Lets the user edit three recording thresholds held as static fields in Settings: a minimum
 * speed, a minimum angle and a maximum distance. Each button shows the current value with its unit
 * and, when pressed, launches NumericalEntryActivity with a heading, bounds and input flags. The
 * request code (1, 2 or 3) tells onActivityResult which field to update. Speed and distance pass
 * through Settings conversion helpers on the way in and out, while the angle is stored as entered.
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
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * SetupRecordingOptionsActivity Class is displayed when the Recording Options button is pressed
 * on the Recording Setup Screen
 */

public class SetupRecordingOptionsActivity extends FullScreenActivity {

    Button btnMinSpeed = null;
    Button btnMinAngle = null;
    Button btnMaxDist = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a generic three-button layout, which is why the view ids are btnButton1 to
        // btnButton3 and the heading and root have generic ids too.
        setContentView(R.layout.activity_3_buttons);

        InitializeControls();
    }


    @Override
    public void onResume() {
        super.onResume();
        Settings.CheckHomePressedAndFinish(this);
    }

    /**
     * InitializeControls() associates class variables to layout controls
     * and sets the button text to language specific words. Also contains the
     * button onClick Event methods.
     */
    private void InitializeControls()
    {
        btnMinSpeed = (Button)findViewById(R.id.btnButton1);
        btnMinAngle = (Button)findViewById(R.id.btnButton2);
        btnMaxDist = (Button)findViewById(R.id.btnButton3);
        lblHeader = (TextView)findViewById(R.id.lbl3ButtonHeading);
        ThisLL = (LinearLayout)findViewById(R.id.ll3ButtonLayout);

        // The label is the phrase, a colon, the value and a unit. MinSpeed holds the form
        // GetSpeedSetValue produces and is shown through GetSpeedDisplayValue, with
        // SpeedStringFromSettings supplying the unit text.
        btnMinSpeed.setText(Translation.GetPhrase(179) + ": " + String.valueOf(Settings.GetSpeedDisplayValue(Settings.MinSpeed)) + Settings.SpeedStringFromSettings());
        // The angle needs no conversion and is followed by the degree sign, so a MinAngle of 7.5
        // reads as the phrase plus ": 7.5°".
        btnMinAngle.setText(Translation.GetPhrase(180) + ": " + String.valueOf(Settings.MinAngle) + "\u00B0");
        btnMaxDist.setText(Translation.GetPhrase(181) + ": " + Settings.GetDistanceValue(Settings.MaxDist,1) + Settings.GetDistanceUnitsFromSettings());
        lblHeader.setText(Translation.GetPhrase(155));

        Drawing.DrawHomeAndPreviousButtons(ThisLL,this);

        btnMinSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Heading, bounds and flags go to NumericalEntryActivity as extras. Here the
                // bounds are 0.5 and 10.0, and decimals are allowed but negatives are not.
                Intent thisInt = new Intent(SetupRecordingOptionsActivity.this,NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading",Translation.GetPhrase(179));
                thisInt.putExtra("MinValue",0.5);
                thisInt.putExtra("MaxValue",10.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                // Request code 1 routes the returned value to the MinSpeed branch of
                // onActivityResult. Codes 2 and 3 below do the same for angle and distance.
                startActivityForResult(thisInt,1);
            }
        });

        btnMinAngle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent thisInt = new Intent(SetupRecordingOptionsActivity.this,NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading",Translation.GetPhrase(180));
                thisInt.putExtra("MinValue",5.0);
                thisInt.putExtra("MaxValue",15.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                startActivityForResult(thisInt,2);
            }
        });

        btnMaxDist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent thisInt = new Intent(SetupRecordingOptionsActivity.this,NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading",Translation.GetPhrase(181));
                thisInt.putExtra("MinValue",1.0);
                // Distance has the widest range, 1.0 to 8000.0, and the number entered is
                // converted by GetMeasureMentSetValue when it comes back.
                thisInt.putExtra("MaxValue",8000.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                startActivityForResult(thisInt,3);
            }
        });

    }

    /**
     * Set the button text to the new value from the NumericalEntryActivity screen
     * @param requestCode = identifies which button called the dialog
     * @param resultCode = if it's OK or Cancel
     * @param data = The new value from the NumericalEntryActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three branches are independent checks on the request code and act only on RESULT_OK,
        // so a cancelled entry leaves both Settings and the label as they were.
        if (requestCode == 1){
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("NumericResult");

                // An empty result keeps the old setting, but the label is still rebuilt from
                // Settings. For example, "3" is parsed to 3.0, converted by GetSpeedSetValue and
                // narrowed to float before it is stored.
                if (!result.equals("")) {
                    Double thisResult = Double.parseDouble(result);
                    Settings.MinSpeed = (float)Settings.GetSpeedSetValue(thisResult);
                }

                btnMinSpeed.setText(Translation.GetPhrase(179) + ": " + String.valueOf(Settings.GetSpeedDisplayValue(Settings.MinSpeed)) + Settings.SpeedStringFromSettings());

            }
        }

        if (requestCode == 2){
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("NumericResult");

                if (!result.equals("")) {
                    Double thisResult = Double.parseDouble(result);
                    // The angle is stored as typed: "12.5" becomes 12.5f in Settings.MinAngle with
                    // no unit conversion.
                    Settings.MinAngle = thisResult.floatValue();
                }

                btnMinAngle.setText(Translation.GetPhrase(180) + ": " + String.valueOf(Settings.MinAngle) + "\u00B0");

            }
        }

        if (requestCode == 3){
            if(resultCode == RESULT_OK){
                String result=data.getStringExtra("NumericResult");

                if (!result.equals("")) {
                    Double thisResult = Double.parseDouble(result);
                    // Uses the same GetMeasureMentSetValue conversion as the antenna height on the
                    // tilt screen, and the label reads the stored value back through
                    // GetDistanceValue.
                    Settings.MaxDist = (float)Settings.GetMeasureMentSetValue(thisResult);
                }

                btnMaxDist.setText(Translation.GetPhrase(181) + ": " + Settings.GetDistanceValue(Settings.MaxDist,1) + Settings.GetDistanceUnitsFromSettings());

            }
        }

    }
}
