package com.melnetor.blackboxstealth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothIntentService;
import com.melnetor.blackboxstealth.standin.StandInBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.function.BooleanSupplier;

//The host's part of the stand-in box under Robolectric: the adapter on, the box bonded
//(an RN-42: MAC 00:06:66:..., name RNBT-...), the shared shadow socket wired to a StandInBox, and the app's
//BluetoothIntentService created and started once the app has called startService for it.
public class BoxHost {

    public static final String MAC = "00:06:66:AB:CD:EF";
    public static StandInBox Box = null;
    private static BluetoothDevice Device = null;
    /**
     * These are static and outlive a test. Stop() sets them back to null so the next Start builds
     * afresh.
     */
    private static ServiceController<BluetoothIntentService> Service = null;

    //bonds the box and wires its socket; the app connects once Settings.FriendlyMacAddress is MAC
    public static StandInBox Start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Device = adapter.getRemoteDevice(MAC);
        shadowOf(Device).setName("RNBT-CDEF");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(Device)));
        Box = new StandInBox();
        Wire();
        return Box;
    }

    //the socket is one static shared by every connect and stays closed once closed: a fresh one for each link
    private static void Wire() {
        try {
            // Without the reset, createRfcommSocket hands back the socket of the last link, which
            // is closed once the box has stopped.
            ShadowBluetoothDevice.reset();
            // The UUID is random because only the shadow socket the app will also get matters
            // here.
            ShadowBluetoothSocket socket = Shadow.extract(Device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
            // The box reads what the app writes (the sink) and writes into the app's input (the
            // feeder).
            Box.Start(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
        } catch (Exception e) {
            // The exception is wrapped so that Start and Idle need no throws clause.
            throw new RuntimeException(e);
        }
    }

    //the app's Bluetooth service, created and started when the app has asked for it; null until then
    public static BluetoothIntentService ServiceIfStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        // It is only peeked at first, so that a start for another service is left queued. Only the
        // first start is built; later ones stay in the queue.
        if (Service == null && intent != null
                && intent.getComponent().getClassName().equals(BluetoothIntentService.class.getName())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The command is started with flags 0 and start id 1.
            Service = Robolectric.buildService(BluetoothIntentService.class, intent).create().startCommand(0, 1);
        }
        return Service == null ? null : Service.get();
    }

    //one turn of the host: runs what is due on the main looper, starts the service, re-wires a dropped link
    public static void Idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ServiceIfStarted();
        // A box that has dropped its link gets a fresh socket here on the next turn. After Stop(),
        // Box is null and nothing is wired.
        if (Box != null && !Box.Connected) Wire();
    }

    //idles until the condition holds; false when it has not within the time
    public static boolean IdleUntil(BooleanSupplier Condition, long TimeoutMillis) {
        long end = System.currentTimeMillis() + TimeoutMillis;
        while (true) {
            Idle();
            // The condition is checked before the deadline, so there is always at least one turn,
            // even with a timeout of 0.
            if (Condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                // The sleep lets the box's threads and the service's threads run between turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    //destroys the service (its session ends) and switches the box off
    public static void Stop() {
        if (Service != null) Service.destroy();
        Service = null;
        if (Box != null) Box.Stop();
        Box = null;
    }
}
