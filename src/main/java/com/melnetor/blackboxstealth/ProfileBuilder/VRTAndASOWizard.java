/*
 * Runs the setup wizard for a VRT controller and AutoShutoff. Each Show method swaps the
 * activity's content view, fills its buttons from the static Temp fields in ControlWizardSettings,
 * and passes Prev and Next runnables to ControlWizardUtils.DrawButtonBar, which chains the screens
 * together. To edit a value, a RunnableWithDouble is stored in the static CodeToRunOnFinish of the
 * numeric-entry or list-selection activity and that activity is started. The runnable then writes
 * the picked value back into the shared fields and refreshes the button text. The path runs from
 * controller and baud, to width and master switch, then to antenna settings; the AutoShutoff
 * screen leads to a section screen or straight to FinishVRTAndASOSetup. A test screen runs a
 * background thread that queues a stepping value over Bluetooth once a second until it is
 * interrupted.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsVRTControl;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

import static com.melnetor.blackboxstealth.ProfileBuilder.ControlWizardSettings.*;
import static com.melnetor.blackboxstealth.ProfileBuilder.GeneralControlWizard.ShowAntennaSettings;

/**
 * Holds only static screen builders. All state lives in ControlWizardSettings and in
 * VRTTestThread, so a screen rebuilt later shows whatever earlier screens left there.
 */
public class VRTAndASOWizard
{
    /**
     * The test thread is replaced each time ShowVRTTest runs and started by its Test button. The
     * Prev and Next actions interrupt it, and the thread sets this field back to null only when it
     * leaves through its isInterrupted check.
     */
    public static Thread VRTTestThread = null;

    /**
     * Builds the width and master switch screen. Prev returns to the controller and baud screen,
     * and Next moves on to ShowAntennaSettings.
     */
    public static void ShowVRTAndASOSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_2_buttons);

        final Button btnWidth = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnSwitchMode = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl2ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll2ButtonLayout);

        // Width is kept in the Temp field and shown through the Settings distance helpers, so the
        // label follows the unit chosen in Settings.
        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(VRTAndASOWidthTemp,2) + Settings.GetDistanceUnitsFromSettings());
        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(VRTAndASOMasterSwitchModeTemp));

        txtHeading.setText("VRT and AutoShutoff Setup");

        // Reset to false every time this screen is built, so any earlier value of this flag does
        // not survive a pass through the screen.
        ControlWizardSettings.VRTAndASOStopRecordingAtZeroRateTemp = false;

        btnWidth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // CodeToRunOnFinish is one static slot shared by every numeric field in the
                // wizard, so it must be assigned before startActivity. The last assignment decides
                // which field the entered number goes to.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        // The entered number goes through Settings.GetMeasureMentSetValue before
                        // it is stored, and the label is rebuilt from the stored value with the
                        // display helpers.
                        VRTAndASOWidthTemp = Settings.GetMeasureMentSetValue(ThisDouble);

                        btnWidth.setText("Implement Width: " + Settings.GetDistanceValue(VRTAndASOWidthTemp,2) + Settings.GetDistanceUnitsFromSettings());

                        // Only a non-zero width sets OkOn and redraws the bar with the short
                        // DrawButtonBar overload. An entry of 0 leaves OkOn and the bar as they
                        // were.
                        if (VRTAndASOWidthTemp != 0)
                        {
                            OkOn = true;
                            ControlWizardUtils.DrawButtonBar(ThisLL, ThisActivity);
                        }

                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Implement Width " + Settings.GetImpletementUnitsTextNumericInput());
                // Limits the entry to 1 up to Settings.GetMaxImplementWidth, allowing decimals but
                // not negatives.
                thisInt.putExtra("MinValue", (double) 1);
                thisInt.putExtra("MaxValue", Settings.GetMaxImplementWidth());
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnSwitchMode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ok code
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run()
                    {
                        // The list activity returns the chosen item's position in ThisDouble, and
                        // the cast keeps it as the mode number. For example, picking "Always On"
                        // stores 2.
                        VRTAndASOMasterSwitchModeTemp = (int) ThisDouble;

                        btnSwitchMode.setText("Master Switch Mode: " + Settings.SwitchString(VRTAndASOMasterSwitchModeTemp));
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();

                // The position of each item is the mode value that gets stored, as the trailing
                // index comments show. Adding or reordering items changes what each mode number
                // means.
                ListSelectionWithRunnableActivity.lstItems.add("Switch");                    // 0
                ListSelectionWithRunnableActivity.lstItems.add("On Screen");                 // 1
                ListSelectionWithRunnableActivity.lstItems.add("Always On");                 // 2
                ListSelectionWithRunnableActivity.lstItems.add("Switch Reverse");               // 3
                //  Allow controller mode for these controllers
                if ((VRTAndASOControllerTemp == 0) || (VRTAndASOControllerTemp == 3) || (VRTAndASOControllerTemp == 4) || (VRTAndASOControllerTemp == 5) ||
                        (VRTAndASOControllerTemp == 8) || (VRTAndASOControllerTemp == 9) || (VRTAndASOControllerTemp == 10) || (VRTAndASOControllerTemp == 11) ||
                        (VRTAndASOControllerTemp == 12) || (VRTAndASOControllerTemp == 17))
                {
                    // "Controller" is appended as position 4, and only for controller indices 0,
                    // 3, 4, 5, 8, 9, 10, 11, 12 and 17. Picking it stores 4, the same value the
                    // controller chooser assigns by default for part of that set. For any other
                    // controller the list ends at position 3.
                    ListSelectionWithRunnableActivity.lstItems.add("Controller");
                }


                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "Master Switch Mode");
                ThisActivity.startActivity(thisInt);
            }
        });

        // Prev here goes back to the advanced screen, because that screen comes before this one in
        // the wizard.
        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                ShowVRTAndASOAdvancedSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable()
        {
            public void run()
            {
                ShowAntennaSettings(ThisActivity);
            }
        };

        String InfoText = "Select the width of the implement for guidance and the master switch option";

        // PrevOn and OkOn are shared static flags, set just before DrawButtonBar is called. OkOn
        // follows whether a width is stored: 0 gives false, and any other value gives true.
        ControlWizardSettings.PrevOn = true;
        if (VRTAndASOWidthTemp != 0)
        {
            ControlWizardSettings.OkOn = true;
        }
        else
        {
            ControlWizardSettings.OkOn = false;
        }

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Builds the first VRT screen, with the controller, the baud rate and a test button. Next goes
     * to ShowVRTAndASOSettings, and Prev goes back into ControlSetupWizardActivity.
     */
    public static void ShowVRTAndASOAdvancedSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnVRTController = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnVRTBaud = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnTest = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnVRTController.setText("VRT Controller: " + Settings.GetVRTControllerStringByIndex(VRTAndASOControllerTemp));
        btnVRTBaud.setText("Baud Rate: " + String.valueOf(VRTAndASOBaudRateTemp));
        btnTest.setText("VRT Test");

        txtHeading.setText("VRT and AutoShutoff Setup");

        btnVRTController.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ok code
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run()
                    {
                        // Picking a controller overwrites the baud rate with that controller's
                        // default, so a baud chosen earlier is lost. The baud must therefore be
                        // set after the controller.
                        VRTAndASOControllerTemp = (int) ThisDouble;
                        // Set default BaudRate
                        VRTAndASOBaudRateTemp = Settings.GetVRTControllerDefaultRate(VRTAndASOControllerTemp);

                        btnVRTController.setText("VRT Controller: " + Settings.GetVRTControllerStringByIndex(VRTAndASOControllerTemp));
                        btnVRTBaud.setText("Baud Rate: " + String.valueOf(VRTAndASOBaudRateTemp));

                        // Controllers 0, 3, 4, 5, 9, 12 and 17 default the master switch to 4, the
                        // "Controller" position in the master switch list. Every other controller
                        // defaults to 1 ("On Screen"). For example, picking index 9 stores mode 4
                        // and the baud returned by GetVRTControllerDefaultRate(9).
                        if ((VRTAndASOControllerTemp == 0) || (VRTAndASOControllerTemp == 3) || (VRTAndASOControllerTemp == 4) || (VRTAndASOControllerTemp == 5) ||
                                (VRTAndASOControllerTemp == 9) || (VRTAndASOControllerTemp == 12) || (VRTAndASOControllerTemp == 17))
                        {
                            // Set to controller
                            VRTAndASOMasterSwitchModeTemp = 4;
                        }
                        else
                        {
                            VRTAndASOMasterSwitchModeTemp = 1;
                        }
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                // The list is shared and static, so it is cleared before this screen's items are
                // added. Otherwise items from the previous list screen would remain.
                ListSelectionWithRunnableActivity.lstItems.clear();

                // The order of these 18 entries fixes the indices 0 to 17 that every numeric
                // controller check in this file relies on. Inserting or reordering an entry
                // changes the meaning of all those checks.
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron+ (Fert)");
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron+ (Seed)");
                ListSelectionWithRunnableActivity.lstItems.add("Amazon Amatron II");
                ListSelectionWithRunnableActivity.lstItems.add("Bogballe");
                ListSelectionWithRunnableActivity.lstItems.add("Bogballe Headland");
                ListSelectionWithRunnableActivity.lstItems.add("Bogballe SC Dynamic");
                ListSelectionWithRunnableActivity.lstItems.add("Dickey John (Granular)");
                ListSelectionWithRunnableActivity.lstItems.add("Dickey John (Liquid)");
                ListSelectionWithRunnableActivity.lstItems.add("Hardi HC5500/6500");
                ListSelectionWithRunnableActivity.lstItems.add("Kuhn");
                ListSelectionWithRunnableActivity.lstItems.add("Kuhn (4 Section)");
                ListSelectionWithRunnableActivity.lstItems.add("Kuhn (8 Section)");
                ListSelectionWithRunnableActivity.lstItems.add("LH5000");
                ListSelectionWithRunnableActivity.lstItems.add("Raven 460/660");
                ListSelectionWithRunnableActivity.lstItems.add("RDS Apollo");
                ListSelectionWithRunnableActivity.lstItems.add("RDS Pro Series");
                ListSelectionWithRunnableActivity.lstItems.add("Vaderstad");
                ListSelectionWithRunnableActivity.lstItems.add("Vicon - Kverneland Group");

                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "VRT Controller");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnVRTBaud.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Ok code
                final RunnableWithDouble OkCode = new RunnableWithDouble()
                {
                    public void run()
                    {
                        // Maps the chosen position to a rate, so position 4 gives 38400. A value
                        // outside 0 to 6 matches no line and leaves the stored rate unchanged.
                        if (ThisDouble == 0) VRTAndASOBaudRateTemp = 2400;
                        if (ThisDouble == 1) VRTAndASOBaudRateTemp = 4800;
                        if (ThisDouble == 2) VRTAndASOBaudRateTemp = 9600;
                        if (ThisDouble == 3) VRTAndASOBaudRateTemp = 19200;
                        if (ThisDouble == 4) VRTAndASOBaudRateTemp = 38400;
                        if (ThisDouble == 5) VRTAndASOBaudRateTemp = 57600;
                        if (ThisDouble == 6) VRTAndASOBaudRateTemp = 115200;

                        btnVRTBaud.setText("Baud Rate: " + String.valueOf(VRTAndASOBaudRateTemp));


                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish = OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();

                // The order of this list must stay in step with the index mapping in the callback
                // above. Each position is turned back into a rate there, not parsed from the text.
                ListSelectionWithRunnableActivity.lstItems.add("2400");
                ListSelectionWithRunnableActivity.lstItems.add("4800");
                ListSelectionWithRunnableActivity.lstItems.add("9600");
                ListSelectionWithRunnableActivity.lstItems.add("19200");
                ListSelectionWithRunnableActivity.lstItems.add("38400");
                ListSelectionWithRunnableActivity.lstItems.add("57600");
                ListSelectionWithRunnableActivity.lstItems.add("115200");

                Intent thisInt = new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading", "VRT Baud");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnTest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Queues a settings message built from the current controller, baud and
                // VRTAndASOOptiPointDistance before the test screen is shown. The message is
                // therefore already in the queue before the test thread exists.
                BluetoothUtils.AddMessageToQue(BTSettingsVRTControl.Compress(true, (short) VRTAndASOControllerTemp, VRTAndASOBaudRateTemp, 0.0F, true, false, ControlWizardSettings.VRTAndASOOptiPointDistance));
                ShowVRTTest(ThisActivity);
            }
        });

        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                // An empty profile name sends Prev back to profile type selection. Any other name
                // sends it to profile mode selection.
                if (ControlWizardSettings.VRTAndASOProfileNameTemp.equals(""))
                {
                    ControlSetupWizardActivity.ShowProfileTypeSelection(ThisActivity);
                }
                else
                {
                    ControlSetupWizardActivity.ShowProfileModeSelection(ThisActivity);
                }
            }
        };

        Runnable NextCode = new Runnable()
        {
            public void run()
            {
                ShowVRTAndASOSettings(ThisActivity);
            }
        };

        String InfoText = "";

        ControlWizardSettings.PrevOn = true;
        // OkOn is always true here, because this screen has no field that must be filled before
        // moving on.
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Builds the AutoShutoff screen with an enable toggle, an overlap percentage and dynamic rate
     * adjust. Whether the last two buttons show depends on SectionControlEnabledTemp and on the
     * controller index.
     */
    public static void ShowASOSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnAutoShutOff = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnPercentageOverlap = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnDynamicRateAdjust = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnAutoShutOff.setText("AutoShutoff: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
        btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(ControlWizardSettings.SectionControlPercentageOverlapTemp) + "%");
        btnDynamicRateAdjust.setText("Dynamic Rate Adjust: " + Settings.YesNoStringFromSetting(ControlWizardSettings.VRTAndASODynamicRateAdjustTemp));

        txtHeading.setText("VRT and AutoShutoff Setup");

        btnAutoShutOff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Turning AutoShutoff on shows the overlap button. The dynamic adjust button is
                // shown unless the controller is 4, 5, 8, 10 or 11; for those, dynamic adjust is
                // also forced to false.
                Runnable YesClick = new Runnable()
                {
                    public void run()
                    {
                        ControlWizardSettings.SectionControlEnabledTemp = true;

                        btnAutoShutOff.setText("AutoShutoff: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                        // The raw ints are the Android View constants: 0 is VISIBLE and 4 is
                        // INVISIBLE. INVISIBLE hides a button but keeps its space in the layout.
                        btnPercentageOverlap.setVisibility(0);

                        //  See if we are dynamic
                        if ((VRTAndASOControllerTemp == 4) || (VRTAndASOControllerTemp == 5) || (VRTAndASOControllerTemp == 8) ||
                            (VRTAndASOControllerTemp == 10)|| (VRTAndASOControllerTemp == 11))
                        {
                            ControlWizardSettings.VRTAndASODynamicRateAdjustTemp = false;
                            btnDynamicRateAdjust.setVisibility(4);
                        }
                        else
                        {
                            btnDynamicRateAdjust.setVisibility(0);
                        }
                    }
                };

                Runnable NoClick = new Runnable()
                {
                    public void run()
                    {
                        // Turning AutoShutoff off also clears dynamic rate adjust, so the dynamic
                        // flag is never left on while shutoff is off.
                        ControlWizardSettings.SectionControlEnabledTemp = false;
                        VRTAndASODynamicRateAdjustTemp = false;

                        btnAutoShutOff.setText("AutoShutoff: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                        btnPercentageOverlap.setVisibility(4);
                        btnDynamicRateAdjust.setVisibility(4);
                        
                    }
                };

                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use AutoShutoff?", YesClick, NoClick);
            }
        });

        btnPercentageOverlap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                        {
                            // The value is stored as entered. The entry activity is limited to
                            // whole numbers from 0 to 100, so the label reads something like
                            // "Percentage Overlap: 25.0%".
                            ControlWizardSettings.SectionControlPercentageOverlapTemp = ThisDouble;

                            btnPercentageOverlap.setText("Percentage Overlap: " + String.valueOf(ControlWizardSettings.SectionControlPercentageOverlapTemp) + "%");
                        }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Percentage Overlap");
                thisInt.putExtra("MinValue", (double) 0);
                thisInt.putExtra("MaxValue", (double) 100);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnDynamicRateAdjust.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Turning dynamic rate adjust on also turns AutoShutoff on and refreshes both
                // labels. Turning it off changes only the dynamic flag.
                Runnable YesClick = new Runnable()
                {
                    public void run()
                    {
                        VRTAndASODynamicRateAdjustTemp = true;
                        ControlWizardSettings.SectionControlEnabledTemp = true;
                        btnDynamicRateAdjust.setText("Dynamic Rate Adjust: " + Settings.YesNoStringFromSetting(VRTAndASODynamicRateAdjustTemp));
                        btnAutoShutOff.setText("AutoShutoff: " + Settings.YesNoStringFromSetting(ControlWizardSettings.SectionControlEnabledTemp));
                    }
                };

                Runnable NoClick = new Runnable()
                {
                    public void run()
                    {
                        VRTAndASODynamicRateAdjustTemp = false;
                        btnDynamicRateAdjust.setText("Dynamic Rate Adjust: " + Settings.YesNoStringFromSetting(VRTAndASODynamicRateAdjustTemp));

                    }
                };

                msgHelper.ShowYesNoSelection(ThisActivity, "Would you like to use Dynamic Rate Adjust?", YesClick, NoClick);

            }
        });


        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                ShowAntennaSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable()
        {
            // Controllers 10 and 11 continue to ShowVarispreadSettings, and controller 8 continues
            // to ShowHardiSettings. Every other index finishes the wizard directly through
            // FinishVRTAndASOSetup.
            public void run()
            {
                //  See if we need to configure the sections
                if ((VRTAndASOControllerTemp == 10) || (VRTAndASOControllerTemp == 11))
                {
                    //  Varispread
                    ShowVarispreadSettings(ThisActivity);
                }
                else if (VRTAndASOControllerTemp == 8)
                {
                    //  Hardi
                    ShowHardiSettings(ThisActivity);
                }
                else
                {
                    //  Nothing more to set just save it all.
                    ControlWizardUtils.FinishVRTAndASOSetup(ThisActivity);
                }
            }
        };

        //  If I am using sections adjust layout accordingly.
        if(ControlWizardSettings.SectionControlEnabledTemp)
        {
            // This sets the first layout from the stored state. With shutoff on, the dynamic
            // adjust button is hidden for controllers 4, 5, 10 and 11 and shown for all others.
            // With shutoff off, both dependent buttons are hidden.
            btnPercentageOverlap.setVisibility(0);

            //  See if we are dynamic
            if ((VRTAndASOControllerTemp == 4) || (VRTAndASOControllerTemp == 5) || (VRTAndASOControllerTemp == 10) || (VRTAndASOControllerTemp == 11))
            {
                btnDynamicRateAdjust.setVisibility(4);
            }
            else
            {
                btnDynamicRateAdjust.setVisibility(0);
            }
        }
        else
        {
            btnPercentageOverlap.setVisibility(4);
            btnDynamicRateAdjust.setVisibility(4);
        }

        String InfoText = "";

        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Builds the test screen. Both Prev and Next stop the test thread and return to the controller
     * and baud screen.
     */
    public static void ShowVRTTest(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_vrt_test);

        final Button btnTest = (Button) ThisActivity.findViewById(R.id.btnVRTTest);
        final TextView lblHeading = (TextView) ThisActivity.findViewById(R.id.lblHeading);
        final TextView lblVRTRate = (TextView) ThisActivity.findViewById(R.id.lblRate);
        final TextView lblVRTInfo = (TextView) ThisActivity.findViewById(R.id.lblInfo);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.llVRTTest);

        btnTest.setText("Test");
        lblHeading.setText("VRT Test");
        lblVRTRate.setText("Rate: ");
        lblVRTInfo.setText("Some VRT controllers only accept a rate when they are moving and in full working mode.");

        // The thread is only created here, not started. A new Thread object is made on every
        // visit, because a Java Thread can be started only once.
        VRTTestThread = new Thread(new Runnable()
        {
            public void run()
            {
                // Starts at 0, so the first label shown is "Rate: 0".
                int RateToSend = 0;

                while(true)
                {
                    // A final copy is needed for the anonymous UI runnable to capture it. The
                    // label change is posted through runOnUiThread because Android views must be
                    // changed on the UI thread.
                    final int ThisRate = RateToSend;

                    ThisActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            lblVRTRate.setText("Rate: " + String.valueOf(ThisRate));
                        }
                    });

                    //  Advance the rate and wrap if needed
                    RateToSend+=100;
                    // Steps by 100 and wraps when the value goes past 1000. So 1000 becomes 1100,
                    // which resets to 0, giving the cycle 0, 100, …, 1000, 0.
                    if (RateToSend > 1000)
                    {
                        RateToSend = 0;
                    }

                    // The value is taken after the step, so each queued value is one step ahead of
                    // the label. For example, the label shows 0 while 100 is sent, and shows 1000
                    // while 0 is sent.
                    final double FinalRate = (double) RateToSend;

                    try
                    {
                        //  Send the value out
                        BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 10, FinalRate));
                        // The one-second sleep sets the pace of the sends. An interrupt that
                        // arrives during the sleep throws InterruptedException and ends the thread
                        // through the catch block.
                        Thread.sleep(1000);
                    }
                    catch (Exception e)
                    {
                        // Leaving through this return skips the line that sets VRTTestThread to
                        // null at the end of run. Any other exception from queueing also ends the
                        // thread here.
                        return;
                    }

                    // This catches an interrupt that arrives outside the sleep, while the
                    // interrupt flag is still set. Breaking here reaches the line that sets the
                    // shared field to null.
                    if (VRTTestThread.isInterrupted())
                    {
                        break;
                    }
                }

                VRTTestThread = null;
            }
        });

        btnTest.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button is disabled before start, so a second tap on this screen cannot call
                // start on the same Thread again.
                btnTest.setEnabled(false);
                VRTTestThread.start();
            }
        });

        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                try
                {
                    // The interrupt stops the send loop. Any exception from interrupt is swallowed
                    // so that navigation always goes ahead.
                    VRTTestThread.interrupt();
                }
                catch (Exception e)
                {

                }
                ShowVRTAndASOAdvancedSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable()
        {
            public void run()
            {
                try
                {
                    VRTTestThread.interrupt();
                }
                catch (Exception e)
                {

                }
                ShowVRTAndASOAdvancedSettings(ThisActivity);
            }
        };

        String InfoText = "";

        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Builds the section screen for controllers 10 and 11, with the distance and the on and off
     * delays. Next finishes the wizard, and Prev returns to the AutoShutoff screen.
     */
    public static void ShowVarispreadSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnOptipointdistance = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnDelayOn = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnDelayOff = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnOptipointdistance.setText("Distance: " + String.valueOf(ControlWizardSettings.VRTAndASOOptiPointDistance) + "m");
        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
        txtHeading.setText("Varispread Setup");

        btnDelayOn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The on delay may be from -5 to 5 seconds, with decimals and negatives allowed.
                // It is stored in SectionControlDelayOnInSTemp, the same field the Hardi screen
                // edits.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                    {
                        ControlWizardSettings.SectionControlDelayOnInSTemp = ThisDouble;

                        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay On (secs)");
                thisInt.putExtra("MinValue", (double) -5);
                thisInt.putExtra("MaxValue", (double) 5);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnDelayOff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run()
                    {
                        // The off delay is stored in SectionControlDelayOffInSTemp, which the
                        // Hardi screen also edits. A value set on either screen is shown on the
                        // other.
                        ControlWizardSettings.SectionControlDelayOffInSTemp = ThisDouble;
                        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay Off (secs)");
                thisInt.putExtra("MaxValue", (double) 5);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnOptipointdistance.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                    {
                        // The distance may be from -50 to 50. It is written straight into
                        // VRTAndASOOptiPointDistance, the same field the test button on the
                        // controller screen sends in its settings message.
                        ControlWizardSettings.VRTAndASOOptiPointDistance = ThisDouble;

                        btnOptipointdistance.setText("Optipoint Distance: " + String.valueOf(ControlWizardSettings.VRTAndASOOptiPointDistance) + "m");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Optipoint Distance");
                thisInt.putExtra("MinValue", (double) -50);
                thisInt.putExtra("MaxValue", (double) 50);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);

                ThisActivity.startActivity(thisInt);
            }
        });

        // Prev returns to ShowASOSettings, because this screen is reached only through that
        // screen's Next branch.
        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                ShowASOSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable()
        {
            public void run()
            {
                ControlWizardUtils.FinishVRTAndASOSetup(ThisActivity);
            }
        };

        String InfoText = "";

        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }


    /**
     * Builds the section screen for controller 8, with the number of sections and the on and off
     * delays. It shares its delay fields with ShowVarispreadSettings and also ends through
     * FinishVRTAndASOSetup.
     */
    public static void ShowHardiSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_3_buttons);

        final Button btnNumberOfsections = (Button) ThisActivity.findViewById(R.id.btnButton1);
        final Button btnDelayOn = (Button) ThisActivity.findViewById(R.id.btnButton2);
        final Button btnDelayOff = (Button) ThisActivity.findViewById(R.id.btnButton3);
        final TextView txtHeading = (TextView)ThisActivity.findViewById(R.id.lbl3ButtonHeading);
        final LinearLayout ThisLL = (LinearLayout) ThisActivity.findViewById(R.id.ll3ButtonLayout);

        btnNumberOfsections.setText("Sections: " + String.valueOf(ControlWizardSettings.SectionControlNumberOfSectionsTemp));
        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
        txtHeading.setText("Hardi Setup");

        btnNumberOfsections.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                    {
                        // The entry allows only whole numbers from 1 to 13, so the cast to short
                        // keeps the value unchanged. For example, 7.0 becomes 7.
                        ControlWizardSettings.SectionControlNumberOfSectionsTemp = (short) ThisDouble;

                        btnNumberOfsections.setText("Sections: " + String.valueOf(ControlWizardSettings.SectionControlNumberOfSectionsTemp));
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Number of Sections");
                thisInt.putExtra("MinValue", (double) 1);
                thisInt.putExtra("MaxValue", (double) 13);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnDelayOn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                    {
                        // This writes to the same delay fields as the other section screen, so
                        // values entered there appear on this screen's buttons too.
                        ControlWizardSettings.SectionControlDelayOnInSTemp = ThisDouble;

                        btnDelayOn.setText("Delay On: " + String.valueOf(ControlWizardSettings.SectionControlDelayOnInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay On (secs)");
                thisInt.putExtra("MinValue", (double) -5);
                thisInt.putExtra("MaxValue", (double) 5);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);

                ThisActivity.startActivity(thisInt);
            }
        });

        btnDelayOff.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble()
                {
                    @Override
                    public void run()
                    {
                        ControlWizardSettings.SectionControlDelayOffInSTemp = ThisDouble;

                        btnDelayOff.setText("Delay Off: " + String.valueOf(ControlWizardSettings.SectionControlDelayOffInSTemp) + "s");
                    }
                };

                Intent thisInt = new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Delay Off (secs)");
                thisInt.putExtra("MinValue", (double) -5);
                thisInt.putExtra("MaxValue", (double) 5);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", true);

                ThisActivity.startActivity(thisInt);
            }
        });

        // Prev goes back to the AutoShutoff screen, and Next saves the whole setup through
        // FinishVRTAndASOSetup.
        Runnable PrevCode = new Runnable()
        {
            public void run()
            {
                ShowASOSettings(ThisActivity);
            }
        };

        Runnable NextCode = new Runnable()
        {
            public void run()
            {
                ControlWizardUtils.FinishVRTAndASOSetup(ThisActivity);
            }
        };

        String InfoText = "";

        // Both flags are set to true before the bar is drawn, because every field on this screen
        // already holds a value.
        ControlWizardSettings.PrevOn = true;
        ControlWizardSettings.OkOn = true;

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }
}
