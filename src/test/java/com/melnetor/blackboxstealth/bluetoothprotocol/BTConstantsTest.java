package com.melnetor.blackboxstealth.bluetoothprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTCommandMessage;
import com.melnetor.blackboxstealth.bluetoothprotocol.Messages.BTGPSMessage;
import com.melnetor.blackboxstealth.utils.Globals;

import org.junit.Test;

public class BTConstantsTest {

    @Test
    public void GPSMessageSurvivesItsFrameRoundTrip() {
        assertTrue(BTGPSMessage.Test());
    }

    @Test
    public void CommandFrameHasItsHeaderCheckAndEndAndIsDispatched() {
        ByteArray frame = BTCommandMessage.Compress((byte) 4, 0);
        assertEquals(7, frame.bytes.size());
        assertEquals(0x7B, (int) frame.bytes.get(0));
        assertEquals(0, (int) frame.bytes.get(1));
        assertEquals(2, (int) frame.bytes.get(2));
        assertEquals(0x7D, (int) frame.bytes.get(6));

        //noise before the frame is skipped; command 4 puts the app on the work screen
        Globals.WorkMode = 0;
        BluetoothUtils.big_buffer.bytes.clear();
        BluetoothUtils.big_buffer.bytes.add((byte) 0x55);
        BluetoothUtils.big_buffer.bytes.addAll(frame.bytes);
        BluetoothUtils.ExtractBTData();
        assertEquals(Globals.WORKMODE_WORKSCREEN, Globals.WorkMode);
    }
}
