/*
 * Runs a valve calibration through queued Bluetooth command messages and shows its progress.
 * Confirming the calibrate prompt clears the end flag, queues a command and starts UpdateThread,
 * which every 100 ms copies the step counters from Globals into the info label and progress bar on
 * the UI thread. When Globals.ReceiveValveCalEnd becomes true, the loop shows a completion message
 * whose OK closes the screen. The previous button interrupts the loop and queues a second command,
 * and onDestroy restores the work mode saved in onCreate.
 */
package com.melnetor.blackboxstealth.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class ValveCalibrationActivity extends FullScreenActivity
{
    //region Variables
    Thread UpdateThread = null;
    /**
     * -1 until onCreate copies Globals.WorkMode; onDestroy passes this value to
     * BluetoothUtils.SetWorkMode whatever it holds.
     */
    int CurrentWorkMode = -1;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //region Setup Controls
        setContentView(R.layout.activity_valve_calibration);

        Button btnCalibrate = (Button) findViewById(R.id.btnButton1);
        final ProgressBar pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
        final TextView txtInfo = (TextView) findViewById(R.id.lblInfo);
        TextView txtHeading = (TextView) findViewById(R.id.lblHeading);
        LinearLayout ThisLL = (LinearLayout) findViewById(R.id.llWizard);

        //endregion

        //region Setup Page Data

        // Remember the current work mode so it can be restored on exit.
        CurrentWorkMode = Globals.WorkMode;

        btnCalibrate.setText("Calibrate Valve");

        txtHeading.setText("Valve Calibration");

        txtInfo.setText("");

        pbProgress.setProgress(0);

        //endregion

        //region UpdateThread

        UpdateThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Views may only be touched on the UI thread, so this worker thread reads Globals
                // and posts its updates through runOnUiThread.
                do
                {
                    // Set Text
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Step 0 shows the opening message. Otherwise, with step 3 of 10
                            // steps, the label reads "Step 3 of 10" and the bar is set to 3 out of
                            // a maximum of 10.
                            if (Globals.ValveCalCurrentStep == 0)
                            {
                                txtInfo.setText("Opening Valve...");
                            }
                            else
                            {
                                txtInfo.setText("Step " + String.valueOf(Globals.ValveCalCurrentStep + " of " + String.valueOf(Globals.ValveCalNumberSteps)));
                            }

                            // Set max if required
                            if (pbProgress.getMax() != Globals.ValveCalNumberSteps)
                            {
                                // The step count is re-read on every pass, so the maximum is only
                                // reset when that count has changed.
                                pbProgress.setMax(Globals.ValveCalNumberSteps);
                            }

                            pbProgress.setProgress(Globals.ValveCalCurrentStep);
                        }
                    });

                    // Check if complete
                    if (Globals.ReceiveValveCalEnd)
                    {
                        // Show ok message then close
                        runOnUiThread(new Runnable()
                        {
                            public void run()
                            {
                                Runnable OkCode = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        finish();
                                    }
                                };

                                msgHelper.ShowOkMessageWithRunnable("Calibration complete", ValveCalibrationActivity.this, OkCode);
                            }
                        });

                        // Clearing the flag before returning stops a later run from seeing this
                        // completion and ending at once; the return ends the thread.
                        Globals.ReceiveValveCalEnd = false;

                        return;
                    }

                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (Exception ex)
                    {
                        // An interrupt during sleep throws and ends the loop here. An interrupt
                        // between sleeps is caught by the while check instead, which also clears
                        // the interrupt flag.
                        return;
                    }
                }
                while (!Thread.interrupted());
            }
        });

        //endregion

        //region Setup Event Handlers

        btnCalibrate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Runnable Yes = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Start the calibration by sending command. Then start update loop.
                        Globals.ReceiveValveCalEnd = false;

                        // The flag is reset before the command is queued so that a leftover true
                        // from an earlier run cannot end the new loop on its first pass.
                        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 0x38, 0));

                        // A Thread can be started only once, so without this check a second Yes
                        // would throw IllegalThreadStateException. A repeated Yes still queues the
                        // command again.
                        if (UpdateThread.getState() == Thread.State.NEW)
                        {
                            UpdateThread.start();
                        }
                    }
                };

                Runnable No = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Nothing to do. Clear message box
                    }
                };

                msgHelper.ShowYesNoSelection(ValveCalibrationActivity.this, "Do you want to calibrate valve?", Yes, No);
            }
        });

        //endregion

        //region Cancel button

        final Runnable ExCode = new Runnable()
        {
            @Override
            public void run()
            {
                // Stop the update loop and send the stop command.
                UpdateThread.interrupt();

                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 0x3a, 0));
            }
        };

        Drawing.DrawPreviousButton(ThisLL, this, ExCode);

        //endregion
    }

    @Override
    protected void onDestroy()
    {
        // Interrupts only when the activity is really closing, not when it is destroyed for
        // recreation such as a configuration change.
        if (super.isFinishing())
        {
            // Kill thread
            UpdateThread.interrupt();
        }

        // Clear mode back to previous
        BluetoothUtils.SetWorkMode(CurrentWorkMode);

        // The work mode is restored on every destroy, including recreation, before the base class
        // tears the activity down.
        super.onDestroy();
    }
}
