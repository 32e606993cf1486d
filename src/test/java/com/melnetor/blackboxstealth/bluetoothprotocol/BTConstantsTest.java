package com.melnetor.blackboxstealth.bluetoothprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTGPSMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTSettingsGeneral;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTTextMessage;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

import org.junit.Test;

public class BTConstantsTest {

    @Test
    public void GPSMessageSurvivesItsFrameRoundTrip() {
        assertTrue(BTGPSMessage.Test());
    }

    @Test
    public void CommandFrameHasItsHeaderCheckAndEndAndIsDispatched() {
        // Command 4 with value 0 gives 7 bytes: 0x7B, id 0, size 2, the 2 payload bytes, the check
        // byte and 0x7D.
        ByteArray frame = BTCommandMessage.Compress((byte) 4, 0);
        assertEquals(7, frame.bytes.size());
        assertEquals(0x7B, (int) frame.bytes.get(0));
        assertEquals(0, (int) frame.bytes.get(1));
        assertEquals(2, (int) frame.bytes.get(2));
        assertEquals(0x7D, (int) frame.bytes.get(6));

        //noise before the frame is skipped; command 4 puts the app on the work screen
        Globals.WorkMode = Globals.WORKMODE_STARTSCREEN;
        // big_buffer is static, so it is emptied first; bytes left from another test would
        // otherwise run into this frame.
        BluetoothUtils.big_buffer.bytes.clear();
        BluetoothUtils.big_buffer.bytes.add((byte) 0x55);
        BluetoothUtils.big_buffer.bytes.addAll(frame.bytes);
        BluetoothUtils.ExtractBTData();
        assertEquals(Globals.WORKMODE_WORKSCREEN, Globals.WorkMode);
    }

    //a frame that comes in two reads is kept until its end arrives, though a "{" inside it looks like a start
    @Test
    public void FrameSplitOverTwoReadsIsTakenWhenItsEndArrives() {
        String text = "Check {A B} sections before the next pass over the headland";
        ByteArray frame = BTTextMessage.Compress(text);
        BluetoothUtils.big_buffer.bytes.clear();
        // The first 50 bytes hold the "{" of the text but not the frame's end byte.
        BluetoothUtils.big_buffer.bytes.addAll(frame.bytes.subList(0, 50));
        BluetoothUtils.ExtractBTData();
        BluetoothUtils.big_buffer.bytes.addAll(frame.bytes.subList(50, frame.bytes.size()));
        BluetoothUtils.ExtractBTData();
        assertEquals(text, BTTextMessage.TextMessage);
    }

    //a vehicle name longer than its 30-byte field is cut to it, and the settings frame keeps its size
    @Test
    public void LongVehicleNameIsCutToItsFieldInTheSettingsFrame() {
        // Settings.Vehicle is static and keeps this value after the test.
        Settings.Vehicle = "John Deere 6155R with front linkage";
        ByteArray frame = BTSettingsGeneral.Compress();
        // The 134-byte payload plus 5 framing bytes; the long name does not lengthen the frame.
        assertEquals(134 + 5, frame.bytes.size());
        BTSettingsGeneral.Extract(frame);
        // Only the first 30 characters of the name come back.
        assertEquals("John Deere 6155R with front li", Settings.Vehicle);
    }
}
