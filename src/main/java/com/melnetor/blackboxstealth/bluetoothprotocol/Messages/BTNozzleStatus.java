/*
 * Converts the on/off states of nozzles to bytes and back. Compress reads CurrentStatus from the
 * list it is given and builds a framed message with BTConstants. Extract writes each decoded bit
 * straight into the shared NozzleControlHelper.Nozzles list, so the receiving list must hold the
 * nozzles in the sender's order.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.Control.NozzleControlNozzle;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.ArrayList;
import java.util.List;

public class BTNozzleStatus
{
    static private Byte ThisMessage = (byte)50;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            // count carries on across payload bytes, so byte 3 fills nozzles 0 to 7, byte 4 fills
            // nozzles 8 to 15, and so on.
            int count = 0;

            //Each byte after the header holds eight nozzle states, most significant bit first
            for (int i = 3; i < compressed_data.bytes.size() - 1; i++)
            {
                // If the message has more bits than there are nozzles, get throws and the method
                // returns. Nozzles already set keep their new state, and the padding bits of a
                // partial last byte are never stored.
                try
                {
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 1);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 2);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 3);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 4);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 5);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 6);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 7);
                    NozzleControlHelper.Nozzles.get(count++).CurrentStatus = ExtractNozzleState(compressed_data.bytes.get(i), 8);
                }
                catch (Exception ex)
                {
                    return;
                }
            }
        }
    }

    /**
     * Tests bit nozzlenumber of b, counting from the most significant bit: nozzlenumber 1 builds
     * the mask 2^7 = 128 and nozzlenumber 8 builds 2^0 = 1, so the expected range is 1 to 8.
     */
    public static boolean ExtractNozzleState(byte b, int nozzlenumber)
    {
        // Masking with 0xFF undoes sign extension, so a byte of -128 becomes 128 before the bit
        // test.
        int thisbyte = b & 0xFF;
        int test = (int)Math.pow(2, (8 - nozzlenumber));

        return (thisbyte & test) == test;
    }

    /**
     * True only when every bit set in BitToTestAgainst is also set in BitToTest; for example, 0x0F
     * against 0x05 gives true.
     */
    public static boolean CheckBitTestResult(byte BitToTest, byte BitToTestAgainst)
    {
        return (BitToTest & BitToTestAgainst) == BitToTestAgainst;
    }

    public static ByteArray Compress(List<NozzleControlNozzle> TheseNozzles)
    {
        ByteArray compressed_data = new ByteArray();
        List<Byte> nozzle_bytes = new ArrayList<>();

        for(int i = 0; i < TheseNozzles.size(); i = i + 8)
        {

            // One zero byte is added for each group of eight nozzles, so 10 nozzles give two
            // bytes, and the second holds nozzles 8 and 9 in its top two bits.
            nozzle_bytes.add((byte) 0);

            // When the list ends partway through a group, get throws and the empty catch leaves
            // the remaining low bits at zero.
            try
            {
                // Subtracting 128 from 0 gives -128, which as a byte is 0x80, the top bit. Each
                // later nozzle adds a smaller power of two once, so the sum never carries into
                // another bit.
                if (TheseNozzles.get(i).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) - 128));

                if (TheseNozzles.get(i + 1).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 64));

                if (TheseNozzles.get(i + 2).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 32));

                if (TheseNozzles.get(i + 3).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 16));

                if (TheseNozzles.get(i + 4).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 8));

                if (TheseNozzles.get(i + 5).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 4));

                if (TheseNozzles.get(i + 6).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 2));

                if (TheseNozzles.get(i + 7).CurrentStatus)
                    nozzle_bytes.set(i / 8, (byte) (nozzle_bytes.get(i / 8) + 1));
            }
            catch (Exception ex)
            {
            }
        }
        // The header length is the number of packed bytes, not the number of nozzles.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, nozzle_bytes.size());
        compressed_data.bytes.addAll(nozzle_bytes);
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    public static void Test()
    {
    }
}
