/*
 * Builds the belt spreader screens of a setup wizard by swapping the content view of one
 * FullScreenActivity again and again. Each button opens a numeric entry activity, a list selection
 * activity or a yes/no prompt, and hands it a callback. That callback writes the chosen value into
 * the static ControlWizardSettings temporaries and relabels the button. Prev and next runnables
 * given to ControlWizardUtils.DrawButtonBar chain the screens: basic settings, then the antenna
 * screen, advanced settings, belt settings, spinner settings only when the configuration is
 * nonzero, and finally FinishBeltSpreaderSetup. Each screen sets the shared PrevOn and OkOn flags
 * just before drawing its button bar.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

/**
 * Holds only static methods and no state of its own; every chosen value lives in
 * ControlWizardSettings, so going back and forth between screens shows the values already entered.
 */
public class BeltSpreaderWizard {

    /**
     * First belt spreader screen, for implement width and master switch mode; its Next leads to
     * the antenna screen and its Prev depends on whether a profile name was set.
     */
    public static void ShowBeltSpreaderSettings(final FullScreenActivity ThisActivity)
    {
        // Reuses a generic three-button layout, so the generic ids btnButton1 to btnButton3 are
        // mapped to this screen's settings here; every Show method replaces the whole view, which
        // is why the buttons are looked up again after each call.
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnWidth = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button)ThisActivity.findViewById(R.id.btnButton2);
        final Button btnValveLocation = (Button)ThisActivity.findViewById(R.id.btnButton3);
        TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        // The width is shown through Settings.GetDistanceValue and the units string from settings,
        // so the label follows the unit setting while the temporary keeps its stored form.
        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.BeltSpreaderWidthTemp,2) + Settings.GetDistanceUnitsFromSettings());
        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp));
        // This button only shows the current valve location text built by GetValveLocationText;
        // this method sets no click handler on it.
        btnValveLocation.setText("Valve Location: " + GetValveLocationText(ControlWizardSettings.ProductControlValveLocationTemp));

        txtHeading.setText("Belt Spreader Setup");

        btnWidth.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // The callback is passed through a static field, not through the Intent, so it has
                // to be set before startActivity; a later click on any numeric button in this
                // class overwrites it.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        // The entered value goes through Settings.GetMeasureMentSetValue before it
                        // is stored, the reverse direction of the GetDistanceValue used for
                        // display.
                        ControlWizardSettings.BeltSpreaderWidthTemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.BeltSpreaderWidthTemp,2) + Settings.GetDistanceUnitsFromSettings());

                        //If a width has been entered, enable OK button
                        if (ControlWizardSettings.BeltSpreaderWidthTemp != 0) {
                            // Only turns OK on and never turns it off; with MinValue 1.0 a zero
                            // width is not expected from the entry screen anyway.
                            ControlWizardSettings.OkOn = true;

                            // Redraws with the two-argument overload so the bar reflects the new
                            // OkOn without passing the prev and next code again.
                            ControlWizardUtils.DrawButtonBar(ThisLL,ThisActivity);
                        }
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Implement Width");
                // MinValue 1.0 is not converted, but MaxValue is 100.0 passed through
                // GetDistanceValue, so the upper bound is shown in whatever units the settings
                // select.
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", Settings.GetDistanceValue(100.0,2));
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnSwitchMode.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    public void run() {
                        // The list activity reports its result in ThisDouble, and it is truncated
                        // to int before storing; SwitchString turns the stored number back into
                        // label text.
                        ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp = (int)ThisDouble;

                        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.BeltSpreaderMasterSwitchModeTemp));
                    }
                };

                // Like the numeric entry, the list screen takes its callback and items from static
                // fields, so both must be filled before the activity starts.
                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                // lstItems is shared by every list prompt, so without clearing it the entries from
                // an earlier list, such as the spreader configurations, would stay in front of
                // these six.
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Controller");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Switch");

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Master Switch Mode");
                ThisActivity.startActivity(thisInt);
            }
        });

        // Back goes to profile type selection when no belt spreader profile name has been set, and
        // to profile mode selection otherwise.
        Runnable PrevCode = new Runnable() {
            public void run() {

                // equals is called on the field itself, so a null profile name would throw here
                // instead of taking either branch.
                if (ControlWizardSettings.BeltSpreaderProfileNameTemp.equals("")){
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                }
                else{
                    ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                }

            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {

                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        // The same info text is shown for both settings even though only the width decides whether
        // OK is enabled.
        String InfoText = "Select the width of the implement for guidance and the master switch option";
        ControlWizardSettings.PrevOn = true;

        // On a first visit with width 0 OK starts disabled, and it turns on only once the width
        // callback stores a nonzero value; a width kept from an earlier pass enables it at once.
        if (ControlWizardSettings.BeltSpreaderWidthTemp != 0) {
            ControlWizardSettings.OkOn = true;
        }
        else {
            ControlWizardSettings.OkOn = false;
        }

        // The five-argument overload supplies the Prev and Next actions; it must come after PrevOn
        // and OkOn are set so the bar uses the current flags.
        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText, ThisActivity);

    }

    /**
     * Maps 0 to "Stealth" and every other value, negatives included, to "CAN Node"; for example 1
     * or 2 both give "CAN Node".
     */
    public static String GetValveLocationText(int ValveLocation)
    {
        //0: Stealth, 1: CAN Node
        if (ValveLocation == 0) {
            return "Stealth";
        }
        else{
            return "CAN Node";
        }
    }

    /**
     * Second belt spreader screen, for spreader configuration, pressure sensor and section
     * control; Prev returns to the antenna screen and Next goes on to belt settings.
     */
    public static void ShowBeltSpreaderAdvancedSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnSpreaderConfiguration = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnPressureSensor = (Button)ThisActivity.findViewById(R.id.btnButton2);
        final Button btnSectionControl = (Button)ThisActivity.findViewById(R.id.btnButton3);
        TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        // Boolean temporaries are shown through YesNoStringFromSetting and the configuration
        // number through BeltSpreaderConfigurationString.
        btnSpreaderConfiguration.setText("Configuration: " + Settings.BeltSpreaderConfigurationString(ControlWizardSettings.BeltSpreaderConfigurationTemp));
        btnPressureSensor.setText("Pressure Sensor: " + Settings.YesNoStringFromSetting(ControlWizardSettings.BeltSpreaderPressureSensorTemp));
        btnSectionControl.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));

        txtHeading.setText("Belt Spreader Setup");

        btnSpreaderConfiguration.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    public void run() {
                        // The stored configuration later decides the route out of the belt screen:
                        // 0 finishes setup there, and any other value shows the spinner screen
                        // first.
                        ControlWizardSettings.BeltSpreaderConfigurationTemp = (int)ThisDouble;

                        btnSpreaderConfiguration.setText("Configuration: " + Settings.BeltSpreaderConfigurationString(ControlWizardSettings.BeltSpreaderConfigurationTemp));

                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                // Cleared first because the list is static and may still hold the master switch
                // items from the basic screen.
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Belt Only");
                ListSelectionWithRunnableActivity.lstItems.add("Belt And Spinners");
                ListSelectionWithRunnableActivity.lstItems.add("Dual Belt and Spinners");

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Spreader Configuration");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnPressureSensor.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // Each answer has its own runnable that sets the flag to a fixed value and
                // relabels the button, so the prompt itself returns no value.
                Runnable YesClick = new Runnable() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderPressureSensorTemp = true;
                        btnPressureSensor.setText("Pressure Sensor: " + Settings.YesNoStringFromSetting(ControlWizardSettings.BeltSpreaderPressureSensorTemp));
                    }
                };
                Runnable NoClick= new Runnable() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderPressureSensorTemp = false;
                        btnPressureSensor.setText("Pressure Sensor: " + Settings.YesNoStringFromSetting(ControlWizardSettings.BeltSpreaderPressureSensorTemp));
                    }
                };
                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use a Pressure Sensor?", YesClick, NoClick);
            }
        });

        btnSectionControl.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                Runnable YesClick = new Runnable() {
                    public void run() {
                        // SectionControlEnabledTemp is not specific to the belt spreader, so
                        // changing it here changes the same shared temporary any other screen
                        // reads.
                        ControlWizardSettings.SectionControlEnabledTemp = true;
                        btnSectionControl.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                    }
                };
                Runnable NoClick= new Runnable() {
                    public void run() {
                        ControlWizardSettings.SectionControlEnabledTemp = false;
                        btnSectionControl.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                    }
                };
                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use Section Control?", YesClick, NoClick);
            }
        });

        // Back leads to the antenna screen, which sits between the basic screen and this one.
        Runnable PrevCode = new Runnable() {
            public void run() {
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {

                ShowBeltSpreaderBeltSettings(ThisActivity);

            }
        };

        // No info text and OK always enabled, since every choice on this screen already has a
        // default in ControlWizardSettings.
        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;


        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText, ThisActivity);


    }

    /**
     * Third screen, for the belt's pulses per meter, maximum and ramp percentages; Prev returns to
     * advanced settings and Next either shows the spinners or finishes.
     */
    public static void ShowBeltSpreaderBeltSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnPulsesPerMeter = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnMax = (Button)ThisActivity.findViewById(R.id.btnButton2);
        final Button btnRamp = (Button)ThisActivity.findViewById(R.id.btnButton3);
        TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        // These temporaries are shown straight with String.valueOf, with no unit conversion,
        // unlike the width on the first screen.
        btnPulsesPerMeter.setText("Pulses Per Meter: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltPulsesPerMeterTemp));
        btnMax.setText("Max: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltMaxPercentTemp) + "%");
        btnRamp.setText("Ramp: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltRampPercentTemp) + "%");

        txtHeading.setText("Belt Setup");

        btnPulsesPerMeter.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        // AllowDecimal is false for this entry, and the cast to int drops any
                        // fraction that still reaches the callback.
                        ControlWizardSettings.BeltSpreaderBeltPulsesPerMeterTemp = (int)ThisDouble;
                        btnPulsesPerMeter.setText("Pulses Per Meter: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltPulsesPerMeterTemp));
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Pulses Per Meter");
                thisInt.putExtra("MinValue", 1.0);
                // Pulses per meter may range from 1 to 9999, with no decimals or negatives.
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnMax.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderBeltMaxPercentTemp = (int)ThisDouble;
                        btnMax.setText("Max: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltMaxPercentTemp) + "%");
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                // The percent entries are given the same 1 to 9999 bounds as the pulse count, so
                // the entry screen alone does not cap them at 100.
                thisInt.putExtra("NumericHeading", "Max Percent");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnRamp.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderBeltRampPercentTemp = (int)ThisDouble;
                        btnRamp.setText("Ramp: " + String.valueOf(ControlWizardSettings.BeltSpreaderBeltRampPercentTemp) + "%");
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Ramp Percent");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        // Both flags are set to true before the bar is drawn, so Prev and OK are enabled on this
        // screen no matter what a previous screen left.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            public void run() {
                ShowBeltSpreaderAdvancedSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {
                // Configuration 0 has no spinner step, so Next finishes the belt spreader setup
                // directly; any nonzero configuration first opens the spinner screen.
                if (ControlWizardSettings.BeltSpreaderConfigurationTemp != 0) {
                    ShowBeltSpreaderSpinnerSettings(ThisActivity);
                }
                else{
                    ControlWizardUtils.FinishBeltSpreaderSetup(ThisActivity);

                }

            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText, ThisActivity);
    }

    /**
     * Last screen, for the spinner's pulses per revolution, minimum running speed, maximum and
     * ramp percentages; it is reached only when the configuration is nonzero.
     */
    public static void ShowBeltSpreaderSpinnerSettings(final FullScreenActivity ThisActivity)
    {
        // Uses the four-button layout, whose heading and container ids carry the 4 prefix instead
        // of 3.
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        final Button btnPulsesPerRevolution = (Button)ThisActivity.findViewById(R.id.btnButton1);
        final Button btnMinRunningSpeed = (Button)ThisActivity.findViewById(R.id.btnButton2);
        final Button btnMax = (Button)ThisActivity.findViewById(R.id.btnButton3);
        final Button btnRamp = (Button)ThisActivity.findViewById(R.id.btnButton4);
        TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        btnPulsesPerRevolution.setText("Pulses Per Revolution: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerPulsesPerRevolutionTemp));
        // The "Min running speed" label is backed by
        // BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp, so that field is the one to change if
        // this setting moves.
        btnMinRunningSpeed.setText("Min running speed: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp) + "%");
        btnMax.setText("Max: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerMaxPercentTemp) + "%");
        btnRamp.setText("Ramp: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerRampPercentTemp) + "%");

        txtHeading.setText("Spinner Setup");

        btnPulsesPerRevolution.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                // Same pattern as the belt screen: a static callback, then an integer-only entry
                // from 1 to 9999.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderSpinnerPulsesPerRevolutionTemp = (int)ThisDouble;
                        btnPulsesPerRevolution.setText("Pulses Per Revolution: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerPulsesPerRevolutionTemp));
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Pulses Per Revolution");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnMinRunningSpeed.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        // Stored as a percentage after truncation, for example an entry of 15 is
                        // stored as 15 and shown as "15%".
                        ControlWizardSettings.BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp = (int)ThisDouble;
                        btnMinRunningSpeed.setText("Min running speed: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerSpeedWhenStoppedPercentTemp) + "%");
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Min running speed");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnMax.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderSpinnerMaxPercentTemp = (int)ThisDouble;
                        btnMax.setText("Max: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerMaxPercentTemp) + "%");
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                // Uses the same heading as the belt's max entry; only the callback set just above
                // decides which temporary receives the value.
                thisInt.putExtra("NumericHeading", "Max Percent");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnRamp.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    public void run() {
                        ControlWizardSettings.BeltSpreaderSpinnerRampPercentTemp = (int)ThisDouble;
                        btnRamp.setText("Ramp: " + String.valueOf(ControlWizardSettings.BeltSpreaderSpinnerRampPercentTemp) + "%");
                    }
                };

                // launch the activity
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Ramp Percent");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 9999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        Runnable PrevCode = new Runnable() {
            public void run() {
                // Back goes to the belt screen, which rebuilds its view from the temporaries, so
                // the values entered there are shown again.
                ShowBeltSpreaderBeltSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable() {
            public void run() {
                // Spinner settings are the last step, so Next always ends the belt spreader setup
                // here.
                ControlWizardUtils.FinishBeltSpreaderSetup(ThisActivity);

            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText, ThisActivity);
    }
}
