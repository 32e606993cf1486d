/*
 * Shows three buttons that each open a numeric entry screen for an unlock code, and queues each
 * entered code as a Bluetooth message whose id depends on which button started the entry.
 * onActivityResult maps request codes 0, 1 and 2 to message ids 3, 4 and 5. While the screen is
 * resumed, a background thread posts UpdateButtons to the UI thread once a second, so the labels
 * follow the Globals unlock flags. onResume starts a new thread and onPause interrupts it, so the
 * two calls must stay paired.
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
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextAndIdMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

public class SetupUnlockActivity extends FullScreenActivity {

    // Class wide variables

    Button btnUnlockGuidance = null;        // Guidance button
    Button btnUnlockProductControl = null;  // Product control button
    Button btnUnlockSCVRT = null;           // SC and VRT button
    TextView lblHeader = null;              // Header
    LinearLayout ThisLL = null;             // Main linear layout

    /**
     * Refresh thread; a new one is built on every resume and interrupted on pause.
     */
    Thread UpdateThread = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3_buttons);

        InitializeControls();
        AddButtonListeners();

    }

    /**
     * All three listeners pass the same bounds and flags to NumericalEntryActivity and differ only
     * in heading and request code, which onActivityResult uses to tell the three codes apart.
     */
    private void AddButtonListeners() {
        btnUnlockGuidance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupUnlockActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading", "Guidance Unlock Code");
                thisInt.putExtra("MinValue", 0);
                // The upper bound is fifteen nines, so whole codes of up to fifteen digits can be
                // entered.
                thisInt.putExtra("MaxValue", 999999999999999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", true);

                // Request code 0 marks the guidance code; it becomes message id 3 in
                // onActivityResult.
                startActivityForResult(thisInt, 0);

            }
        });

        btnUnlockProductControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent thisInt = new Intent(SetupUnlockActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading", "Product Control Unlock Code");
                thisInt.putExtra("MinValue", 0);
                thisInt.putExtra("MaxValue", 999999999999999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", true);

                startActivityForResult(thisInt, 1);
            }
        });

        btnUnlockSCVRT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent thisInt = new Intent(SetupUnlockActivity.this, NumericalEntryActivity.class);

                thisInt.putExtra("NumericHeading", "SC and VRT Unlock Code");
                thisInt.putExtra("MinValue", 0);
                thisInt.putExtra("MaxValue", 999999999999999.0);
                thisInt.putExtra("AllowDecimal", false);
                thisInt.putExtra("AllowNegative", true);

                startActivityForResult(thisInt, 2);
            }
        });

    }

    /**
     * Each pass posts UpdateButtons to the UI thread, because views may only be changed there,
     * then sleeps for one second; the loop ends when the thread is interrupted.
     */
    private void StartUpdateThread() {
        UpdateThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        // Any exception from posting is swallowed so that one failed refresh does
                        // not stop later ones.
                        SetupUnlockActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                // Refresh the lock state labels once a second

                                UpdateButtons();

                            }
                        });
                    } catch (Exception e) {
                    }

                    try {
                        // An interrupt from onPause that arrives during the sleep throws here, and
                        // the catch below ends the loop.
                        Thread.sleep(1000);

                        if (UpdateThread.isInterrupted()) {
                            break;
                        }

                    } catch (Exception e) {
                        break;
                    }

                }
            }
        });

        UpdateThread.start();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Started on every resume so the labels keep updating while this screen is visible.
        StartUpdateThread();

        Settings.CheckHomePressedAndFinish(this);
    }

    @Override
    public void onPause() {

        // Stops the once-a-second refresh before the screen leaves the foreground.
        UpdateThread.interrupt();

        super.onPause();
    }

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is set.
     */
    private void InitializeControls() {

        // Button to change a setting

        btnUnlockGuidance = (Button) findViewById(R.id.btnButton1);
        btnUnlockProductControl = (Button) findViewById(R.id.btnButton2);
        btnUnlockSCVRT = (Button) findViewById(R.id.btnButton3);

        TextView txtHeading = (TextView) findViewById(R.id.lbl3ButtonHeading);
        LinearLayout ThisLL = (LinearLayout) findViewById(R.id.ll3ButtonLayout);

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        // The heading shows the current lock code from Globals next to the unlock buttons.
        txtHeading.setText("Lock Code: " + Globals.LockCodeString);

        // Sets the labels at once so they are right before the refresh thread first runs.
        UpdateButtons();

    }

    /**
     * Each label is set from one Globals flag, so calling this again just rewrites the same text
     * until a flag changes.
     */
    private void UpdateButtons(){

        if (Globals.GotGuidance) {
            btnUnlockGuidance.setText("Guidance - Unlocked");
        }else {
            btnUnlockGuidance.setText("Guidance - Locked");
        }

        if (Globals.GotProductControl) {
            btnUnlockProductControl.setText("Product Control - Unlocked");
        }else {
            btnUnlockProductControl.setText("Product Control - Locked");
        }

        if (Globals.GotSCVRT) {
            btnUnlockSCVRT.setText("Section Control and VRT - Unlocked");
        }else {
            btnUnlockSCVRT.setText("Section Control and VRT - Locked");
        }

    }

    /**
     * Cancelled entries and empty results are ignored. For example, entering 12345 for Product
     * Control returns request code 1 and queues Compress((short) 4, "12345").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ok clicked for numeric entry box

        if (requestCode == 0 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("NumericResult");

            if (!result.equals("")) {

                // The code is only queued here and no Globals flag is changed; the button label
                // changes only when the refresh thread sees an updated flag.
                BluetoothUtils.AddMessageToQue(BTTextAndIdMessage.Compress((short) 3, result));

            }

        }

        if (requestCode == 1 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("NumericResult");

            if (!result.equals("")) {

                BluetoothUtils.AddMessageToQue(BTTextAndIdMessage.Compress((short) 4, result));

            }

        }

        if (requestCode == 2 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("NumericResult");

            if (!result.equals("")) {

                BluetoothUtils.AddMessageToQue(BTTextAndIdMessage.Compress((short) 5, result));

            }

        }

    }

}
