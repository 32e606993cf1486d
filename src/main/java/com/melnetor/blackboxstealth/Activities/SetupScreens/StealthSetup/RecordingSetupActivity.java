/*
 * Shows a four-button recording setup screen for the recording on/off flag and the vehicle and
 * operator names, all held in static Settings fields. The recording button opens an enable/disable
 * dialog that sets Settings.RecordingEnabled to 1 or 0. The vehicle and operator buttons open
 * SelectionListActivity with "*NEW*" at row 0, followed by the stored names. Choosing an existing
 * name sets it at once, while row 0 chains to TextEntryActivity under another request code; the
 * entered text becomes the current name and is appended to the stored list. The advanced button
 * only opens another screen.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.Activities.TextEntryActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

public class RecordingSetupActivity extends FullScreenActivity {

    Button btnRecording = null;
    Button btnVehicle = null;
    Button btnOperator = null;
    Button btnAdvanced = null;
    TextView lblHeading = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_4_buttons);
        // Init
        btnRecording = (Button) findViewById(R.id.btnButton1);
        btnVehicle = (Button) findViewById(R.id.btnButton2);
        btnOperator = (Button) findViewById(R.id.btnButton3);
        btnAdvanced = (Button) findViewById(R.id.btnButton4);
        lblHeading = (TextView) findViewById(R.id.lbl4ButtonHeading);
        ThisLL = (LinearLayout) findViewById(R.id.ll4ButtonLayout);

        btnRecording.setText("Recording: " + Settings.OnOffStringFromSetting(Settings.RecordingEnabled));
        btnVehicle.setText("Vehicle: " + Settings.Vehicle);
        btnOperator.setText("Operator: " + Settings.OperatorName);
        btnAdvanced.setText("Advanced");

        lblHeading.setText("Recording Setup");

        btnRecording.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh dialog is built on each click; it is final so the inner listeners can
                // dismiss it.
                final Dialog thisDialog = new Dialog(RecordingSetupActivity.this);
                thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
                // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows
                // around the dialog.
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                Button btnDialogEnable = (Button) thisDialog.findViewById(R.id.btnEnable);
                Button btnDialogDisable = (Button) thisDialog.findViewById(R.id.btnDisable);
                Button btnDialogCancel = (Button) thisDialog.findViewById(R.id.btnEnableDisableCancel);
                TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblEnableDisableMsg);
                // Translate buttons
                btnDialogEnable.setText(Translation.GetPhrase(52));
                btnDialogDisable.setText(Translation.GetPhrase(53));
                btnDialogCancel.setText(Translation.GetPhrase(21));
                // Set button listeners
                btnDialogEnable.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Enable stores 1 and Disable stores 0, and each then rebuilds the label
                        // from the new value through OnOffStringFromSetting before closing the
                        // dialog.
                        Settings.RecordingEnabled = 1;
                        btnRecording.setText("Recording: " + Settings.OnOffStringFromSetting(Settings.RecordingEnabled));
                        thisDialog.dismiss();
                    }
                });
                btnDialogDisable.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Settings.RecordingEnabled = 0;
                        btnRecording.setText("Recording: " + Settings.OnOffStringFromSetting(Settings.RecordingEnabled));
                        thisDialog.dismiss();
                    }
                });
                btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Cancel closes the dialog and leaves RecordingEnabled and the label as
                        // they were.
                        thisDialog.dismiss();
                    }
                });
                // Show the dialog
                lblYesNoHeading.setText(Translation.GetPhrase(147));
                // The window is marked non-focusable before show(). The activity's system UI
                // visibility flags are then copied onto the dialog's decor view, and the flag is
                // cleared afterwards so the dialog becomes focusable again. The order matters: the
                // copy happens after show() and before focus returns.
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        btnVehicle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectionListActivity.lstItems.clear();
                // Row 0 is the *NEW* entry, so stored vehicle i appears at row i + 1, and
                // onActivityResult subtracts 1 again.
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.Vehicles.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.Vehicles.get(i));
                }
                Intent thisInt = new Intent(RecordingSetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(171));
                // Request code 1 is the vehicle list and 2 the operator list; 3 and 4 are the text
                // entries they lead to.
                startActivityForResult(thisInt, 1);
            }
        });

        btnOperator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SelectionListActivity.lstItems.clear();
                // Same layout as the vehicle list: *NEW* at row 0, stored operator i at row i + 1.
                SelectionListActivity.lstItems.add("*NEW*");
                for (int i = 0; i < Settings.Operators.size(); i++) {
                    SelectionListActivity.lstItems.add(Settings.Operators.get(i));
                }
                Intent thisInt = new Intent(RecordingSetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(174));
                startActivityForResult(thisInt, 2);
            }
        });

        btnAdvanced.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScreenIntent.ShowRecordingOptionsSetupScreen(RecordingSetupActivity.this);
            }
        });

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Settings.CheckHomePressedAndFinish(this);
    }

    // For return from list activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Which list was selected?
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // -1 is the default when the extra is absent, and the check below ignores it.
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1) {
                // Row 0 asks for a new name through a text entry with request code 3 instead of
                // selecting a vehicle.
                if (result == 0) {
                    // New vehicle
                    Intent thisInt = new Intent(this, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", Translation.GetPhrase(175));
                    startActivityForResult(thisInt, 3);
                } else {
                    // Set selected vehicle
                    Settings.Vehicle = Settings.Vehicles.get(result - 1);
                    // After a choice, the label prefix comes from Translation rather than the
                    // literal used in onCreate.
                    btnVehicle.setText(Translation.GetPhrase(167) + ": " + Settings.Vehicle);
                }
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1) {
                // Row 0 asks for a new operator through a text entry with request code 4.
                if (result == 0) {
                    // New operator
                    Intent thisInt = new Intent(this, TextEntryActivity.class);
                    thisInt.putExtra("TextHeading", Translation.GetPhrase(178));
                    startActivityForResult(thisInt, 4);
                } else {
                    // Set selected operator
                    Settings.OperatorName = Settings.Operators.get(result - 1);
                    btnOperator.setText(Translation.GetPhrase(170) + ": " + Settings.OperatorName);
                }
            }
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // An empty text leaves the current vehicle and the list unchanged.
            String result = data.getStringExtra("TextResult");
            // Check for empty string
            if (result.equals(""))
                return;
            // Set new vehicle
            Settings.Vehicle = result;
            // The name is appended without checking Vehicles, so entering a name already stored
            // adds a second copy, which then shows twice in the list.
            Settings.Vehicles.add(result);
            btnVehicle.setText(Translation.GetPhrase(167) + ": " + Settings.Vehicle);
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Same handling for operators: empty text is ignored, and any other text becomes the
            // current operator and is appended to Operators, even if already present.
            String result = data.getStringExtra("TextResult");
            // Check for empty string
            if (result.equals(""))
                return;
            // Set new operator
            Settings.OperatorName = result;
            Settings.Operators.add(result);
            btnOperator.setText(Translation.GetPhrase(170) + ": " + Settings.OperatorName);
        }
    }
}
