/*
 * Shows one button that reports whether steering is on. When pressed, it opens a small dialog with
 * enable, disable and cancel choices. Enable and disable write the static Settings.Steering flag,
 * rewrite the button label from it and close the dialog, while cancel only closes it. The dialog
 * is built fresh on each press and shown with a focus sequence that carries over the activity's
 * system UI state.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Dialog;
import android.graphics.Color;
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
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

/**
 * SetupSteeringActivity Class is displayed when the Setup Steering button is pressed
 * on the Setup Screen
 */

public class SetupSteeringActivity extends FullScreenActivity {

    Button btnSteeringToggle = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_steering);

        InitializeControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        Settings.CheckHomePressedAndFinish(this);
    }

    /**
     * InitializeControls() associates class variables to layout controls
     * and sets the button text to language specific words. Contains the button's
     * onClick event methods
     */
    private void InitializeControls() {
        btnSteeringToggle = (Button) findViewById(R.id.btnSetupSteeringEnable);
        lblHeader = (TextView) findViewById(R.id.lblSetupSteeringHeading);
        ThisLL = (LinearLayout) findViewById(R.id.llSetupSteering);

        // The label is the phrase, a colon and the on/off text Settings derives from the boolean.
        // Both dialog handlers repeat the same expression so the label stays in step with the
        // flag.
        btnSteeringToggle.setText(Translation.GetPhrase(160) + ": " + Settings.OnOffStringFromSetting(Settings.Steering));
        lblHeader.setText(Translation.GetPhrase(160));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);

        btnSteeringToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared final so the anonymous button listeners below can dismiss this
                // particular dialog instance.
                final Dialog thisDialog = new Dialog(SetupSteeringActivity.this);
                thisDialog.setContentView(R.layout.activity_enable_disable_dialog);
                // A transparent window background leaves only what the dialog layout itself draws
                // visible.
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
                        // The setting changes as soon as Enable is tapped; this screen has no
                        // separate save step.
                        Settings.Steering = true;
                        btnSteeringToggle.setText(Translation.GetPhrase(160) + ": " + Settings.OnOffStringFromSetting(Settings.Steering));
                        thisDialog.dismiss();
                    }
                });

                btnDialogDisable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Settings.Steering = false;
                        btnSteeringToggle.setText(Translation.GetPhrase(160) + ": " + Settings.OnOffStringFromSetting(Settings.Steering));
                        thisDialog.dismiss();
                    }
                });

                btnDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel leaves Settings.Steering and the label unchanged.
                        thisDialog.dismiss();
                    }
                });

                lblYesNoHeading.setText(Translation.GetPhrase(160));

                // The dialog is shown while it cannot take focus, then given the activity's
                // current system UI visibility flags, and only after that made focusable again so
                // its buttons respond. This keeps showing the dialog from altering the full-screen
                // state the activity has set.
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });
    }
}
