/*
 * Lets the user choose the Bluetooth device the app works with, either from bonded devices whose
 * address contains "00:06:66" or from an address typed in TextEntryActivity. An address already in
 * Settings.DeviceMacAddresses becomes Settings.FriendlyMacAddress and the screen closes. A new
 * address goes through a yes/no dialog and is stored by AcceptStealthMac. The static thisActivity
 * and AcceptedSerialNumber are shared with the static callbacks WSCallback and WSCallBack2, which
 * set unlock values, store the entry, save settings and close the screen. Back is ignored, and
 * Cancel only closes the screen once a device is registered.
 */
package com.melnetor.blackboxstealth.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.utils.Settings;
import com.melnetor.blackboxstealth.utils.TextUtils;
import com.melnetor.blackboxstealth.utils.Translation;
import com.melnetor.blackboxstealth.utils.WebServices;
import com.melnetor.blackboxstealth.utils.msgHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceActivity extends FullScreenActivity {

    ListView lstDevices = null;
    /**
     * Raw addresses kept in the same order as the display strings in NewData, so one checked list
     * position indexes both lists.
     */
    List<String> DeviceMacs = new ArrayList<>();
    Button btnAcceptSerial = null, btnEnterSerial = null, btnCancel = null;
    TextView lblHeading = null, lblInfo = null;
    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    List<String> NewData = new ArrayList<>();
    ArrayAdapter<String> StringAdapter = null;
    /**
     * Static so the static callbacks can show messages on, and finish, the current screen; it is
     * set in onCreate.
     */
    static Activity thisActivity = null;
    /**
     * Address being registered, set from the list choice or the typed entry and read later by the
     * dialog and the callbacks.
     */
    static String AcceptedSerialNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);

        lstDevices = (ListView) findViewById(R.id.lstDevices);
        btnAcceptSerial = (Button) findViewById(R.id.btnAcceptSerial);
        btnEnterSerial = (Button) findViewById(R.id.btnEnterSerial);
        btnCancel = (Button) findViewById(R.id.btnDeviceCancel);
        thisActivity = this;

        lblHeading = (TextView) findViewById(R.id.lblDeviceHeading);
        lblInfo = (TextView) findViewById(R.id.lblDeviceInfo);
        lblHeading.setText(Translation.GetPhrase(96));
        lblInfo.setText(Translation.GetPhrase(97));
        btnAcceptSerial.setText(Translation.GetPhrase(98));
        btnEnterSerial.setText(Translation.GetPhrase(99));
        btnCancel.setText(Translation.GetPhrase(21));

        // The adapter is bound to this exact NewData list object, so PopulateList must change it
        // in place rather than replace it.
        StringAdapter = new ArrayAdapter<String>(this,
                R.layout.custom_list,
                NewData);
        lstDevices.setAdapter(StringAdapter);
        lstDevices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lstDevices.setSelector(R.color.colorBlue);

        //on the Accept Mac Address button:
        btnAcceptSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCheckedItemPosition gives -1 when no row is checked, so a click with no
                // selection or an empty list does nothing.
                if (DeviceMacs.size() > 0 && lstDevices.getCheckedItemPosition() > -1) {
                    //should have a selected list, so store this info, and return
                    AcceptedSerialNumber = DeviceMacs.get(lstDevices.getCheckedItemPosition());
                    for (String s : Settings.DeviceMacAddresses) {
                        // Entries have the form "mac,air,airplus", so contains matches on the
                        // address part; for example "AA:BB:CC:DD:EE:FF,1,0" contains
                        // "AA:BB:CC:DD:EE:FF".
                        if (s.toString().contains(AcceptedSerialNumber)) {
                            //already exists, just change to current device, never mind the extra.
                            Settings.FriendlyMacAddress = AcceptedSerialNumber;
                            thisActivity.finish();
                            return;
                        }
                    }
                    //not registered yet, ask for confirmation before adding it:
                    AreYouSure();
                }
            }
        });

        //on the Enter Mac Address button
        btnEnterSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start a new activity to enter mac address by hand:
                Intent thisInt = new Intent(DeviceActivity.this, TextEntryActivity.class);
                thisInt.putExtra("TextHeading", Translation.GetPhrase(100));
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(thisInt, 1);
            }
        });

        //on the cancel button
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //in this case, if we have no mac addresses, DO NOT BAIL!
                if (Settings.FriendlyMacAddress.equals("") || Settings.DeviceMacAddresses.size() < 1) {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(999) + "(A device must be registered in order to proceed.)", thisActivity);
                }
                else {
                    thisActivity.finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        //onResume we refresh the set of Paired Devices
        PopulateList();
        // Runs each time the screen comes to the front, including on return from the text entry
        // screen, so the list reflects current pairings.
        super.onResume();
    }

    public void PopulateList() {
        // The adapter query runs off the UI thread; the list data and views are changed only
        // inside runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                // Initializes a Bluetooth adapter.
                BluetoothAdapter thisAdp = BluetoothAdapter.getDefaultAdapter();
                if (thisAdp != null) {
                    if (thisAdp.isEnabled()) {
                        final Set<BluetoothDevice> pairedDevices = thisAdp.getBondedDevices();
                        //the list's data is changed on the UI thread, and the list told of it
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // DeviceMacs may be replaced, but NewData is cleared in place
                                // because the adapter holds that list.
                                DeviceMacs = new ArrayList<>();
                                NewData.clear();
                                if (pairedDevices != null) {
                                    // Only addresses containing the text "00:06:66" are listed, so
                                    // the list can be empty even when other devices are paired.
                                    for (BluetoothDevice bt : pairedDevices)
                                        if (bt.getAddress().toString().contains("00:06:66")) {
                                            DeviceMacs.add(bt.getAddress().toString());
                                            NewData.add(bt.getName() + " " + Translation.GetPhrase(101) + ": " + bt.getAddress().toString());
                                        }
                                } else {
                                    msgHelper.ShowOkMessage(Translation.GetPhrase(102), DeviceActivity.this);
                                }
                                // Called after both lists are rebuilt, so the shown rows and
                                // DeviceMacs line up by position.
                                StringAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        msgHelper.ShowOkMessage(Translation.GetPhrase(103), DeviceActivity.this);
                    }
                } else {
                    msgHelper.ShowOkMessage(Translation.GetPhrase(104), DeviceActivity.this);
                }
            }
        }).start();
    }

    private void RegisterMacAddress(String MacAddress) {
        WebServices.CheckMacAddress(MacAddress);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing; the screen closes only through the accept, entry or cancel paths.
        return;
    }

    public void AddItemToList(String title, String subtext) {
        return;
    }

    private void AcceptStealthMac(String StealthMacAddress) {
        // The address must be exactly 17 characters, e.g. six two-character groups plus five
        // colons: 6*2+5 = 17.
        if (StealthMacAddress.equals("") || StealthMacAddress.length() != 17) {
            msgHelper.ShowOkMessage("Invalid Mac Address", thisActivity);
            return;
        }
        Settings.FriendlyMacAddress = StealthMacAddress;
        // New entries use the same "mac,air,airplus" form that WSCallBack2 writes, here with both
        // unlock values set to 1.
        Settings.DeviceMacAddresses.add(StealthMacAddress + "," + String.valueOf(1) + "," + String.valueOf(1));
        // Settings are saved before the screen closes so the new device survives a restart.
        Settings.WriteSettings(thisActivity);
        thisActivity.finish();
    }

    /**
     * Handles a web-service answer: null or empty shows phrase 106, "false" shows phrase 105, any
     * other text makes AcceptedSerialNumber current and asks for its unlocks.
     */
    public static void WSCallback(String ret) {
        if (ret == null || ret.equals("")) {
            msgHelper.HideTwirlyThing();
            msgHelper.ShowOkMessage(Translation.GetPhrase(106), thisActivity);
        }
        else if (ret.equals("false")) {
            msgHelper.HideTwirlyThing();
            msgHelper.ShowOkMessage(Translation.GetPhrase(105), thisActivity);
        }
        else {

            //set as the current device, then check its unlocks:
            Settings.FriendlyMacAddress = AcceptedSerialNumber;

            // The progress indicator is left showing here; WSCallBack2 hides it first thing.
            WebServices.CheckUnlocks(Settings.FriendlyMacAddress);
        }
    }

    public static void WSCallBack2(String ret) {
        msgHelper.HideTwirlyThing();
        if (ret == null || ret.equals("")) {
            msgHelper.ShowOkMessage(Translation.GetPhrase(106), thisActivity);
        }
        else {
            try {
                //should be able to parse here:
                String[] Results = ret.split(",");
                Settings.GotAir = Integer.parseInt(Results[0]);
                Settings.GotAirPlus = Integer.parseInt(Results[1]);
                Settings.DeviceMacAddresses.add(AcceptedSerialNumber + "," + String.valueOf(Settings.GotAir) + "," + String.valueOf(Settings.GotAirPlus));
            }
            catch (Exception e) {
                //could not parse, fall back to default unlocks:
                Settings.GotAir = 1;
                // On a parse failure the values fall back to 1 and 0 and no entry is added, but
                // settings are still written and the screen closes.
                Settings.GotAirPlus = 0;
            }
            Settings.WriteSettings(thisActivity);
            thisActivity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // "TextResult" is the key the entry screen returns; an empty result is ignored and
                // the screen stays open.
                String result = data.getStringExtra("TextResult");
                if (!result.equals("")) {
                    // Upper-cased before it is compared with stored entries and later saved.
                    AcceptedSerialNumber = result.toUpperCase();

                    for (String s : Settings.DeviceMacAddresses) {
                        if (s.toString().contains(AcceptedSerialNumber)) {
                            //already exists, just change to current device, never mind the extra
                            Settings.FriendlyMacAddress = AcceptedSerialNumber;
                            thisActivity.finish();
                            return;
                        }
                    }
                    //not registered yet, ask for confirmation before adding it:
                    AreYouSure();
                }
            }
        }
    }

    /**
     * Yes normalises the address and saves it through AcceptStealthMac; No only closes the dialog,
     * leaving the device screen open.
     */
    private void AreYouSure() {
        final Dialog thisDialog;

        thisDialog = new Dialog(this);
        thisDialog.setContentView(R.layout.activity_yes_no_dialog);
        thisDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button btnDialogYes = (Button) thisDialog.findViewById(R.id.btnYes);
        Button btnDialogNo = (Button) thisDialog.findViewById(R.id.btnNo);
        TextView lblYesNoHeading = (TextView) thisDialog.findViewById(R.id.lblYesNoMsg);

        btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //normalise the colons in the mac address:
                AcceptedSerialNumber = TextUtils.RemoveMacAddressColons(AcceptedSerialNumber);
                AcceptedSerialNumber = TextUtils.AddMacAddressColons(AcceptedSerialNumber);

                AcceptStealthMac(AcceptedSerialNumber);
                thisDialog.dismiss();
            }
        });

        btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisDialog.dismiss();
            }
        });

        // Same normalisation, for display only; AcceptedSerialNumber itself changes only when Yes
        // is pressed.
        String macToShow = TextUtils.RemoveMacAddressColons(AcceptedSerialNumber);
        macToShow = TextUtils.AddMacAddressColons(macToShow);

        lblYesNoHeading.setText(Translation.GetPhrase(109) + ": " + macToShow + ". " + Translation.GetPhrase(110));
        // The dialog is made not focusable while it is shown and takes the activity's system UI
        // visibility, then the flag is cleared so its buttons can take input.
        thisDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        thisDialog.show();
        thisDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        thisDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
