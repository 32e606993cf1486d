/*
 * Device setup menu: it opens DeviceActivity to add a device, lets the user pick one of the stored
 * Settings.DeviceMacAddresses entries, opens the unlock screen, and holds a hidden
 * reset-registration button that asks yes or no first. The picker fills the static
 * SelectionListActivity.lstItems before starting that activity and reads back an index. The list
 * shown and the list indexed in onActivityResult must therefore be built from DeviceMacAddresses
 * in the same order. Each entry is a comma-separated string: its first field is shown and stored
 * as FriendlyMacAddress, and its second and third fields are read as GotAir and GotAirPlus.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.DeviceActivity;
import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.List;

public class SetupDeviceActivity extends FullScreenActivity {
    Button btnNewDevice= null;
    Button btnChangeDevice = null;
    Button btnUnlock = null;
    Button btnResetReg = null;
    TextView lblHeader = null;
    LinearLayout ThisLL = null;

    @Override
    protected void onCreate(Bundle savedInsanceState) {
        super.onCreate(savedInsanceState);
        setContentView(R.layout.activity_setup_device);
        InitializeControls();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Repeated on every resume, including a return from the picker or from DeviceActivity, so
        // the Settings check applies each time this screen is shown again.
        Settings.CheckHomePressedAndFinish(this);
    }
    private void InitializeControls() {
        btnNewDevice = (Button) findViewById(R.id.btnSetupDeviceRegister);
        btnChangeDevice = (Button) findViewById(R.id.btnSetupDeviceChangeDevice);
        btnUnlock= (Button) findViewById(R.id.btnSetupDeviceUnlock);
        btnResetReg= (Button) findViewById(R.id.btnSetupDeviceResetRegInfo);
        lblHeader = (TextView) findViewById(R.id.lblSetupDeviceHeading);
        ThisLL = (LinearLayout) findViewById(R.id.llDeviceSetup);

        lblHeader.setText(Translation.GetPhrase(140));
        btnNewDevice.setText(Translation.GetPhrase(141));
        btnChangeDevice.setText(Translation.GetPhrase(142));
        btnUnlock.setText(Translation.GetPhrase(143));
        btnResetReg.setText(Translation.GetPhrase(144));

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
        // INVISIBLE hides the button but keeps its space in the layout; the listener below is
        // attached all the same.
        btnResetReg.setVisibility(View.INVISIBLE);
        btnResetReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog thisDialog = new Dialog(SetupDeviceActivity.this);
                thisDialog.setContentView(R.layout.activity_yes_no_dialog);
                thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); //Transparent background
                final Button btnDialogYes = (Button) thisDialog.findViewById(R.id.btnYes);
                final Button btnDialogNo = (Button) thisDialog.findViewById(R.id.btnNo);
                final TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblYesNoMsg);
                btnDialogYes.setText(Translation.GetPhrase(29));
                btnDialogNo.setText(Translation.GetPhrase(30));
                btnDialogYes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Registration values are cleared and then written out with the
                        // application context; the message asks for a restart rather than applying
                        // anything here.
                        Settings.ClearRegistrationSettings();
                        Settings.WriteSettings(getApplicationContext());
                        msgHelper.ShowOkMessage("Done! Restart program to apply settings...", SetupDeviceActivity.this);
                        thisDialog.dismiss();
                    }
                });
                btnDialogNo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        thisDialog.dismiss();
                    }
                });
                lblYesNoHeading.setText(Translation.GetPhrase(44));
                // Non-focusable while shown, then the activity's system UI flags are copied onto
                // the dialog, then focus is restored. This way the dialog appears with the
                // activity's bar state, and its buttons still respond afterwards.
                thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                thisDialog.show();
                thisDialog.getWindow().getDecorView().setSystemUiVisibility(SetupDeviceActivity.this.getWindow().getDecorView().getSystemUiVisibility());
                thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        });

        btnChangeDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // lstItems is static and shared, so it is cleared first; otherwise items from an
                // earlier list would stay ahead of these and the returned index would point at the
                // wrong entry.
                SelectionListActivity.lstItems.clear();
                List<String> MacAddresses = new ArrayList<>();
                // Copying into a List gives the positional order that onActivityResult rebuilds
                // the same way.
                MacAddresses.addAll(Settings.DeviceMacAddresses);
                for (int i = 0;i < MacAddresses.size();i++){
                    // Only the first comma field is displayed, so an entry "DEV,1,0" appears as
                    // "DEV".
                    String[] ThisMacAddress = MacAddresses.get(i).split(",");
                    SelectionListActivity.lstItems.add(ThisMacAddress[0]);
                }
                Intent thisInt = new Intent(SetupDeviceActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading",  Translation.GetPhrase(145));
                // The picker starts at position 0, and request code 1 marks its result for
                // onActivityResult.
                thisInt.putExtra("ListPosition", 0);
                startActivityForResult(thisInt, 1);
            }
        });
        btnUnlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ScreenIntent.ShowUnlockSetupScreen(SetupDeviceActivity.this);
            }
        });
        btnNewDevice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent thisIntent = new Intent(SetupDeviceActivity.this, DeviceActivity.class);
                startActivityForResult(thisIntent, 2);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 is the default when ListResult is absent, so only an index of 0 or more is
                // acted on.
                int result= data.getIntExtra("ListResult", -1);
                if (result > -1){
                    List<String> MacAddresses = new ArrayList<>();
                    MacAddresses.addAll(Settings.DeviceMacAddresses);
                    // The index is applied to a fresh copy of DeviceMacAddresses, which assumes
                    // the collection's order has not changed since lstItems was filled.
                    String[] ThisMac = MacAddresses.get(result).split(",");
                    //Update Settings for the selected Bluetooth device
                    Settings.FriendlyMacAddress = ThisMac[0];
                    try {
                        // For "DEV,1,0" this sets GotAir to 1 and GotAirPlus to 0. A missing or
                        // non-integer field throws and the exception is swallowed.
                        // FriendlyMacAddress is already set by then, and GotAir stays updated if
                        // only the third field fails.
                        Settings.GotAir = Integer.valueOf(ThisMac[1]);
                        Settings.GotAirPlus = Integer.valueOf(ThisMac[2]);
                    } catch (Exception e){}
                }
            }
        }
    }
}
