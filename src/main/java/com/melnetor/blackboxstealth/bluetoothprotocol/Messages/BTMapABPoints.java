/*
 * Packs and unpacks message 0x14, which carries a pair of doubles. Extract stores them in the
 * public static fields PointX and PointY and touches no other state.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTMapABPoints {

    private static Byte ThisMessage =  (byte)0x14;
    /**
     * 0x10 is 16 bytes, the size of two 8-byte doubles.
     */
    private static Byte ThisMessageSize =  (byte)0x10;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }
    public static double PointX = 0;
    public static double PointY = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            // X is read at fixed index 3, and Y follows with offset -1, matching the X-then-Y
            // order in Compress.
            PointX = BTConvert.BytesToDouble(compressed_data, 3);
            PointY = BTConvert.BytesToDouble(compressed_data, -1);
        }
    }

    public static ByteArray Compress(double ThisPointX, double ThisPointY)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPointX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPointY, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Test round-trips (-2.17272, 51.278272) and compares with exact ==. It passes only if the
     * double encoding keeps every bit, and it leaves the test point in PointX and PointY.
     */
    public static Boolean Test()
    {
        double thispointx = -2.17272;
        double thispointy = 51.278272;

        ByteArray b = Compress(thispointx, thispointy);

        Extract(b);

        if ((thispointx == PointX) && (thispointy == PointY))
        {
            return true;
        }

        return false;
    }
}
