/*
 * Edits the section control settings: percentage overlap, turn-on and turn-off delays in seconds,
 * and minimum approach speed. Values are seeded into working fields from the first section and
 * from SectionControlHelper.MinApproachSpeed. Each button changes only its own field through the
 * static numeric entry callback. The exit action copies the fields to every section and sends the
 * settings over Bluetooth, so nothing reaches SectionControlHelper until it runs.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;

public class SprayerSectionControlConfigActivity extends FullScreenActivity {

    Button btnPercentageOverlap = null;
    Button btnDelayOnInS = null;
    Button btnDelayOffInS = null;
    Button btnMinApproachSpeed = null;
    TextView lblHeading = null;
    LinearLayout ThisLL = null;
    /**
     * Working copies edited on this screen. The delays are held in seconds although sections store
     * milliseconds, and the speed is held in stored units that are converted only for display.
     */
    double PercentageOverlap = 0;
    double DelayOnInS = 0;
    double DelayOffInS = 0;
    float MinApproachSpeed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_buttons);
        btnPercentageOverlap = (Button)findViewById(R.id.btnButton1);
        btnDelayOnInS = (Button)findViewById(R.id.btnButton2);
        btnDelayOffInS = (Button)findViewById(R.id.btnButton3);
        btnMinApproachSpeed = (Button)findViewById(R.id.btnButton4);
        lblHeading = (TextView)findViewById(R.id.lbl4ButtonHeading);
        ThisLL = (LinearLayout)findViewById(R.id.ll4ButtonLayout);

        // Only the first section is read, so Sections must not be empty or get(0) throws; on exit
        // all sections get the same values.
        PercentageOverlap = SectionControlHelper.Sections.get(0).PercentageOverlap;
        // Both operands are doubles, so the milliseconds divide without truncation: 1250 ms shows
        // as 1.25 s and -500 ms as -0.5 s.
        DelayOnInS = (double)SectionControlHelper.Sections.get(0).DelayOnInMs/(double)1000;
        DelayOffInS = (double)SectionControlHelper.Sections.get(0).DelayOffInMs/(double)1000;
        MinApproachSpeed = SectionControlHelper.MinApproachSpeed;

        btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(PercentageOverlap) + "%");
        btnDelayOnInS.setText("Delay On: " + String.valueOf(DelayOnInS) + "s");
        btnDelayOffInS.setText("Delay Off: " + String.valueOf(DelayOffInS) + "s");
        btnMinApproachSpeed.setText("Minimum Approach Speed: " + String.valueOf(Settings.GetSpeedDisplayValue(MinApproachSpeed)) + Settings.SpeedStringFromSettings());
        lblHeading.setText("Section Control Config");

        btnPercentageOverlap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the shared static callback before each launch so that, when entry
                // finishes, only this button's field is updated.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        PercentageOverlap = ThisDouble;
                        btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(PercentageOverlap) + "%");
                    }
                };
                Intent thisInt = new Intent(SprayerSectionControlConfigActivity.this, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading","Percentage Overlap");
                // Whole percentages from 0 to 200.
                thisInt.putExtra("MinValue",(double)0);
                thisInt.putExtra("MaxValue",(double)200);
                thisInt.putExtra("AllowDecimal",false);
                thisInt.putExtra("AllowNegative",false);
                startActivity(thisInt);
            }
        });

        btnDelayOnInS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        DelayOnInS = ThisDouble;
                        btnDelayOnInS.setText("Delay On: " + String.valueOf(DelayOnInS) + "s");
                    }
                };
                Intent thisInt = new Intent(SprayerSectionControlConfigActivity.this, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading","Delay On In Seconds");
                // Delays may be negative and fractional, from -15 s to 15 s. At 1000 ms per second
                // that is -15000 to 15000 ms, which fits the short range of -32768 to 32767 used
                // on exit.
                thisInt.putExtra("MinValue",(double)-15);
                thisInt.putExtra("MaxValue",(double)15);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",true);
                startActivity(thisInt);
            }
        });

        btnDelayOffInS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        DelayOffInS = ThisDouble;
                        btnDelayOffInS.setText("Delay Off: " + String.valueOf(DelayOffInS) + "s");
                    }
                };
                Intent thisInt = new Intent(SprayerSectionControlConfigActivity.this, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading","Delay Off In Seconds");
                thisInt.putExtra("MinValue",(double)-15);
                thisInt.putExtra("MaxValue",(double)15);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",true);
                startActivity(thisInt);
            }
        });

        btnMinApproachSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The entered value is in display units; it is converted back with
                        // Settings.GetSpeedSetValue and then narrowed to float.
                        MinApproachSpeed = (float)Settings.GetSpeedSetValue(ThisDouble);
                        btnMinApproachSpeed.setText("Minimum Approach Speed: " + String.valueOf(Settings.GetSpeedDisplayValue(MinApproachSpeed)) + Settings.SpeedStringFromSettings());
                    }
                };
                Intent thisInt = new Intent(SprayerSectionControlConfigActivity.this, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading","Minimum Approach Speed");
                thisInt.putExtra("MinValue",(double)0);
                // The upper bound is 10.0 in stored units, shown in display units.
                thisInt.putExtra("MaxValue",Settings.GetSpeedDisplayValue(10.0));
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                startActivity(thisInt);
            }
        });

        Runnable ExitCode = new Runnable() {
            @Override
            public void run() {
                // Each section gets identical overlap and delays. The delay conversion multiplies
                // by 1000 and truncates toward zero through int and then short, so 1.2345 s
                // becomes 1234 ms and -0.0005 s becomes 0 ms.
                for (int i=0;i<SectionControlHelper.Sections.size();i++) {
                    SectionControlHelper.Sections.get(i).PercentageOverlap = PercentageOverlap;
                    SectionControlHelper.Sections.get(i).DelayOnInMs = (short)(int)(DelayOnInS*(double)1000);
                    SectionControlHelper.Sections.get(i).DelayOffInMs = (short)(int)(DelayOffInS*(double)1000);
                }
                // The minimum approach speed is one helper-wide value, so it is written once after
                // the per-section loop, and then all settings are sent over Bluetooth.
                SectionControlHelper.MinApproachSpeed = MinApproachSpeed;
                SectionControlHelper.SendSettingsToBT();

            }
        };

        Drawing.DrawPreviousButton(ThisLL, this, ExitCode);

    }

}
