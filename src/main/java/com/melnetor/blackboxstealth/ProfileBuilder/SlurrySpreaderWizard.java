/*
 * Builds the three screens of a slurry spreader setup wizard by replacing the activity's content
 * view, labelling each button from staged values held in static ControlWizardSettings fields, and
 * wiring each button to an editor. An editor is opened by first storing a RunnableWithDouble in
 * the static CodeToRunOnFinish field of NumericalEntryWithRunnableActivity or
 * ListSelectionWithRunnableActivity and then starting that activity. When that callback runs with
 * the chosen value in ThisDouble, it writes the value back into ControlWizardSettings and
 * refreshes its button label. Prev and Next runnables passed to ControlWizardUtils.DrawButtonBar
 * move between screens. The basic screen leads to antenna settings, the advanced screen returns to
 * antenna settings and goes on to the actuator screen only when product control is enabled, and
 * otherwise setup is finished.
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
 * Holds no state of its own; every value it reads or edits lives in static ControlWizardSettings
 * fields, so screens can be rebuilt at any time from what is staged there.
 */
public class SlurrySpreaderWizard {
    /**
     * First wizard screen: implement width and master switch mode, with Next enabled only once a
     * nonzero width is staged.
     */
    public static void ShowSlurrySpreaderSettings(final FullScreenActivity ThisActivity){
        // The layout is swapped before any findViewById call, because the buttons looked up below
        // exist only in this layout.
        ThisActivity.setContentView(R.layout.activity_2_buttons);

        //Reference the buttons on the page
        final Button btnWidth = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button) ThisActivity.findViewById(R.id.btnButton2);

        //Reference header label
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl2ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll2ButtonLayout);

        //Update button text to include current setting values

        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.SlurrySpreaderWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());
        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.SlurrySpreaderMasterSwitchModeTemp));

        txtHeading.setText("Slurry Spreader Setup");

        //Set button on-click functions

        //Set width
        btnWidth.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {

                //Code to be run on ok button click in numerical entry form
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The entered value goes through GetMeasureMentSetValue before it is
                        // stored, while the label passes the stored value through
                        // GetDistanceValue, so storage and display use separate conversions.
                        ControlWizardSettings.SlurrySpreaderWidthTemp = Settings.GetMeasureMentSetValue(ThisDouble);
                        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(ControlWizardSettings.SlurrySpreaderWidthTemp, 2) + Settings.GetDistanceUnitsFromSettings());
                        // A nonzero width turns OK on and redraws the bar with the two-argument
                        // DrawButtonBar; a zero width leaves OkOn unchanged.
                        if (ControlWizardSettings.SlurrySpreaderWidthTemp != 0) {
                            ControlWizardSettings.OkOn = true;
                            ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        }
                    }
                };

                //Set min/max values, run the numerical keypad
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Implement Width");
                // The minimum is the literal 1.0, while the maximum is 100.0 passed through
                // GetDistanceValue with 2.
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", Settings.GetDistanceValue(100.0,2));
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                ThisActivity.startActivity(thisInt);
            }
        });

        //Set master switch mode
        btnSwitchMode.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The selection arrives as a double and the int cast truncates it, so 3.0
                        // is stored as 3.
                        ControlWizardSettings.SlurrySpreaderMasterSwitchModeTemp = (int) ThisDouble;
                        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(ControlWizardSettings.SlurrySpreaderMasterSwitchModeTemp));
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;

                // lstItems is a static list shared with every list screen, so it is cleared first;
                // otherwise items left by an earlier list, such as the flow meter units, would
                // stay in front of these.
                ListSelectionWithRunnableActivity.lstItems.clear();
                // The order of these six adds fixes the position each label takes in the list.
                ListSelectionWithRunnableActivity.lstItems.add("Switch");
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");
                ListSelectionWithRunnableActivity.lstItems.add("Always On");
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");
                ListSelectionWithRunnableActivity.lstItems.add("Controller");
                ListSelectionWithRunnableActivity.lstItems.add("Auto Switch");

                Intent thisInt = new Intent(ThisActivity,ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Master Switch Mode");
                ThisActivity.startActivity(thisInt);
            }
        });

        // Prev goes back to one of two earlier screens, depending on whether a profile name is
        // staged.
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                //Return to profile type or profile mode selection
                if (ControlWizardSettings.SlurrySpreaderProfileNameTemp.equals("")) {
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                } else {
                    ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                }
            }
        };

        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                //Launch antenna settings
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "Select the width of the implement for guidance and the master switch option";
        // Prev is always enabled here. OK depends on the staged width, so a width of 0 keeps Next
        // off until the width callback above sets OkOn.
        ControlWizardSettings.PrevOn = true;
        if (ControlWizardSettings.SlurrySpreaderWidthTemp != 0){
            ControlWizardSettings.OkOn = true;
        }else {
            ControlWizardSettings.OkOn = false;
        }
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Advanced screen: flow meter units and calibration. The product and section control buttons
     * are wired to empty handlers and hidden.
     */
    public static void ShowSlurrySpreaderAdvancedSettings(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        //Reference the buttons on the page
        final Button btnFlowMeterUnits = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnFlowMeterCal = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnProductControl = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnSectionControl = (Button) ThisActivity.findViewById(R.id.btnButton4);

        //Reference header label
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        //Update button text to include current setting values
        btnFlowMeterUnits.setText("Flow Meter Units: " + Settings.GetSlurryUnitsFromSetting(ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp));
        // Meter calibration is staged at ten times the pulses/L value and divided by 10.0 for
        // display, so a staged 125 shows as 12.5 pulses/L.
        btnFlowMeterCal.setText("Flow Meter Cal: " + String.valueOf(ControlWizardSettings.ProductControlMeterCalTemp / 10.0) + " pulses/L");
        btnProductControl.setText("Product Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlEnabledTemp));
        btnSectionControl.setText("Section Control: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));

        //Set heading text
        txtHeading.setText("Slurry Spreader Setup");

        //Set button on-click functions

        //flow meter units button clicked
        btnFlowMeterUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RunnableWithDouble OkCode = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The short cast truncates the selected position.
                        ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp = (short) ThisDouble;
                        btnFlowMeterUnits.setText("Flow Meter Units: " + Settings.GetSlurryUnitsFromSetting(ControlWizardSettings.SlurrySpreaderFlowMeterUnitsTemp));
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();
                // These four unit labels are placed in this order, so their positions match what
                // GetSlurryUnitsFromSetting is given back.
                ListSelectionWithRunnableActivity.lstItems.add("M³");
                ListSelectionWithRunnableActivity.lstItems.add("L");
                ListSelectionWithRunnableActivity.lstItems.add("Kg");
                ListSelectionWithRunnableActivity.lstItems.add("T");
                Intent thisInt = new Intent(ThisActivity,ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Flow Meter Units");
                ThisActivity.startActivity(thisInt);
            }
        });
        btnFlowMeterCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Code to be run on ok button click in numerical entry form
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The entry is scaled by 10 before staging, so 12.5 pulses/L is stored as
                        // 125 and the label divides it back to 12.5.
                        ControlWizardSettings.ProductControlMeterCalTemp = ThisDouble * 10;
                        btnFlowMeterCal.setText("Flow Meter Cal: " + String.valueOf(ControlWizardSettings.ProductControlMeterCalTemp / 10.0) + " pulses/L");
                    }
                };
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Flow Meter Cal Pulses/L");
                // The accepted range of 0.1 to 10000.0 pulses/L becomes 1 to 100000 once scaled.
                thisInt.putExtra("MinValue", 0.1);
                thisInt.putExtra("MaxValue", 10000.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnProductControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnSectionControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //Hide product and section control buttons
        btnSectionControl.setVisibility(View.INVISIBLE);
        btnProductControl.setVisibility(View.INVISIBLE);

        //Previous button pressed code
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // Prev returns to the antenna settings screen, which is the screen the basic
                // screen's Next opens.
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };;
        //Next button pressed code
        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                // The branch reads ProductControlEnabledTemp, which nothing on this screen can
                // change because its button is hidden, so the value comes from whatever was staged
                // before.
                if (ControlWizardSettings.ProductControlEnabledTemp) {
                    ShowSlurrySpreaderActuatorSettings(ThisActivity);
                }else{
                    ControlWizardUtils.FinishSlurrySpreaderSetup(ThisActivity);
                }
            }
        };;

        // No info text is shown, and Prev and OK are both enabled without any check.
        String InfoText = "";
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;
        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText,ThisActivity);
    }

    /**
     * Actuator screen, reached only from the advanced screen when product control is enabled:
     * polarity, deadband, valve open time and feedback time.
     */
    public static void ShowSlurrySpreaderActuatorSettings(final FullScreenActivity ThisActivity){
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        //Reference the buttons on the page
        final Button btnReversePolarity = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnDeadband = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnValveOpenTime = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final Button btnFeedbackTime = (Button) ThisActivity.findViewById(R.id.btnButton4);


        //Reference header label
        final TextView txtHeading = (TextView) ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll4ButtonLayout);

        //Update button text to include current setting values
        btnReversePolarity.setText("Reverse Actuator Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlReverseActuatorPolarity));
        btnDeadband.setText("Deadband: " + String.valueOf(ControlWizardSettings.ProductControlDeadBandTemp) + "%");
        // Both times are staged in milliseconds and divided by 1000.0 for display, so 1500 shows
        // as 1.5s.
        btnValveOpenTime.setText("Valve Open Time: " + String.valueOf(ControlWizardSettings.ProductControlTimeCloseToOpenTemp / 1000.0) + "s");
        btnFeedbackTime.setText("Feedback Time: " + String.valueOf(ControlWizardSettings.ProductControlFeedbackTimeTemp / 1000.0) + "s");

        //Set heading text
        txtHeading.setText("Slurry Spreader Setup");

        //Set button on-click functions
        btnReversePolarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes and No runnables are given to ShowYesNoSelection, and each sets polarity
                // to a fixed value and refreshes the label itself.
                Runnable YesClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.ProductControlReverseActuatorPolarity = true;
                        btnReversePolarity.setText("Reverse Actuator Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlReverseActuatorPolarity));
                    }
                };

                Runnable NoClick = new Runnable() {
                    @Override
                    public void run() {
                        ControlWizardSettings.ProductControlReverseActuatorPolarity = false;
                        btnReversePolarity.setText("Reverse Actuator Polarity: " + Settings.YesNoStringFromSetting(ControlWizardSettings.ProductControlReverseActuatorPolarity));
                    }
                };
                msgHelper.ShowYesNoSelection(ThisActivity,"Would you like to reverse the actuator polarity?",YesClick,NoClick);
            }
        });
        btnDeadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Code to be run on ok button click in numerical entry form
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // AllowDecimal is false and the range is 1 to 10, so the short cast here
                        // is given whole numbers.
                        ControlWizardSettings.ProductControlDeadBandTemp = (short) ThisDouble;
                        btnDeadband.setText("Deadband: " + String.valueOf(ControlWizardSettings.ProductControlDeadBandTemp) + "%");
                    }
                };
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Deadband");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 10.0);
                thisInt.putExtra("AllowDecimal",false);
                thisInt.putExtra("AllowNegative",false);
                ThisActivity.startActivity(thisInt);
            }
        });
        btnValveOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Code to be run on ok button click in numerical entry form
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // Seconds are converted to milliseconds before the short cast, so 0.5 s
                        // becomes 500; the 20 s maximum gives 20000, which fits in a short.
                        ControlWizardSettings.ProductControlTimeCloseToOpenTemp = (short) (ThisDouble * 1000);
                        btnValveOpenTime.setText("Valve Open Time: " + String.valueOf(ControlWizardSettings.ProductControlTimeCloseToOpenTemp / 1000.0) + "s");
                    }
                };
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Valve Open Time");
                thisInt.putExtra("MinValue", 0.1);
                thisInt.putExtra("MaxValue", 20.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnFeedbackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Code to be run on ok button click in numerical entry form
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The 0 to 2 s range gives 0 to 2000 ms after scaling.
                        ControlWizardSettings.ProductControlFeedbackTimeTemp = (short) (ThisDouble * 1000);
                        btnFeedbackTime.setText("Feedback Time: " + String.valueOf(ControlWizardSettings.ProductControlFeedbackTimeTemp / 1000.0) + "s");
                    }
                };
                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Feedback Time");
                // The minimum here is 0.0, so a feedback time of zero is accepted, unlike the 0.1
                // s minimum for valve open time.
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 2.0);
                thisInt.putExtra("AllowDecimal",true);
                thisInt.putExtra("AllowNegative",false);
                ThisActivity.startActivity(thisInt);
            }
        });

        //Previous button pressed code
        Runnable PrevCode = new Runnable() {
            @Override
            public void run() {
                // Going back rebuilds the advanced screen from the staged values, so edits made
                // there are kept.
                ShowSlurrySpreaderAdvancedSettings(ThisActivity);
            }
        };;
        //Next button pressed code
        Runnable NextCode = new Runnable() {
            @Override
            public void run() {
                // Next ends the wizard from here; the advanced screen also calls
                // FinishSlurrySpreaderSetup when product control is off.
                ControlWizardUtils.FinishSlurrySpreaderSetup(ThisActivity);
            }
        };;

        String InfoText = "";
        // As on the advanced screen, Prev and OK are enabled without any check before the bar is
        // drawn.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;
        ControlWizardUtils.DrawButtonBar(ThisLL,PrevCode,NextCode,InfoText,ThisActivity);
    }

}
