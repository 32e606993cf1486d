/*
 * Handles message 0x0F, which carries one variable-rate grid cell: a cell index, a rate and a
 * 6-character color. Extract appends each decoded cell to VRTJob.Cells. Nothing here clears that
 * list, so cells accumulate across messages.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.VRTGridCell;
import com.melnetor.blackboxstealth.fileutil.VRTJob;

public class BTMapVRTGridCell {
    private static Byte ThisMessage =  (byte)0x0F;
    /**
     * 0x0C is 12 bytes: a 2-byte cell index, a 4-byte float rate and a 6-byte color.
     */
    private static Byte ThisMessageSize =  (byte)0x0C;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    private static short Cell = 0;
    private static float Rate = 0;
    private static String Color = "";

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            Cell = BTConvert.BytesToInt16(compressed_data, 3);
            Rate = BTConvert.BytesToSingle(compressed_data, -1);
            // The color is a fixed 6-byte field right after the rate. Compress writes it with
            // ToBytes(ThisColor, 6), so both sides use the same width, as in "FF00FF".
            Color = BTConvert.BytesToString(compressed_data, 6, -1);

            VRTJob.Cells.add(new VRTGridCell(Cell, Rate, Color));
        }
    }

    public static ByteArray Compress(short ThisCell, float ThisRate, String ThisColor)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisCell, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisRate, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisColor, 6));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Test round-trips cell 5, rate 252 and "FF00FF". Because Extract appends, running it also
     * adds a cell to VRTJob.Cells.
     */
    public static Boolean Test()
    {
        short thiscell = 5;
        float thisrate = 252;
        String thiscolor = "FF00FF";

        ByteArray b = Compress(thiscell, thisrate, thiscolor);
        Extract(b);

        if (
                (thiscell == Cell) &&
                        (thisrate == Rate) &&

                        (thiscolor.equals(Color))
                )

        {
            return true;
        }

        return false;
    }
}
