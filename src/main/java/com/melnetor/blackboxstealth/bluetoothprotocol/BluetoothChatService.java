package com.melnetor.blackboxstealth.bluetoothprotocol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.melnetor.blackboxstealth.utils.Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth link to the control box: connects to the box's serial port, hands every byte read to
 * the service's handler, and writes the frames queued in BluetoothUtils.MessagesToSend.
 */
public class BluetoothChatService {

    // Constants that indicate the current connection state
    public static final int STATE_NONE = 0;       // we're doing nothing
    public static final int STATE_LISTEN = 1;     // now listening for incoming connections
    public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
    public static final int STATE_CONNECTED = 3;  // now connected to a remote device

    //the serial port profile of the box's RN-42 module
    private static final UUID SerialPortUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private BluetoothSocket mSocket = null;
    private Thread mReadThread = null;
    private Thread mWriteThread = null;
    /**
     * Read by both loops without the lock. It is never cleared, so each instance connects only
     * once.
     */
    private volatile boolean mStopped = false;

    public BluetoothChatService(Handler handler) {
        mHandler = handler;
    }

    //opens the socket on a thread of its own, which then goes on as the read loop; the link to the box is
    //always the secure (bonded) kind, so secure is not looked at
    public synchronized void connect(final BluetoothDevice device, boolean secure) {
        SetState(STATE_CONNECTING);
        mReadThread = new Thread("BluetoothChatService read") {
            @Override
            public void run() {
                InputStream in;
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SerialPortUUID);
                    // Stored before connect() so stop() can close the socket and break a blocking
                    // connect. If stop() has already run, this throws, and ConnectionLost then
                    // stays silent.
                    SetSocket(socket);
                    socket.connect();
                    in = socket.getInputStream();
                    // The writer starts only once connect() has succeeded; STATE_CONNECTED is set
                    // there.
                    StartWriteLoop(socket.getOutputStream());
                } catch (Exception e) {
                    ConnectionLost();
                    return;
                }
                // The read loop runs on this same thread.
                ReadLoop(in);
            }
        };
        mReadThread.start();
    }

    //closes the socket and ends both loops; the handler gets no MESSAGE_TOAST for a stop on purpose
    public synchronized void stop() {
        // Set before closing, so the failed reads and writes that follow end their loops without a
        // MESSAGE_TOAST.
        mStopped = true;
        try {
            if (mSocket != null) mSocket.close();
        } catch (Exception e) {
        }
        // The interrupt wakes the writer from its sleep; a blocked read ends when the socket
        // closes.
        if (mReadThread != null) mReadThread.interrupt();
        if (mWriteThread != null) mWriteThread.interrupt();
        SetState(STATE_NONE);
    }

    private synchronized void SetSocket(BluetoothSocket socket) throws Exception {
        if (mStopped) throw new Exception("stopped");
        mSocket = socket;
    }

    private synchronized void StartWriteLoop(final OutputStream out) throws Exception {
        // A stop() between connect and here must not be followed by a writer starting.
        if (mStopped) throw new Exception("stopped");
        mWriteThread = new Thread("BluetoothChatService write") {
            @Override
            public void run() {
                WriteLoop(out);
            }
        };
        mWriteThread.start();
        SetState(STATE_CONNECTED);
    }

    //every read goes to the handler as MESSAGE_READ with a copy of exactly the bytes read
    private void ReadLoop(InputStream in) {
        byte[] buffer = new byte[1024];
        while (!mStopped) {
            int bytes;
            try {
                bytes = in.read(buffer);
            } catch (Exception e) {
                bytes = -1;
            }
            if (bytes < 0) {
                ConnectionLost();
                return;
            }
            // The copy matters: the next read reuses the buffer while the handler's thread is
            // still processing.
            mHandler.obtainMessage(Constants.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
        }
    }

    //writes each frame not yet sent, one write per frame, then drops the sent ones from the queue
    private void WriteLoop(OutputStream out) {
        while (!mStopped) {
            try {
                // Sending, marking and clearing happen in one hold of the list's monitor, so the
                // indexes stay valid as long as every other user of the list also locks it.
                synchronized (BluetoothUtils.MessagesToSend) {
                    for (int i = 0; i < BluetoothUtils.MessagesToSend.size(); i++) {
                        if (!BluetoothUtils.MessagesToSend.get(i).sent) {
                            out.write(ToBytes(BluetoothUtils.MessagesToSend.get(i).bytes));
                            BluetoothUtils.MarkAsSent(i);
                        }
                    }
                    BluetoothUtils.ClearSentMessages();
                }
                out.flush();
                Thread.sleep(10);
            } catch (Exception e) {
                ConnectionLost();
                return;
            }
        }
    }

    private static byte[] ToBytes(List<Byte> bytes) {
        byte[] frame = new byte[bytes.size()];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = bytes.get(i);
        }
        return frame;
    }

    //the connection failed or dropped: one MESSAGE_TOAST for the service to restart the session, none after stop()
    private synchronized void ConnectionLost() {
        // Test and set under the lock: when both loops fail on the same drop, only one
        // MESSAGE_TOAST goes out.
        if (!mStopped) {
            mStopped = true;
            SetState(STATE_NONE);
            mHandler.obtainMessage(Constants.MESSAGE_TOAST).sendToTarget();
        }
    }

    //MESSAGE_STATE_CHANGE to the handler; BTState is what the screens show
    private void SetState(int state) {
        // STATE_CONNECTING leaves BTState unchanged.
        if (state == STATE_CONNECTED) BluetoothIntentService.BTState = BluetoothIntentService.BluetoothState.Connected;
        if (state == STATE_NONE) BluetoothIntentService.BTState = BluetoothIntentService.BluetoothState.Disconnected;
        mHandler.obtainMessage(Constants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }
}
