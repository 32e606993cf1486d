/*
 * Shows a four-button device setup screen where three buttons open other screens through
 * ScreenIntent and the third lets the user pick a device from Settings.DeviceMacAddresses. For
 * that pick, the shared SelectionListActivity.lstItems is filled with the first comma-separated
 * field of each entry and the list is started for a result. When it returns, onActivityResult
 * splits the chosen entry again and writes its fields into static Settings values. Only the row
 * index comes back, so Settings.DeviceMacAddresses must keep the same contents and order between
 * launch and return.
 */
package com.melnetor.blackboxstealth.Activities.SetupScreens.StealthSetup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetor.blackboxstealth.Activities.FullScreenActivity;
import com.melnetor.blackboxstealth.Activities.SelectionListActivity;
import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.graphics.Drawing;
import com.melnetor.blackboxstealth.utils.ScreenIntent;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.Translation;

import java.util.ArrayList;
import java.util.List;

public class DeviceSetupActivity extends FullScreenActivity {

    Button btnRegion = null;
    Button btnRegister = null;
    Button btnChange = null;
    Button btnUnlock = null;
    TextView lblHeading = null;
    LinearLayout ThisLL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_4_buttons);
        // Init
        btnRegion = (Button) findViewById(R.id.btnButton1);
        btnRegister = (Button) findViewById(R.id.btnButton2);
        btnChange = (Button) findViewById(R.id.btnButton3);
        btnUnlock = (Button) findViewById(R.id.btnButton4);
        lblHeading = (TextView) findViewById(R.id.lbl4ButtonHeading);
        ThisLL = (LinearLayout) findViewById(R.id.ll4ButtonLayout);

        btnRegion.setText("Region Setup");
        btnRegister.setText("Register New Device");
        btnChange.setText("Change Device");
        btnUnlock.setText("Unlock Modules");

        lblHeading.setText("Device Setup");

        btnRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenIntent.ShowLocalSetupScreen(DeviceSetupActivity.this);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenIntent.ShowRegisterDeviceScreen(DeviceSetupActivity.this);
            }
        });

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lstItems is a static list shared by every screen that opens
                // SelectionListActivity, so it is cleared first; otherwise the rows of the
                // previously shown list would remain.
                SelectionListActivity.lstItems.clear();
                List<String> MacAddresses = new ArrayList<String>();
                // Copying into an ArrayList gives index access by row; onActivityResult makes the
                // same copy, so row i there is entry i here.
                MacAddresses.addAll(Settings.DeviceMacAddresses);
                for (int i = 0; i < MacAddresses.size(); i++) {
                    // Each entry is a comma-separated record and only its first field is listed,
                    // e.g. "A,1,0" appears as "A".
                    String[] ThisMacAddress = MacAddresses.get(i).split(",");
                    SelectionListActivity.lstItems.add(ThisMacAddress[0]);
                }
                Intent thisInt = new Intent(DeviceSetupActivity.this, SelectionListActivity.class);
                thisInt.putExtra("ListHeading", Translation.GetPhrase(145));
                // The list always opens at row 0 rather than at the current device.
                thisInt.putExtra("ListPosition", 0);
                // Request code 1 is how onActivityResult recognises this list.
                startActivityForResult(thisInt, 1); // OnActivityResult gets activated when
                // activity returns
            }
        });

        btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenIntent.ShowUnlockSetupScreen(DeviceSetupActivity.this);
            }
        });

        Drawing.DrawHomeAndPreviousButtons(ThisLL, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including each return from a screen or list started here.
        Settings.CheckHomePressedAndFinish(this);
    }

    // For return from list activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Which list was selected?
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // -1 is the default when the extra is absent, and the result > -1 check then skips any
            // update.
            int result = data.getIntExtra("ListResult", -1);
            if (result > -1) {
                List<String> MacAddresses = new ArrayList<String>();
                MacAddresses.addAll(Settings.DeviceMacAddresses);
                // For "A,1,0", FriendlyMacAddress becomes "A", GotAir 1 and GotAirPlus 0.
                String[] ThisMac = MacAddresses.get(result).split(",");
                Settings.FriendlyMacAddress = ThisMac[0];
                try
                {
                    // An entry with too few or non-numeric fields ends in the swallowed exception.
                    // FriendlyMacAddress is already set, and any parse that succeeded before the
                    // failure stays; e.g. "A,1" sets GotAir to 1 and leaves GotAirPlus unchanged.
                    Settings.GotAir = Integer.valueOf(ThisMac[1]);
                    Settings.GotAirPlus = Integer.valueOf(ThisMac[2]);
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
