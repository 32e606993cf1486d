/*
 * Lets the user set the flow meter calibration, open the valve calibration and advanced screens,
 * toggle the product window's extra debug values, and load or save calibration profiles over
 * Bluetooth. The meter cal is kept in a working field seeded from the first valve control.
 * SetCalValue copies it to every valve control after each edit, and the exit action does so again
 * before sending the settings over Bluetooth. Numeric entry reports back through the static
 * NumericalEntryWithRunnableActivity.CodeToRunOnFinish callback, while loading and saving report
 * back through onActivityResult with request codes 1 and 2.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.Activities.ValveCalibrationActivity;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.ProfileBuilder.NumericalEntryWithRunnableActivity;
import com.melnetor.blackboxstealth.ProfileBuilder.RunnableWithDouble;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextAndIdMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.guidancescreen.ProductWindow3D;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class SprayerProductControlConfigActivity extends FullScreenActivity {

    Button btnFlowMeterCal = null;
    Button btnCalibrateValve = null;
    Button btnAdvanced = null;
    Button btnShowExtraInfo = null;
    Button btnLoadCalibration = null;
    Button btnSaveCalibration = null;
    TextView lblHeading = null;
    LinearLayout ThisLL = null;
    /**
     * Working copy of the meter calibration in stored units, converted with
     * Settings.GetMeterCalValue for display and back with Settings.GetMeterCalSetValue after
     * entry.
     */
    double FlowMeterCal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_control_config);
        btnFlowMeterCal = (Button)findViewById(R.id.btnButton1);
        btnCalibrateValve = (Button)findViewById(R.id.btnButton2);
        btnAdvanced = (Button)findViewById(R.id.btnButton3);
        btnShowExtraInfo = (Button)findViewById(R.id.btnButton4);
        btnLoadCalibration = (Button)findViewById(R.id.btnButton5);
        btnSaveCalibration = (Button)findViewById(R.id.btnButton6);

        lblHeading = (TextView)findViewById(R.id.lblProductControlConfig);
        ThisLL = (LinearLayout)findViewById(R.id.llProductControlConfig);

        // Only the first valve control is read, so ValveControls must hold at least one entry or
        // get(0) throws; SetCalValue later gives every valve this same value.
        FlowMeterCal = ProductControlHelper.ValveControls.get(0).FeedbackPulse.MeterCal;

        btnFlowMeterCal.setText("Flow Meter Cal: " + String.valueOf(Settings.GetMeterCalValue(FlowMeterCal)) + " pulse/" + Settings.GetCalUnits());
        btnCalibrateValve.setText("Calibrate Valve");
        btnAdvanced.setText("Advanced");
        btnShowExtraInfo.setText("Show Extra Info: " + Settings.YesNoStringFromSetting(ProductWindow3D.ShowDebugInfo));
        btnLoadCalibration.setText("Load Calibration");
        btnSaveCalibration.setText("Save Calibration");
        lblHeading.setText("Product Control Config");

        btnFlowMeterCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is a static slot shared by every screen that uses numeric entry, so
                // it is replaced on each click just before the entry activity starts; ThisDouble
                // holds the entered value in display units.
                NumericalEntryWithRunnableActivity.CodeToRunOnFinish = new RunnableWithDouble() {
                    @Override
                    public void run() {
                        FlowMeterCal = Settings.GetMeterCalSetValue(ThisDouble);
                        // The new value goes into ProductControlHelper.ValveControls at once, not
                        // only when the exit action runs.
                        SetCalValue();
                        btnFlowMeterCal.setText("Flow Meter Cal: " + String.valueOf(Settings.GetMeterCalValue(FlowMeterCal)) + " pulse/" + Settings.GetCalUnits());
                    }
                };
                Intent thisInt = new Intent(SprayerProductControlConfigActivity.this, NumericalEntryWithRunnableActivity.class);
                thisInt.putExtra("NumericHeading", "Flow Meter Cal");
                // Whole, non-negative numbers only, from 1 up to
                // Settings.GetLiquidValueFlow(10000.0).
                thisInt.putExtra("MinValue", (double) 1);
                thisInt.putExtra("MaxValue", Settings.GetLiquidValueFlow(10000.0));
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", false);
                startActivity(thisInt);
            }
        });

        btnCalibrateValve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current ProductControlHelper settings, including any meter cal already
                // applied by SetCalValue, before the calibration screen opens.
                ProductControlHelper.SendSettingsToBT();
                Intent ValveCalIntent = new Intent(SprayerProductControlConfigActivity.this, ValveCalibrationActivity.class);
                startActivity(ValveCalIntent);
            }
        });

        btnAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ProductAdvancedIntent = new Intent(SprayerProductControlConfigActivity.this, SprayerConfigProductControlAdvancedActivity.class);
                startActivity(ProductAdvancedIntent);
            }
        });

        btnShowExtraInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Runnable EnableCode = new Runnable() {
                    @Override
                    public void run() {
                        // ShowDebugInfo is a static flag on ProductWindow3D, so the choice is not
                        // returned to this screen; each runnable refreshes the label after
                        // changing it.
                        ProductWindow3D.ShowDebugInfo = true;
                        btnShowExtraInfo.setText("Show Extra Info: " + Settings.YesNoStringFromSetting(ProductWindow3D.ShowDebugInfo));
                    }
                };
                Runnable DisableCode = new Runnable() {
                    @Override
                    public void run() {
                        ProductWindow3D.ShowDebugInfo = false;
                        btnShowExtraInfo.setText("Show Extra Info: " + Settings.YesNoStringFromSetting(ProductWindow3D.ShowDebugInfo));
                    }
                };

                msgHelper.ShowEnableDisableCancelDialog(SprayerProductControlConfigActivity.this
                        , "Extra info displays some useful values for debugging the valve feedback within the product control screen."
                , EnableCode, DisableCode);

            }
        });

        btnLoadCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Queues command code 76 with argument 0, then clears CalibrationListEndReceived.
                // The wait thread treats that flag turning true as the end of the list reply, so
                // it must be false before polling starts.
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 76, 0));
                BluetoothUtils.CalibrationListEndReceived = false;

                // Polling runs on its own thread so the click handler returns at once instead of
                // blocking for up to five seconds.
                Thread WaitThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Wait up to 5 seconds for the calibration list to arrive
                        boolean GotResponse = false;
                        long StartTime = System.currentTimeMillis();
                        // Checks the flag every 100 ms while at most 5000 ms have passed, and once
                        // it is seen sleeps one more interval before exiting. A flag set at 1230
                        // ms is seen at the 1300 ms check, so the wait ends near 1400 ms. An
                        // exception during sleep ends the loop early with GotResponse as last set.
                        while (System.currentTimeMillis() - StartTime <= 5000L) {
                            if (BluetoothUtils.CalibrationListEndReceived) {
                                GotResponse = true;
                            }
                            try {
                                Thread.sleep(100);
                                if (GotResponse) break;
                            } catch (Exception ex) {
                                break;
                            }
                        }

                        msgHelper.HideTwirlyThing();
                        if (!GotResponse) {
                            msgHelper.ShowOkMessage("Unable to get list of profiles",SprayerProductControlConfigActivity.this);
                        } else {
                            // The selection list reads the static lstItems, so it is cleared and
                            // refilled in order from Settings.CalibrationFilenames.
                            SelectionListActivity.lstItems.clear();

                            for (int i = 0; i < Settings.CalibrationFilenames.size(); i++) {
                                SelectionListActivity.lstItems.add(Settings.CalibrationFilenames.get(i));
                            }

                            Intent thisInt = new Intent(SprayerProductControlConfigActivity.this, SelectionListActivity.class);
                            thisInt.putExtra("ListHeading", "Calibration Files");
                            startActivityForResult(thisInt, 1);
                        }
                    }
                });
                WaitThread.start();
            }
        });

        btnSaveCalibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving is refused while Settings.USBBadNotification is set; otherwise a name is
                // asked for and handled in onActivityResult under request code 2.
                if (Settings.USBBadNotification == true) {
                    msgHelper.ShowOkMessage("Unable to find USB.", SprayerProductControlConfigActivity.this);
                } else {
                    Intent thisInt = new Intent(SprayerProductControlConfigActivity.this, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", "Calibration Name");
                    startActivityForResult(thisInt, 2);
                }
            }
        });

        // Exit action handed to Drawing.DrawPreviousButton with the layout; it writes the working
        // meter cal to every valve control and sends the settings over Bluetooth.
        Runnable ExitCode = new Runnable() {
            @Override
            public void run() {
                SetCalValue();
                ProductControlHelper.SendSettingsToBT();
            }
        };

        Drawing.DrawPreviousButton(ThisLL, this, ExitCode);

    }

    /**
     * Gives the FeedbackPulse of each valve control the same FlowMeterCal; an empty list is left
     * untouched.
     */
    private void SetCalValue() {
        for (int i = 0; i < ProductControlHelper.ValveControls.size(); i++) {
            ProductControlHelper.ValveControls.get(i).FeedbackPulse.MeterCal = FlowMeterCal;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {

            //Calibration profile selected from list

            int result = data.getIntExtra("ListResult", -1);

            // ListResult defaults to -1 when absent, so nothing is sent unless a position of 0 or
            // more came back; a returned 2 is queued as command 75 with argument 2.
            if (result > -1) {
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 75, result));
            }

        }

        if (requestCode == 2 && resultCode == RESULT_OK) {

            //Calibration profile name entered

            String result = data.getStringExtra("TextResult");
            // An empty name is ignored; any other name is queued as a text message with id 0.
            if (!result.equals("")) {
                String CalibrationName = result;
                BluetoothUtils.AddMessageToQue(BTTextAndIdMessage.Compress((short) 0, CalibrationName));
            }

        }
    }

}
