/*
 * Runs three screens of a sprayer setup wizard inside one FullScreenActivity by swapping its
 * content view: general product-control settings, advanced valve settings and valve calibration.
 * Values being edited live in ControlWizardSettings temp fields. Each settings button stores a
 * callback in the static CodeToRunOnFinish of a numeric-entry or list-selection activity and then
 * starts that activity; the callback writes the temp field and relabels the button. Every screen
 * ends by handing Prev and Next actions to ControlWizardUtils.DrawButtonBar. The calibration
 * screen queues a Bluetooth command and polls Globals from a background thread kept in the static
 * UpdateThread.
 */
package com.melnetor.blackboxstealth.ProfileBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class ProductControlWizard {

    /**
     * Shared across calls and null until ShowProductValveCal first runs. That method builds the
     * poll thread, the confirm action starts a fresh one when needed, and both bar actions on the
     * calibration screen interrupt it.
     */
    static Thread UpdateThread = null;

    /**
     * Replaces the activity's layout with the four-button screen and labels each button from the
     * current temp values, so returning from other screens shows earlier edits. Prev goes back to
     * the antenna screen.
     */
    public static void ShowProductControlSprayerGeneralSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        //Get controls
        final Button btnFlowMeterCal=ThisActivity.findViewById(R.id.btnButton1);
        final Button btnValveType=ThisActivity.findViewById(R.id.btnButton2);
        final Button btnValveLocation=ThisActivity.findViewById(R.id.btnButton3);
        final Button btnAdvanced=ThisActivity.findViewById(R.id.btnButton4);
        final TextView txtHeading=ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        LinearLayout ThisLL=ThisActivity.findViewById(R.id.ll4ButtonLayout);

        // The temp field is shown through Settings.GetMeterCalValue with the units from
        // GetCalUnits, so the label is in display form, not the stored form.
        btnFlowMeterCal.setText("Flow Meter Cal: "+String.valueOf(Settings.GetMeterCalValue(ControlWizardSettings.ProductControlMeterCalTemp))+" pulse/"+Settings.GetCalUnits());
        btnValveType.setText("Valve Type: "+GetValveTypeText(ControlWizardSettings.ProductControlValveTypeTemp));
        btnValveLocation.setText("Valve Location: "+GetValveLocationText(ControlWizardSettings.ProductControlValveLocationTemp));
        btnAdvanced.setText("Advanced");

        txtHeading.setText("Product Control Setup");

        String InfoText="";

        //Setup onclicks
        btnFlowMeterCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback must be in place before startActivity, because the entry activity
                // picks it up from a static field. Only one callback can be pending, and the next
                // button click overwrites it.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // The entered number goes through GetMeterCalSetValue before it is stored.
                        // The label then reads it back through GetMeterCalValue, so it shows what
                        // was actually kept.
                        ControlWizardSettings.ProductControlMeterCalTemp= Settings.GetMeterCalSetValue(ThisDouble);
                        btnFlowMeterCal.setText("Flow Meter Cal: "+String.valueOf(Settings.GetMeterCalValue(ControlWizardSettings.ProductControlMeterCalTemp))+" pulse/"+Settings.GetCalUnits());
                    }
                };

                //Start numerical entry activity
                Intent thisInt=new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Flow Meter Cal");
                thisInt.putExtra("MinValue", 1.0);
                // The upper bound of 10000 is passed through GetLiquidValueFlow so the limit
                // follows the current flow units. The lower bound stays 1, and only whole numbers
                // are allowed.
                thisInt.putExtra("MaxValue", Settings.GetLiquidValueFlow(10000.0));
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnValveType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RunnableWithDouble OkCode=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // The list result is an index. It is cut to int and then narrowed to
                        // short, so 0 stands for Motorized and 1 for PWM, in the same order as the
                        // items added below and as GetValveTypeText.
                        ControlWizardSettings.ProductControlValveTypeTemp= (short)(int)ThisDouble;
                        btnValveType.setText("Valve Type: "+GetValveTypeText(ControlWizardSettings.ProductControlValveTypeTemp));
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish=OkCode;
                // lstItems is static and shared between lists, so it is cleared first; otherwise
                // entries from an earlier list would stay in front of these two.
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Motorized");
                ListSelectionWithRunnableActivity.lstItems.add("PWM");

                Intent thisInt=new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Valve Type");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnValveLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RunnableWithDouble OkCode=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // Index 0 stands for Stealth and 1 for CAN Node, in the order of lstItems
                        // and GetValveLocationText.
                        ControlWizardSettings.ProductControlValveLocationTemp= (short)(int)ThisDouble;
                        btnValveLocation.setText("Valve Location: "+GetValveLocationText(ControlWizardSettings.ProductControlValveLocationTemp));
                    }
                };

                ListSelectionWithRunnableActivity.CodeToRunOnFinish=OkCode;
                ListSelectionWithRunnableActivity.lstItems.clear();
                ListSelectionWithRunnableActivity.lstItems.add("Stealth");
                ListSelectionWithRunnableActivity.lstItems.add("CAN Node");

                Intent thisInt=new Intent(ThisActivity, ListSelectionWithRunnableActivity.class);
                thisInt.putExtra("ListHeading","Valve Location");
                ThisActivity.startActivity(thisInt);
            }
        });

        btnAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Swaps in the advanced screen on the same activity. Its Prev and Next both come
                 // back here, redrawing this screen from the temp values.
                 ShowProductAdvancedSettings(ThisActivity);
            }
        });


        //Draw button bar
        ControlWizardSettings.PrevOn=true;
        // Both flags are set before DrawButtonBar builds the bar for this screen.
        ControlWizardSettings.OkOn=true;

        Runnable PrevCode=new Runnable() {
            @Override
            public void run() {
                GeneralControlWizard.ShowAntennaSettings(ThisActivity);
            }
        };

        Runnable NextCode=new Runnable() {
            @Override
            public void run() {
                // With section control enabled the wizard goes on to the overlap delay screen;
                // otherwise sprayer setup is finished from here.
                if (ControlWizardSettings.SectionControlEnabledTemp)
                {
                    SectionControlWizard.ShowSectionControlAdvancedOverlapDelays(ThisActivity);
                }else{
                    ControlWizardUtils.FinishSprayerSetup(ThisActivity);
                }
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Only 0 gives "Motorized". Every other value, including out-of-range ones such as 5 or -1,
     * gives "PWM".
     */
    public static String GetValveTypeText(int ValveType)
    {
        if (ValveType==0)
        {
            return "Motorized";
        }else{
            return "PWM";
        }
    }

    /**
     * Only 0 gives "Stealth". Any other value gives "CAN Node".
     */
    public static String GetValveLocationText(int ValveLocation)
    {
        if (ValveLocation==0)
        {
            return "Stealth";
        }else{
            return "CAN Node";
        }
    }

    /**
     * Edits on this screen change only the ControlWizardSettings temp fields. Both bar actions
     * return to the general screen, so leaving by Prev keeps changes already made.
     */
    public static void ShowProductAdvancedSettings(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_4_buttons);

        //Get controls
        final Button btnDeadband=ThisActivity.findViewById(R.id.btnButton1);
        final Button btnValveOpenTime=ThisActivity.findViewById(R.id.btnButton2);
        final Button btnBreakPoint=ThisActivity.findViewById(R.id.btnButton3);
        final Button btnFeedbackTime=ThisActivity.findViewById(R.id.btnButton4);
        final TextView txtHeading=ThisActivity.findViewById(R.id.lbl4ButtonHeading);
        LinearLayout ThisLL=ThisActivity.findViewById(R.id.ll4ButtonLayout);

        btnDeadband.setText("Deadband: "+String.valueOf(ControlWizardSettings.ProductControlDeadBandTemp)+"%");
        // Times are held as whole milliseconds in a short and shown in seconds by dividing by
        // 1000.0. For example, 2500 is shown as "2.5s".
        btnValveOpenTime.setText("Valve Open Time: "+String.valueOf(ControlWizardSettings.ProductControlTimeCloseToOpenTemp/1000.0)+"s");
        btnBreakPoint.setText("Break Point: "+String.valueOf(ControlWizardSettings.ProductControlBreakPointTemp)+"%");
        btnFeedbackTime.setText("Feedback Time: "+String.valueOf(ControlWizardSettings.ProductControlFeedbackTimeTemp/1000.0)+"s");

        txtHeading.setText("Valve Setup");

        //Setup onclicks
        btnDeadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NumericalEntryWithRunnableActivity.CodeToRunOnFinish=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // The entry is limited to whole percentages from 1 to 10, so the cast to
                        // short loses nothing.
                        ControlWizardSettings.ProductControlDeadBandTemp= (short)(int)ThisDouble;
                        btnDeadband.setText("Deadband: "+String.valueOf(ControlWizardSettings.ProductControlDeadBandTemp)+"%");
                    }
                };

                //Start numerical entry activity
                Intent thisInt=new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Deadband");
                thisInt.putExtra("MinValue", 1.0);
                thisInt.putExtra("MaxValue", 10.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnValveOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NumericalEntryWithRunnableActivity.CodeToRunOnFinish=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // Seconds are scaled to milliseconds and cast to short, which truncates:
                        // 1.25 s becomes 1250, and 0.0015 s becomes 1. The 20 s maximum gives
                        // 20000, which fits under the short limit of 32767.
                        ControlWizardSettings.ProductControlTimeCloseToOpenTemp= (short)(ThisDouble*1000);
                        btnValveOpenTime.setText("Valve Open Time: "+String.valueOf(ControlWizardSettings.ProductControlTimeCloseToOpenTemp/1000.0)+"s");
                    }
                };

                //Start numerical entry activity
                Intent thisInt=new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Valve Open Time");
                thisInt.putExtra("MinValue", 0.1);
                thisInt.putExtra("MaxValue", 20.00);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnBreakPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NumericalEntryWithRunnableActivity.CodeToRunOnFinish=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // The break point accepts only whole percentages from 50 to 100.
                        ControlWizardSettings.ProductControlBreakPointTemp= (short)(int)ThisDouble;
                        btnBreakPoint.setText("Break Point: "+String.valueOf(ControlWizardSettings.ProductControlBreakPointTemp)+"%");
                    }
                };

                //Start numerical entry activity
                Intent thisInt=new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Break Point");
                thisInt.putExtra("MinValue", 50.0);
                thisInt.putExtra("MaxValue", 100.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });

        btnFeedbackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NumericalEntryWithRunnableActivity.CodeToRunOnFinish=new RunnableWithDouble()
                {
                    public void run()
                    {
                        // Feedback time from 0 to 2 s is stored as 0 to 2000 milliseconds, using
                        // the same truncating scale-and-cast as the valve open time.
                        ControlWizardSettings.ProductControlFeedbackTimeTemp= (short)(ThisDouble*1000);
                        btnFeedbackTime.setText("Feedback Time: "+String.valueOf(ControlWizardSettings.ProductControlFeedbackTimeTemp/1000.0)+"s");
                    }
                };

                //Start numerical entry activity
                Intent thisInt=new Intent(ThisActivity, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Feedback Time");
                thisInt.putExtra("MinValue", 0.0);
                thisInt.putExtra("MaxValue", 2.0);
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                ThisActivity.startActivity(thisInt);
            }
        });


        //Draw button bar
        String InfoText="";

        ControlWizardSettings.PrevOn=true;
        ControlWizardSettings.OkOn=true;

        Runnable PrevCode=new Runnable() {
            @Override
            public void run() {
                ShowProductControlSprayerGeneralSettings(ThisActivity);
            }
        };

        Runnable NextCode=new Runnable() {
            @Override
            public void run() {
                ShowProductControlSprayerGeneralSettings(ThisActivity);
            }
        };

        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);
    }

    /**
     * Calibration progress comes from Globals.ValveCalCurrentStep, ValveCalNumberSteps and
     * ReceiveValveCalEnd. This screen only reads those fields, except that it resets the end flag.
     */
    public static void ShowProductValveCal(final FullScreenActivity ThisActivity)
    {
        ThisActivity.setContentView(R.layout.activity_valve_calibration);

        //Get controls
        final Button btnCalibrate=ThisActivity.findViewById(R.id.btnButton1);
        final ProgressBar pbProgress=ThisActivity.findViewById(R.id.pbProgress);
        final TextView txtInfo=ThisActivity.findViewById(R.id.lblInfo);
        TextView txtHeading=ThisActivity.findViewById(R.id.lblHeading);
        LinearLayout ThisLL=ThisActivity.findViewById(R.id.llWizard);

        btnCalibrate.setText("Calibrate Valve");
        txtHeading.setText("Valve Calibration");
        txtInfo.setText("");
        pbProgress.setProgress(0);

        // Poll loop: about every 100 ms it posts a UI refresh. It stops when the end flag is seen,
        // when sleep is interrupted, or when the interrupt flag is found set.
        final Runnable UpdateCode=new Runnable() {
            @Override
            public void run() {
                do{

                    ThisActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //Update progress
                            if (Globals.ValveCalCurrentStep==0)
                            {
                                txtInfo.setText("Opening Valve...");
                            }else{
                                // Step 0 shows "Opening Valve..."; later steps give text such as
                                // "Step 3 of 8".
                                txtInfo.setText("Step "+String.valueOf(Globals.ValveCalCurrentStep+" of "+String.valueOf(Globals.ValveCalNumberSteps)));
                            }

                            // The maximum is reset only when the step count differs from it, so a
                            // count that arrives after the run starts still rescales the bar.
                            if (pbProgress.getMax()!=Globals.ValveCalNumberSteps)
                            {
                                pbProgress.setMax(Globals.ValveCalNumberSteps);
                            }
                            pbProgress.setProgress(Globals.ValveCalCurrentStep);

                            // In the same refresh, the completion message replaces the step text.
                            if (Globals.ReceiveValveCalEnd)
                            {
                                txtInfo.setText("Calibration Complete");
                            }
                        }
                    });

                    // The end flag is read on the poll thread after the refresh is posted.
                    // Resetting it to false keeps a later calibration run from stopping on its
                    // first pass.
                    if (Globals.ReceiveValveCalEnd)
                    {
                        Globals.ReceiveValveCalEnd=false;
                        break;
                    }
                    try {
                        // An interrupt during the sleep throws InterruptedException, and the catch
                        // ends the loop.
                        Thread.sleep(100);
                    }catch (Exception err){break;}
                    // Thread.interrupted both checks and clears the flag, which catches an
                    // interrupt that arrives outside the sleep.
                    if (Thread.interrupted()) {break;}

                }while (true);
            }
        };
        // The thread is created here but not started, so the checks in the bar actions and the
        // confirm action have a thread to work on.
        UpdateThread=new Thread(UpdateCode);


        btnCalibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Runnable Yes=new Runnable() {
                    @Override
                    public void run() {
                        // The end flag is cleared before the command is queued, so a leftover true
                        // from an earlier run cannot stop the new poll at once.
                        Globals.ReceiveValveCalEnd=false;
                        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)56, 0));
                        // If a poll is still running it is kept, so two loops never post to the
                        // same views. A finished Thread cannot be started again, so a new one is
                        // built from the same UpdateCode.
                        if (!UpdateThread.isAlive())
                        {
                            UpdateThread=new Thread(UpdateCode);
                            UpdateThread.start();
                        }
                    }
                };

                Runnable No=new Runnable() {
                    @Override
                    public void run() {
                    }
                };

                // Only the Yes path sends the command and starts polling; No closes the prompt
                // without doing anything.
                msgHelper.ShowYesNoSelection(ThisActivity, "?", Yes, No);

            }
        });

        //Draw button bar
        ControlWizardSettings.PrevOn=true;
        ControlWizardSettings.OkOn=true;
        String InfoText="";
        Runnable PrevCode=new Runnable() {
            @Override
            public void run() {
                // The poll is stopped before the layout is replaced, so it stops posting updates
                // to views that are no longer shown.
                UpdateThread.interrupt();
                ShowProductControlSprayerGeneralSettings(ThisActivity);
            }
        };

        Runnable NextCode=new Runnable() {
            @Override
            public void run() {
                // Each branch interrupts the poll first, then moves either to the overlap delays
                // or to finishing setup, as the general screen's Next does.
                if (ControlWizardSettings.SectionControlEnabledTemp)
                {
                    UpdateThread.interrupt();
                    SectionControlWizard.ShowSectionControlAdvancedOverlapDelays(ThisActivity);
                }else{
                    UpdateThread.interrupt();
                    ControlWizardUtils.FinishSprayerSetup(ThisActivity);
                }
            }
        };

        // The bar is drawn into llWizard, the container of the calibration layout, and not into
        // the four-button layout's container.
        ControlWizardUtils.DrawButtonBar(ThisLL, PrevCode, NextCode, InfoText, ThisActivity);

    }
}
