package com.melnetor.blackboxstealth.bluetoothprotocol;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

public class BluetoothChatService {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public BluetoothChatService(Handler handler) {
    }

    public void connect(BluetoothDevice device, boolean secure) {
    }

    public void stop() {
    }
}
