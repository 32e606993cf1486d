/*
 * Keeps a Bluetooth link to the paired device whose address matches Settings.FriendlyMacAddress.
 * The worker thread runs InitializeNew, which polls every two seconds and calls SetupBluetooth on
 * the first pass and again whenever BTFailed is set. SetupBluetooth and setupChat either start a
 * BluetoothChatService connection or call RestartBluetoothSession, which clears state and sets
 * BTFailed so the next poll retries. The chat service reports back through mHandler: incoming
 * bytes are appended to BluetoothUtils.big_buffer and parsed, and failure messages trigger a
 * restart. EndBluetoothSession clears runBT, ending the loop.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melnetor.blackboxstealth.fileutil.DebugFile;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.Set;

/**
 * An {@link IntentService} subclass that keeps a Bluetooth connection to the
 * configured device alive on a separate handler thread.
 */
public class BluetoothIntentService extends IntentService {


    /**
     * Static so the rest of the app can read the current link without a reference to the service;
     * reset to empty on end or restart.
     */
    public static String CurrentMacAddress = "";
    public static String BTDeviceName = "None";
    private StringBuffer mOutStringBuffer;
    public enum BluetoothState
    {
        Disconnected, Acquiring, Connected

    }
    /**
     * Set to Acquiring when a connection attempt starts and back to Disconnected on end or
     * restart; no shown code sets Connected.
     */
    public static BluetoothState BTState = BluetoothState.Disconnected;
    private String deviceName = "";

    /**
     * Cleared only by EndBluetoothSession; while true, InitializeNew keeps the worker thread busy,
     * so onHandleIntent does not return.
     */
    public Boolean runBT = true;
    public Boolean BTFirst = true;
    public Boolean BTFailed = false;
    public Boolean BTRunning = false;

    /**
     * Local Bluetooth adapter
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Member object for the chat services
     */
    private BluetoothChatService mChatService = null;

    public BluetoothIntentService() {
        super("BluetoothIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.InitializeNew();
    }

    private void handleActionFoo(String param1, String param2) {
    }

    private void handleActionBaz(String param1, String param2) {
    }

    @Override
    public void onDestroy()
    {
        DebugFile.AddLineToDebugFile("Bluetooth Service Destroyed");
        this.EndBluetoothSession();
        super.onDestroy();
    }

    public void InitializeNew()
    {
        this.runBT = true;
        this.BTFirst = true;
        while(this.runBT)
        {
            if(this.BTFailed || this.BTFirst)
            {
                this.BTFirst = false;
                this.BTFailed = false;
                this.SetupBluetooth();
            }
            try
            {
                // Two-second poll interval; an interrupt is ignored and the loop continues.
                Thread.sleep(2000);
            }
            catch(Exception e)
            {}

        }
    }

    private void SetupBluetooth() {
        // Stops a second setup while one is active; RestartBluetoothSession and
        // EndBluetoothSession clear the flag.
        if(!BTRunning) {
            this.BTRunning = true;
            // Get local Bluetooth adapter
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // If the adapter is null, then Bluetooth is not supported
            if (mBluetoothAdapter == null) {
                this.RestartBluetoothSession();
            }
            else if (mBluetoothAdapter.isEnabled()) {
                this.setupChat();
            }
            else
            {
                this.RestartBluetoothSession();
            }
        }

    }

    private void setupChat() {
        BTState = BluetoothState.Acquiring;

        // Initialize the buffer for outgoing messages
        mOutStringBuffer = new StringBuffer("");

        // An empty address means no device is configured, which is treated as a failure and
        // retried on the next poll.
        if(!Settings.FriendlyMacAddress.equals("")) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            // If there are paired devices
            if (pairedDevices != null) {
                Boolean DeviceFound = false;
                // Loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    // The adapter address is upper-cased before comparing, so the setting must be
                    // stored in upper case to match.
                    if(device.getAddress().toUpperCase().equals(Settings.FriendlyMacAddress)) {
                        mChatService = new BluetoothChatService(mHandler);
                        this.BTDeviceName = device.getName();
                        DeviceFound = true;
                        this.CurrentMacAddress = Settings.FriendlyMacAddress;
                        // Attempt to connect to the device
                        mChatService.connect(device, true);
                        break;
                    }
                }
                // No bonded device matched, so the session is marked failed and the loop retries.
                if(!DeviceFound) {
                    this.RestartBluetoothSession();
                }

            }
            else
            {
                this.RestartBluetoothSession();
            }
        }
        else
        {
            this.RestartBluetoothSession();
        }
    }

    /**
     * Unlike RestartBluetoothSession, this leaves BTFailed alone and clears runBT, so the polling
     * loop exits instead of retrying.
     */
    public void EndBluetoothSession()
    {
        DebugFile.AddLineToDebugFile("End Bluetooth Session");
        this.runBT = false;
        this.BTRunning = false;
        if (mChatService != null) {
            mChatService.stop();
            mChatService = null;
        }
        this.mBluetoothAdapter = null;
        this.BTState = BluetoothState.Disconnected;
        this.BTDeviceName = "None";
        this.CurrentMacAddress = "";
    }

    /**
     * Leaves runBT true and sets BTFailed, so InitializeNew calls SetupBluetooth again after its
     * next sleep.
     */
    public void RestartBluetoothSession()
    {
        DebugFile.AddLineToDebugFile("Restart Bluetooth Session");
        if (mChatService != null) {
            mChatService.stop();
            mChatService = null;
        }
        this.mBluetoothAdapter = null;
        this.BTRunning = false;
        this.BTFailed = true;

        this.BTState = BluetoothState.Disconnected;
        this.BTDeviceName = "None";
        this.CurrentMacAddress = "";
    }



    // The Handler that gets information back from the BluetoothChatService
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The Handler is bound to the Looper of the thread that builds the service, so these
            // cases run there rather than on the polling thread.
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {

                        case BluetoothChatService.STATE_CONNECTED:
                            break;

                        case BluetoothChatService.STATE_CONNECTING:
                            break;

                        case BluetoothChatService.STATE_LISTEN:
                        case BluetoothChatService.STATE_NONE:
                            break;
                    }
                    break;
                case 2:
                    // Received data is appended to the shared buffer and parsed
                    byte[] readBuf = (byte[]) msg.obj;
                    // Bytes accumulate in a shared buffer, so ExtractBTData can see a packet that
                    // arrived split across several reads.
                    for(int i = 0; i < readBuf.length; i++)
                    {
                        BluetoothUtils.big_buffer.bytes.add(readBuf[i]);
                    }
                    BluetoothUtils.ExtractBTData();
                    break;

                case 5:
                    RestartBluetoothSession();
                    BTFailed = true;
                    break;
            }
        }
    };
}
