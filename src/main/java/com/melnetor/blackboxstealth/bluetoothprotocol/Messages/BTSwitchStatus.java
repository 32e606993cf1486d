/*
 * Packs and unpacks section switch states as message type 0x29: three payload bytes, each holding
 * four 2-bit states. Extract splits the bytes with ExtractSwitchState and pushes the states into
 * SwitchInputHelper.SectionSwitches. If a reset is pending, it then resets the on-screen statuses.
 * CompressSwitchState and Compress build the same byte layout for sending.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSwitchStatus {
    private static Byte ThisMessage = 0x29;
    /**
     * Three payload bytes with four switches per byte cover twelve switches.
     */
    private static Byte ThisMessageSize = 3;

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)  {
        if (IdentifyMessage(compressed_data)) {
            try {
                // The array has room for 24 switches, but only the first 12 entries are filled
                // from the three bytes. The rest keep Java's default of 0.
                short[] switchstatus = new short[24];
                byte[] OnScreenSwitchStatus = new byte[3];
                short switchcount = 0;
                for (int i = 0; i <= 2; i++) {
                    // Payload bytes sit at indices 3 to 5. Within each byte, switch 1 is the top
                    // two bits, so each group of four is stored most significant first.
                    OnScreenSwitchStatus[i] = compressed_data.bytes.get(i + 3).byteValue();
                    switchstatus[switchcount] = (short)ExtractSwitchState(OnScreenSwitchStatus[i],1);
                    switchcount++;
                    switchstatus[switchcount] = (short)ExtractSwitchState(OnScreenSwitchStatus[i],2);
                    switchcount++;
                    switchstatus[switchcount] = (short)ExtractSwitchState(OnScreenSwitchStatus[i], 3);
                    switchcount++;
                    switchstatus[switchcount] = (short)ExtractSwitchState(OnScreenSwitchStatus[i],4);
                    switchcount++;
                }
                // At most 24 states are applied. With an empty switch list, LoopCount is -1 and
                // the loop does nothing. Entries past the 24th in a longer list are left
                // unchanged.
                int LoopCount = SwitchInputHelper.SectionSwitches.size() - 1;
                if (LoopCount > 23) LoopCount = 23;
                    for(int i =0;i<= LoopCount;i++)
                        {
                            SwitchInputHelper.SectionSwitches.get(i).SetState(switchstatus[i]);
                        }
                 //Initialise the onscreen section switch states once when requested
                 if(SwitchInputHelper.DoInitialiseSectionStatus) {
                     SwitchInputHelper.ResetOnscreenSectionSwitchStatus();
                     // Clearing the flag after the reset makes it a one-shot request. Later status
                     // messages skip the reset until the flag is set again.
                     SwitchInputHelper.DoInitialiseSectionStatus = false;
                 }
            } catch (Exception ex){}

        }
    }

    //Extract a 2-bit switch state from a status byte holding four switches
    public static byte ExtractSwitchState(byte b, int switchnumber)
    {
        byte comp = 0;
        // Masking with 0xff gives the byte's unsigned value, 0 to 255, before the bit tests.
        int thisbyte = b & 0xff;
        // Example with 0xB4 (1011 0100): switch 1 gives 10 = 2, switch 2 gives 11 = 3, switch 3
        // gives 01 = 1, and switch 4 gives 00 = 0. Any other switchnumber returns 0.
        if(switchnumber == 1) comp = (byte)(((thisbyte & 0x80) + (thisbyte & 0x40)) >> 6);
        if(switchnumber == 2) comp = (byte)(((thisbyte & 0x20) + (thisbyte & 0x10)) >> 4);
        if(switchnumber == 3) comp = (byte)(((thisbyte & 0x08) + (thisbyte & 0x04)) >> 2);
        if(switchnumber == 4) comp = (byte)((thisbyte & 0x02) + (thisbyte & 0x01));
        return comp;
    }

    //Pack four 2-bit switch states into one byte
    public static byte CompressSwitchState(short Switch1State,short Switch2State,short Switch3State,short Switch4State)
    {
        byte finalbyte =(byte)0;
        // Each state must be 0 to 3, or it spills into the neighbouring switch's bits. Example:
        // states 2, 3, 1, 0 give -128 + 48 + 4 + 0 = -76 in byte arithmetic. That is bit pattern
        // 0xB4, the same byte split in the example above.
        finalbyte += (byte)(Switch1State << 6);
        finalbyte += (byte)(Switch2State << 4);
        finalbyte += (byte)(Switch3State << 2);
        finalbyte += (byte)(Switch4State);
        return finalbyte;
    }

    public static ByteArray Compress(byte[] switchbytes) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // Copies exactly the first three bytes of switchbytes. A shorter array throws, and any
        // extra bytes are ignored.
        for (int i = 0; i <= 2; i++) {
            compressed_data.bytes.add(switchbytes[i]);
        }
        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
