/*
 * Packs and unpacks AB header messages (0x13) that carry an AB type and a point count. Extract
 * stores both in public static fields that other code reads. Test round-trips a sample through
 * Compress and Extract.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTMapABHeader {
    private static Byte ThisMessage =  (byte)0x13;
    private static Byte ThisMessageSize =  (byte)0x03;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static short ABType = 0;
    public static short NumberPoints = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            // The type is read at fixed index 3, and the count follows with offset -1. This is the
            // same order Compress writes them: the type via ToByte, then the points via ToBytes.
            ABType = BTConvert.ByteToInt16(compressed_data, 3);
            NumberPoints = BTConvert.BytesToInt16(compressed_data, -1);
        }
    }

    public static ByteArray Compress(short ThisABType, short ThisPoints)
    {
        ByteArray compressed_data = new ByteArray();

        // The header always declares ThisMessageSize (3) as the payload size, whatever values are
        // passed.
        compressed_data  = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToByte(ThisABType, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPoints, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    public static Boolean Test()
    {
        short thisab = 0x02;
        short thispoints = 0x16;

        // Test packs type 2 and 22 points (0x16), then unpacks them, and returns true only if both
        // static fields match. Running it therefore overwrites ABType and NumberPoints.
        ByteArray b = Compress(thisab, thispoints);
        Extract(b);

        if ((thisab == ABType) && (thispoints == NumberPoints))
        {
            return true;
        }

        return false;
    }
}
