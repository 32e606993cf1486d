/*
 * Provides a developer settings screen that mirrors flags in Settings onto switches and pushes the
 * device-side flags over Bluetooth. SetupControls loads each switch from Settings before attaching
 * listeners, so the initial load neither writes Settings nor queues anything. After that, every
 * toggle writes its Settings field, and nine of the fourteen switches also queue a BTValueMessage
 * with their own id and 0 or 1. Enable All and Disable All drive the switches through setChecked,
 * so they take the same listener path as a tap. While resumed, a background thread copies nine
 * flags back onto the switches every 100 ms and sets which of three switches can be used; onPause
 * interrupts it.
 */
package com.melnetor.blackboxstealth.Activities.TestingAndDebug;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.utils.Settings;

public class DeveloperActivity extends FullScreenActivity {
    /**
     * The first five switches only set display flags in Settings; from swtRecordGPSTrace on, each
     * switch also sends its value to the device.
     */
    Switch swtFPSDisplay = null;
    Switch swtBoundaryPointDisplay = null;
    Switch swtHeadlandPointDisplay = null;
    Switch swtJobPointCountDisplay = null;
    Switch swtABDisplay = null;
    Switch swtRecordGPSTrace = null;
    Switch swtDebugMode = null;
    Switch swtRemoteDisplay = null;
    Switch swtTestMode = null;
    Switch swtSerialDebug = null;
    Switch swtAux = null;
    Switch swtThreeWayValve = null;
    Switch swtProjectedOffset = null;
    Switch swtABSwitchMode = null;

    Button btnEnableAll = null;
    Button btnDisableAll = null;
    Button btnExit = null;

    LinearLayout ThisLL = null;

    /**
     * Thread created by StartThreading on each resume and interrupted in onPause; the loop reads
     * this field to test for interruption.
     */
    Thread UpdateThread = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_developer);

        SetupControls();
    }

    @Override
    protected void onResume() {
        // The thread only posts work to the UI thread, so its first update runs after this
        // lifecycle call has returned, even though it starts before super.onResume.
        StartThreading();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Wakes the loop out of its sleep; the resulting exception ends run().
        UpdateThread.interrupt();

        super.onPause();
    }

    private void SetupControls() {
        swtFPSDisplay            = findViewById(R.id.swtFPSDisplay);
        swtBoundaryPointDisplay  = findViewById(R.id.swtDisplayBoundaryPoints);
        swtHeadlandPointDisplay  = findViewById(R.id.swtDisplayHeadlandPoints);
        swtJobPointCountDisplay  = findViewById(R.id.swtDisplayJobPointCount);
        swtABDisplay             = findViewById(R.id.swtDisplayOriginalABLines);
        swtRecordGPSTrace        = findViewById(R.id.swtRecordGPSTrace);
        swtDebugMode             = findViewById(R.id.swtDebugMode);
        swtRemoteDisplay         = findViewById(R.id.swtRemoteDisplay);
        swtTestMode              = findViewById(R.id.swtTestMode);
        swtSerialDebug           = findViewById(R.id.swtSerialDebug);
        swtAux                   = findViewById(R.id.swtAux);
        swtThreeWayValve         = findViewById(R.id.swtThreeWayValve);
        swtProjectedOffset       = findViewById(R.id.swtProjectedOffset);
        swtABSwitchMode          = findViewById(R.id.swtABSwitchMode);
        btnEnableAll             = findViewById(R.id.btnEnableAll);
        btnDisableAll            = findViewById(R.id.btnDisableAll);
        btnExit                  = findViewById(R.id.btnExit);

        // Queues command 94 with argument 0 each time the screen is created, before any switch is
        // loaded.
        BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 94, 0));

        // The debug, remote display and test mode switches start disabled when their setting is
        // already on; on its first pass the update thread overwrites this, enabling each of them
        // exactly when its setting is on.
        if (Settings.DebugMode) swtDebugMode.setEnabled(false);
        if (Settings.RemoteDisplay) swtRemoteDisplay.setEnabled(false);
        if (Settings.TestMode) swtTestMode.setEnabled(false);

        // Checked state is loaded before any listener is attached, so these calls neither write
        // Settings nor queue messages.
        swtFPSDisplay.setChecked(Settings.FPSDisplay);
        swtBoundaryPointDisplay.setChecked(Settings.BoundaryPointDisplay);
        swtHeadlandPointDisplay.setChecked(Settings.HeadlandPointDisplay);
        swtJobPointCountDisplay.setChecked(Settings.JobPointCountDisplay);
        swtABDisplay.setChecked(Settings.OriginalABDisplay);
        swtRecordGPSTrace.setChecked(Settings.DoWeRecordGPSTrace);
        swtDebugMode.setChecked(Settings.DebugMode);
        swtRemoteDisplay.setChecked(Settings.RemoteDisplay);
        swtTestMode.setChecked(Settings.TestMode);
        swtSerialDebug.setChecked(Settings.SerialDebug);
        swtAux.setChecked(Settings.Aux);
        swtThreeWayValve.setChecked(Settings.ThreeWayValve);
        swtProjectedOffset.setChecked(Settings.ProjectedOffset);
        swtABSwitchMode.setChecked(Settings.ABSwitchMode);

        swtFPSDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings.FPSDisplay = isChecked;
            }
        });

        swtBoundaryPointDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.BoundaryPointDisplay = isChecked;
            }
        });

        swtHeadlandPointDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.HeadlandPointDisplay = isChecked;
            }
        });

        swtJobPointCountDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.JobPointCountDisplay = isChecked;
            }
        });

        swtABDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.OriginalABDisplay = isChecked;
            }
        });

        swtRecordGPSTrace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.DoWeRecordGPSTrace = isChecked;
                // Each device-side flag has its own value id: 17 here, then 18 to 24 and 27 for
                // the switches that follow, with BoolToInt turning the state into 1 or 0.
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 17, BoolToInt(isChecked)));
            }
        });

        swtDebugMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.DebugMode = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 18, BoolToInt(isChecked)));
            }
        });

        swtRemoteDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.RemoteDisplay = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 19, BoolToInt(isChecked)));
            }
        });

        swtTestMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.TestMode = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 20, BoolToInt(isChecked)));
            }
        });

        swtSerialDebug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.SerialDebug = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 21, BoolToInt(isChecked)));
            }
        });

        swtAux.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.Aux = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 22, BoolToInt(isChecked)));
            }
        });

        swtThreeWayValve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.ThreeWayValve = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 23, BoolToInt(isChecked)));
            }
        });

        swtProjectedOffset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.ProjectedOffset = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 24, BoolToInt(isChecked)));
            }
        });

        swtABSwitchMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings.ABSwitchMode = isChecked;
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 27, BoolToInt(isChecked)));
            }
        });

        btnEnableAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // setChecked only calls a listener when the state actually changes, so switches
                // that are already on write nothing and queue nothing.
                swtFPSDisplay.setChecked(true);
                swtBoundaryPointDisplay.setChecked(true);
                swtHeadlandPointDisplay.setChecked(true);
                swtJobPointCountDisplay.setChecked(true);
                swtABDisplay.setChecked(true);
                swtRecordGPSTrace.setChecked(true);
                // These three are only set when their setting is already on; while it is off,
                // Enable All leaves them as they are.
                if (Settings.DebugMode) swtDebugMode.setChecked(true);
                if (Settings.RemoteDisplay) swtRemoteDisplay.setChecked(true);
                if (Settings.TestMode) swtTestMode.setChecked(true);
                swtSerialDebug.setChecked(true);
                swtAux.setChecked(true);
                swtThreeWayValve.setChecked(true);
                swtProjectedOffset.setChecked(true);
                swtABSwitchMode.setChecked(true);
            }
        });

        btnDisableAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                swtFPSDisplay.setChecked(false);
                swtBoundaryPointDisplay.setChecked(false);
                swtHeadlandPointDisplay.setChecked(false);
                swtJobPointCountDisplay.setChecked(false);
                swtABDisplay.setChecked(false);
                swtRecordGPSTrace.setChecked(false);
                // The three guarded switches are cleared without any check, and each one that
                // changes writes Settings and queues a 0.
                swtDebugMode.setChecked(false);
                swtRemoteDisplay.setChecked(false);
                swtTestMode.setChecked(false);
                swtSerialDebug.setChecked(false);
                swtAux.setChecked(false);
                swtThreeWayValve.setChecked(false);
                swtProjectedOffset.setChecked(false);
                swtABSwitchMode.setChecked(false);
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the screen; onPause then interrupts the update thread.
                finish();
            }
        });
    }

    // Keeps the switches in step with the current settings every 100 ms until interrupted
    private void StartThreading() {

        // A fresh thread is made on each resume, since a Java thread that has finished cannot be
        // started again.
        UpdateThread = new Thread(new Runnable() {

            @Override

            public void run() {

                while (true) {
                    // Switch state must be changed on the UI thread, so each pass is posted there.
                    runOnUiThread(new Runnable() {

                        public void run() {
                            // If a flag was changed elsewhere, setChecked flips the switch and its
                            // listener fires, writing the same value back to Settings and queuing
                            // a value message for it; unchanged flags fire nothing.
                            swtRecordGPSTrace.setChecked(Settings.DoWeRecordGPSTrace);
                            swtDebugMode.setChecked(Settings.DebugMode);
                            swtRemoteDisplay.setChecked(Settings.RemoteDisplay);
                            swtTestMode.setChecked(Settings.TestMode);
                            swtSerialDebug.setChecked(Settings.SerialDebug);
                            swtAux.setChecked(Settings.Aux);
                            swtThreeWayValve.setChecked(Settings.ThreeWayValve);
                            swtProjectedOffset.setChecked(Settings.ProjectedOffset);
                            swtABSwitchMode.setChecked(Settings.ABSwitchMode);

                            // Each of these three switches is usable only while its setting is on,
                            // so once turned off here it cannot be turned back on from this screen
                            // until the setting changes elsewhere.
                            swtDebugMode.setEnabled(Settings.DebugMode);
                            swtRemoteDisplay.setEnabled(Settings.RemoteDisplay);
                            swtTestMode.setEnabled(Settings.TestMode);
                        }
                    });

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }

                    // Catches an interrupt that arrives after the sleep has returned, so the loop
                    // stops without another pass.
                    if (UpdateThread.isInterrupted()) {
                        return;
                    }
                }
            }
        });

        UpdateThread.start();
    }

    /**
     * Maps a switch state to the integer sent in BTValueMessage: true gives 1, false gives 0.
     */
    private int BoolToInt(boolean Value) {
        return Value ? 1 : 0;
    }
}
