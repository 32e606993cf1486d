/*
 * Shows the advanced setup menu: four buttons labelled from Translation phrases, three of which
 * open other setup screens through ScreenIntent, and one that asks for confirmation before
 * restoring factory defaults. onCreate inflates the layout and then calls InitializeControls,
 * which looks up the views, so the lookups must follow setContentView. onResume repeats a Settings
 * check each time the screen returns to the foreground. Drawing adds Home and Previous buttons to
 * the root LinearLayout.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

public class SetupAdvancedActivity extends FullScreenActivity {
    /**
     * View references filled by InitializeControls; they stay null until onCreate has set the
     * content view.
     */
    Button btnSteering = null;
    Button btnImplementControl = null;
    Button btnUnlock = null;
    Button btnResetFactorySettings = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_advanced);
        InitializeControls();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, including a return from a screen opened by one of the buttons
        // below, so the Settings check applies whenever this menu becomes visible again.
        Settings.CheckHomePressedAndFinish(this);
    }

    private void InitializeControls() {
        btnSteering = (Button) findViewById(R.id.btnSetupSteering);
        btnImplementControl = (Button) findViewById(R.id.btnSetupImplementControl);
        btnUnlock = (Button) findViewById(R.id.btnSetupUnlock);
        btnResetFactorySettings= (Button) findViewById(R.id.btnSetupResetFactorySettings);
        lblHeader = (TextView) findViewById(R.id.lblSetupAdvancedHeading);
        ThisLL = (LinearLayout) findViewById(R.id.llSetupAdvanced);
        btnSteering.setText(Translation.GetPhrase(160));
        btnImplementControl.setText(Translation.GetPhrase(161));
        btnUnlock.setText(Translation.GetPhrase(143));
        btnResetFactorySettings.setText(Translation.GetPhrase(38));
        lblHeader.setText(Translation.GetPhrase(152));

        // Navigation buttons are created by Drawing inside ThisLL, so llSetupAdvanced must be
        // present in activity_setup_advanced for this call to receive a layout.
        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnSteering.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScreenIntent.ShowSteeringSetupScreen(SetupAdvancedActivity.this);
            }
        });
        btnImplementControl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScreenIntent.ShowImplementControlSetupScreen(SetupAdvancedActivity.this);
            }
        });
        btnUnlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScreenIntent.ShowUnlockSetupScreen(SetupAdvancedActivity.this);
            }
        });
        btnResetFactorySettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click builds a new dialog from the shared activity_yes_no_dialog layout;
                // the final locals let the inner listeners reach and dismiss that same dialog.
                final Dialog thisDialog = new Dialog(SetupAdvancedActivity.this);
                thisDialog.setContentView(R.layout.activity_yes_no_dialog);
                // ColorDrawable(0) is fully transparent, so only the views of the yes/no layout
                // show and not the default dialog background.
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                final Button btnDialogYes = (Button) thisDialog.findViewById(R.id.btnYes);
                final Button btnDialogNo = (Button) thisDialog.findViewById(R.id.btnNo);
                final TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblYesNoMsg);
                btnDialogYes.setText(Translation.GetPhrase(29));
                btnDialogNo.setText(Translation.GetPhrase(30));
                btnDialogYes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        //Reset settings to default factory settings
                        Settings.ResetDefaultSettings();
                        // Defaults are applied before the OK message appears, and then this dialog
                        // closes; the message belongs to the activity, not to the dialog being
                        // dismissed.
                        msgHelper.ShowOkMessage(Translation.GetPhrase(45), SetupAdvancedActivity.this);
                        thisDialog.dismiss();
                    }
                });
                btnDialogNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(44));
                // The window is non-focusable while show() adds it, so it does not take focus from
                // the activity at that moment. The activity's system UI visibility flags are then
                // copied onto the dialog's decor view so the dialog shows the same bar state.
                // Clearing the flag afterwards makes the dialog focusable so the Yes and No
                // buttons accept input. The order matters: clearing the flag before the copy would
                // let the dialog take focus with its own default visibility.
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(SetupAdvancedActivity.this.getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
