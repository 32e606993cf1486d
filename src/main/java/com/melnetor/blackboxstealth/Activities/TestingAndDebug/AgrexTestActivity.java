/*
 * Provides a test screen that queues Bluetooth command messages and shows two live ADC readings.
 * Clicks and touches go through BluetoothUtils.AddMessageToQue with BTCommandMessage packets.
 * Command 78 carries argument 0, 1, 2 or the chosen percentage, and commands 64, 65 and 66 come
 * from the hold-to-move valve buttons. The percentage is held in the activity, stepped by 5, and
 * only reaches the device when Send is pressed. While the activity is resumed, a background thread
 * repaints the two ADC buttons from Globals every 100 ms; onResume starts a fresh thread and
 * onPause or onDestroy interrupt it.
 */
package com.melnetor.blackboxstealth.Activities.TestingAndDebug;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.math.MathUtils;
import com.melnetor.blackboxstealth.utils.Globals;

public class AgrexTestActivity extends FullScreenActivity {
    Button btnFindADC  = null;
    Button btnPercentValueTest = null;
    Button btnPlusPercentTest = null;
    Button btnMinusPercentTest = null;
    Button btnSendTest = null;
    Button btn50kgmin = null;
    Button btn100kgmin = null;
    Button btnOpenValve = null;
    Button btnCloseValve = null;
    Button btnADCValue = null;
    Button btnADCValue2 = null;
    /**
     * Holds the thread made by the latest StartUpdateThread call; the running loop reads this
     * field to test for interruption, and the lifecycle methods interrupt it.
     */
    Thread UpdateThread = null;

    /**
     * Percentage in steps of 5, kept between 5 and 100 by the plus and minus handlers; it starts
     * at 5 and is shown on btnPercentValueTest.
     */
    byte Percentage = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agrex_test);

        InitialiseControls();

        Drawing.DrawPreviousButton((LinearLayout) findViewById(R.id.llAgrexTest), this, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        StartUpdateThread();
    }

    @Override
    public void onPause() {
        // Interrupting wakes the loop out of Thread.sleep with an exception, which ends run().
        UpdateThread.interrupt();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Interrupting a thread that has already ended has no effect, so after onPause this call
        // does nothing more.
        UpdateThread.interrupt();
        super.onDestroy();
    }

    private void InitialiseControls() {
        btnFindADC          = findViewById(R.id.btnFindADC);
        btnPercentValueTest = findViewById(R.id.btnPercentValueTest);
        btnPlusPercentTest  = findViewById(R.id.btnPlusPercentTest);
        btnMinusPercentTest = findViewById(R.id.btnMinusPercentTest);
        btnSendTest    = findViewById(R.id.btnSendTest);
        btnOpenValve   = findViewById(R.id.btnOpenValve);
        btnCloseValve  = findViewById(R.id.btnCloseValve);
        btnADCValue    = findViewById(R.id.btnADCValue);
        btnADCValue2   = findViewById(R.id.btnADCValue2);
        btn50kgmin     = findViewById(R.id.btn50kgminTest);
        btn100kgmin    = findViewById(R.id.btn100kgminTest);

        // Shows the starting value before any step button is pressed.
        btnPercentValueTest.setText(String.valueOf(Percentage));

        btnFindADC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Queues command 78 with argument 0; the 50 and 100 kg/min buttons queue the same
                // command with 1 and 2.
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 78, 0));
            }
        });

        btn50kgmin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 78, 1));
            }
        });

        btn100kgmin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 78, 2));
            }
        });

        btnPlusPercentTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The value is checked before stepping: from 95 it goes to 100, and at 100 the
                // click is ignored, so it never passes 100 and always fits in a byte.
                if (Percentage < 100) {
                    Percentage += 5;
                    btnPercentValueTest.setText(String.valueOf(Percentage));
                }
            }
        });

        btnMinusPercentTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At 5 the click is ignored, so the lowest value is 5; from 10 it drops to 5.
                if (Percentage > 5) {
                    Percentage -= 5;
                    btnPercentValueTest.setText(String.valueOf(Percentage));
                }
            }
        });

        btnSendTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Percentage > 0) {
                    // The percentage is passed as the command argument, for example 35 after six
                    // plus clicks from the start value of 5.
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 78, Percentage));
                }
            }
        });


        // Valve buttons act while held: press starts the movement, release stops it
        btnOpenValve.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent Moition) {
                if (Moition.getAction() == MotionEvent.ACTION_DOWN) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 64, 0));
                }

                // CANCEL is handled too, so the stop command 66 is still queued when the gesture
                // is taken from the button without a normal release.
                if (Moition.getAction() == MotionEvent.ACTION_UP || Moition.getAction() == MotionEvent.ACTION_CANCEL) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 66, 0));
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling,
                // such as its pressed look, still runs.
                return false;
            }
        });

        btnCloseValve.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent Moition) {
                if (Moition.getAction() == MotionEvent.ACTION_DOWN) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 65, 0));
                }

                if (Moition.getAction() == MotionEvent.ACTION_UP || Moition.getAction() == MotionEvent.ACTION_CANCEL) {
                    BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 66, 0));
                }

                return false;
            }
        });
    }

    // Refreshes the ADC readings every 100 ms until the thread is interrupted
    private void StartUpdateThread() {
        // A new thread is made on every resume because a finished Java thread cannot be started
        // again.
        UpdateThread = new Thread(new Runnable() {

            @Override

            public void run() {

                while (true) {

                    // Views may only be changed on the UI thread, so each text update is posted
                    // there.
                    runOnUiThread(new Runnable() {

                        public void run() {
                            // Shows the shared Globals readings after passing each through
                            // MathUtils.round with 1.
                            btnADCValue.setText(String.valueOf(MathUtils.round(Globals.ADC0Value, 1)));
                            btnADCValue2.setText(String.valueOf(MathUtils.round(Globals.ADC1Value, 1)));
                        }
                    });

                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception e) {
                        return;
                    }

                    // Catches an interrupt that lands while the update is being posted rather than
                    // during the sleep, so the loop stops without another pass.
                    if (UpdateThread.isInterrupted()) {
                        return;
                    }
                }
            }
        });
        UpdateThread.start();
    }
}
