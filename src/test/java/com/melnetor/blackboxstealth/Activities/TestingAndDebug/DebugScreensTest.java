package com.melnetor.blackboxstealth.Activities.TestingAndDebug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melnetor.blackboxstealth.R;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTValueMessage;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Before
    public void EmptyQueue() {
        // The send queue is static, so it is cleared to leave only this test's frames.
        BluetoothUtils.MessagesToSend.clear();
        Settings.HomeButtonPressed = false;
    }

    private static void AssertQueued(ByteArray frame) {
        assertTrue(BluetoothUtils.MessagesToSend.stream().anyMatch(queued -> queued.bytes.equals(frame.bytes)));
    }

    private static void AssertCommandQueued(int command, int other) {
        AssertQueued(BTCommandMessage.Compress((byte) command, other));
    }

    @Test
    public void DeveloperScreenAsksForItsValuesAndSendsASwitch() {
        ActivityController<DeveloperActivity> screen = Robolectric.buildActivity(DeveloperActivity.class).setup();
        // Opening the screen asks the box for its values with command 94 and 0.
        AssertCommandQueued(94, 0);

        // Aux starts off, so the click turns it on and sends value 22 as 1.
        Settings.Aux = false;
        screen.get().findViewById(R.id.swtAux).performClick();
        AssertQueued(BTValueMessage.Compress((short) 22, 1));
        screen.pause();
    }

    @Test
    public void GPSDebugRelayButtonsSendTheirCommands() {
        ActivityController<GPSDebugActivity> screen = Robolectric.buildActivity(GPSDebugActivity.class).setup();
        // Opening the screen sends commands 37 and 38 with 0; the two section buttons send them
        // with 1.
        AssertCommandQueued(37, 0);
        AssertCommandQueued(38, 0);

        screen.get().findViewById(R.id.btnGPSTestSection1).performClick();
        screen.get().findViewById(R.id.btnGPSTestSection2).performClick();
        AssertCommandQueued(37, 1);
        AssertCommandQueued(38, 1);
        screen.stop();
    }

    @Test
    public void AgrexButtonsSendTheirCommands() {
        ActivityController<AgrexTestActivity> screen = Robolectric.buildActivity(AgrexTestActivity.class).setup();
        Activity agrex = screen.get();
        agrex.findViewById(R.id.btnFindADC).performClick();
        agrex.findViewById(R.id.btnSendTest).performClick();
        // The valve buttons act on raw touches rather than clicks, so down and up events are
        // dispatched.
        agrex.findViewById(R.id.btnOpenValve).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        agrex.findViewById(R.id.btnCloseValve).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        agrex.findViewById(R.id.btnCloseValve).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        // These five actions queue 78 with 0 and with 5, then 64, 65 and 66.
        AssertCommandQueued(78, 0);
        AssertCommandQueued(78, 5);
        AssertCommandQueued(64, 0);
        AssertCommandQueued(65, 0);
        AssertCommandQueued(66, 0);
        screen.pause();
    }

    @Test
    public void USBDebugShowsTheUSBState() throws Exception {
        USBDebugActivity usb = Robolectric.buildActivity(USBDebugActivity.class).setup().get();
        TextView data = usb.findViewById(R.id.txtUSBData);
        // This waits up to 40 × 50 ms = 2 s of wall time for the read thread's text, idling the
        // main looper so that the posted text is set.
        for (int wait = 0; wait < 40 && data.getText().length() == 0; wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(data.getText().toString().startsWith("USB_DISCONNECTED"));
        assertTrue(data.getText().toString().contains("No Connection."));
        usb.onBackPressed();
        //the read thread's last text is set within this test, not in the next one's set-up
        usb.USBReadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
