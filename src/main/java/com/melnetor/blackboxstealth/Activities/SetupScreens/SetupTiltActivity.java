/*
 * Manages tilt setup (antenna height, tilt on or off, an orientation letter and a zero command)
 * alongside a live tilt readout. Height and orientation are chosen on NumericalEntryActivity and
 * SelectionListActivity, and onActivityResult stores the result in Settings according to request
 * code 1 or 2. The orientation is also queued to the Bluetooth link as a value message, while the
 * zero button only queues a command. A background thread redraws the tilt display every 100 ms,
 * started through SetupTiltThread in onResume and interrupted in onStop.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.NumericalEntryActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * SetupTiltActivity Class is displayed when the Setup Tilt button is pressed
 * on the Setup Screen
 */

public class SetupTiltActivity extends FullScreenActivity {

    Button btnTiltHeight = null;
    Button btnTiltToggle = null;
    Button btnTiltOrientation = null;
    Button btnTiltZero = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;
    LinearLayout DrawTiltLocation = null;

    /**
     * Shared by SetupTiltThread, onStop and the drawing loop itself, which reads this field to see
     * whether it has been interrupted.
     */
    Thread TiltThread = null; // Interrupt when leaving activity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_tilt);

        InitializeControls();
    }

    @Override
    public void onResume() {
        // Called on every resume, including returns from the entry and list screens, so the
        // readout restarts after each onStop. SetupTiltThread does nothing while the thread is
        // still alive.
        SetupTiltThread();
        super.onResume();
        Settings.CheckHomePressedAndFinish(this);
    }

    /**
     * Interrupting wakes the loop out of Thread.sleep with an InterruptedException, which ends it.
     * The finished thread stays in the field until the next onResume replaces it.
     */
    @Override
    public void onStop()
    {
        // Kill the thread
        TiltThread.interrupt();
        super.onStop();
    }

    /**
     * InitializeControls() associates class variables to layout controls
     * and sets the button text to language specific words. Contains the buttons
     * onClick event methods
     */
    private void InitializeControls() {
        btnTiltHeight = (Button) findViewById(R.id.btnSetupTiltHeight);
        btnTiltToggle = (Button) findViewById(R.id.btnSetupTiltEnable);
        btnTiltOrientation = (Button) findViewById(R.id.btnOrientation);
        btnTiltZero = (Button) findViewById(R.id.btnSetupZeroTilt);
        ThisLL = (LinearLayout) findViewById(R.id.llSetupTilt);
        DrawTiltLocation = (LinearLayout) findViewById(R.id.llTiltDisplay);


        // Antenna height is shown through GetDistanceValue with argument 2 and the distance unit
        // from Settings, and the same expression is rebuilt after a new height is entered.
        btnTiltHeight.setText(Translation.GetPhrase(26) + ": " + Settings.GetDistanceValue(Settings.AntennaHeight, 2) + Settings.GetDistanceUnitsFromSettings());
        btnTiltToggle.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
        btnTiltOrientation.setText("Orientation: " + Settings.OrientationLetterFromSetting(Settings.TiltOrientation));
        btnTiltZero.setText(Translation.GetPhrase(27));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnTiltHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent thisInt = new Intent(SetupTiltActivity.this, NumericalEntryActivity.class);
                thisInt.putExtra("NumericHeading", Translation.GetPhrase(51));
                thisInt.putExtra("MinValue", 0.0);
                // The upper bound comes from Settings.GetMaxTiltHeight rather than a constant, and
                // the lower bound is 0.0.
                thisInt.putExtra("MaxValue", Settings.GetMaxTiltHeight());
                thisInt.putExtra("AllowDecimal", true);
                thisInt.putExtra("AllowNegative", false);
                startActivityForResult(thisInt, 1);
            }
        });

        btnTiltOrientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is a static field of SelectionListActivity, filled here before launch.
                // It is cleared first so nothing left by another caller remains, then filled with
                // the twelve letters A to L in order.
                SelectionListActivity.lstItems.clear();
                SelectionListActivity.lstItems.add("A");
                SelectionListActivity.lstItems.add("B");
                SelectionListActivity.lstItems.add("C");
                SelectionListActivity.lstItems.add("D");
                SelectionListActivity.lstItems.add("E");
                SelectionListActivity.lstItems.add("F");
                SelectionListActivity.lstItems.add("G");
                SelectionListActivity.lstItems.add("H");
                SelectionListActivity.lstItems.add("I");
                SelectionListActivity.lstItems.add("J");
                SelectionListActivity.lstItems.add("K");
                SelectionListActivity.lstItems.add("L");

                Intent thisInt = new Intent(SetupTiltActivity.this, SelectionListActivity.class);
                // The current TiltOrientation goes along as ListPosition, and request code 2 sends
                // the choice to the orientation branch of onActivityResult.
                thisInt.putExtra("ListHeading", "Tilt Orientation");
                thisInt.putExtra("ListPosition", Settings.TiltOrientation);
                startActivityForResult(thisInt, 2);
            }
        });

        // Nothing in Settings or on screen changes here. The only effect is the message
        // BTCommandMessage.Compress builds from the byte 'Y' and 0.
        btnTiltZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add command to zero to the Bluetooth output que
                BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte) 'Y', 0));
            }
        });

        btnTiltToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same enable/disable dialog as the steering screen, but bound to
                // Settings.TiltOnOff, with its heading set from phrase 23 rather than the button's
                // phrase.
                final Dialog thisDialog = new Dialog(SetupTiltActivity.this);
                thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final Button btnDialogEnable = (Button) thisDialog.findViewById(R.id.btnEnable);
                final Button btnDialogDisable = (Button) thisDialog.findViewById(R.id.btnDisable);
                final Button btnDialogCancel = (Button) thisDialog.findViewById(R.id.btnEnableDisableCancel);
                final TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);

                btnDialogEnable.setText(Translation.GetPhrase(52));
                btnDialogDisable.setText(Translation.GetPhrase(53));
                btnDialogCancel.setText(Translation.GetPhrase(21));

                btnDialogEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TiltOnOff changes immediately and the toggle label is rebuilt from it
                        // before the dialog closes; Cancel leaves it as it was.
                        Settings.TiltOnOff = true;
                        btnTiltToggle.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
                        thisDialog.dismiss();
                    }
                });

                btnDialogDisable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Settings.TiltOnOff = false;
                        btnTiltToggle.setText(Translation.GetPhrase(6) + ": " + Settings.OnOffStringFromSetting(Settings.TiltOnOff));
                        thisDialog.dismiss();
                    }
                });

                btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(23));

                // The same focus sequence as the steering dialog: shown unfocusable, given the
                // activity's system UI flags, then made focusable so the buttons work.
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }

    /**
     * Handles three cases. With no thread yet, it creates and starts one. With a thread that has
     * finished, it builds a new one, since a Java Thread cannot be started twice. With a thread
     * still running, it does nothing, so a second drawing loop is not started.
     */
    private void SetupTiltThread() {
        if (TiltThread != null) {
            if (!TiltThread.isAlive()) {
                TiltThread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Each pass redraws the tilt display into DrawTiltLocation and sleeps 100
                        // ms, giving about ten redraws a second. An interrupt during the sleep
                        // throws and breaks the loop.
                        while (true) {
                            // Display current tilt data
                            Drawing.DrawTiltSetupDisplay(DrawTiltLocation, SetupTiltActivity.this);
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                break;
                            }

                            // Reads the TiltThread field, which refers to this running thread, as
                            // a second exit path besides the exception from sleep.
                            if (TiltThread.isInterrupted()) { return; }
                        }
                    }
                });

                TiltThread.start();
            }
        } else {
            // First start, running the same loop as the replacement branch above.
            TiltThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (true) {
                        // Display current tilt data
                        Drawing.DrawTiltSetupDisplay(DrawTiltLocation, SetupTiltActivity.this);
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            break;
                        }

                        if (TiltThread.isInterrupted()) { return; }
                    }
                }
            });

            TiltThread.start();
        }
    }


    /**
     * Set the button text to the new value from the NumericalEntryActivity or SelectionListActivity screen
     * @param requestCode = identifies which button called the dialog
     * @param resultCode = if it's OK or Cancel
     * @param data = The new value from the NumericalEntryActivity or SelectionListActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("NumericResult");

                // Request code 1 is the height entry. For example, "1.2" is parsed to 1.2,
                // converted by GetMeasureMentSetValue and stored as a float in AntennaHeight. An
                // empty string keeps the old height, but the label is still rebuilt.
                if (!result.equals("")) {
                    Double thisResult = Double.parseDouble(result);
                    Settings.AntennaHeight = (float) Settings.GetMeasureMentSetValue(thisResult);
                }

                btnTiltHeight.setText(Translation.GetPhrase(26) + ": " + Settings.GetDistanceValue(Settings.AntennaHeight, 2) + Settings.GetDistanceUnitsFromSettings());
            }
        }

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The list result is read as an int, with -1 when the extra is missing, and is
                // stored as it comes.
                int result = data.getIntExtra("ListResult", -1);

                // The value is narrowed to short and then queued in a BTValueMessage tagged 16, so
                // the value sent is the one Settings now holds, before the label is refreshed.
                Settings.TiltOrientation = (short)result;

                // Also need to send this value to the blackbox module
                BluetoothUtils.AddMessageToQue(BTValueMessage.Compress((short) 16, Settings.TiltOrientation));


                // The label is rebuilt from the stored value through OrientationLetterFromSetting,
                // the same helper used when the screen opens.
                btnTiltOrientation.setText("Orientation: " + Settings.OrientationLetterFromSetting(Settings.TiltOrientation));
            }
        }
    }
}
