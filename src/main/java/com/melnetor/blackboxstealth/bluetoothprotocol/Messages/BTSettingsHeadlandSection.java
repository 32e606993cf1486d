/*
 * Carries one headland section's settings as message type 30: section number, width, on delay, off
 * delay and overlap percentage. Compress encodes these values in that order. Extract decodes a
 * matching frame in the same order and hands all five values to
 * HeadlandControlHelper.SetSectionSettings in one call.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsHeadlandSection {

    private static Byte ThisMessage = 30;
    /**
     * Counting a short as 2 bytes and a double as 8, the payload is 2 + 8 + 2 + 2 + 8 = 22 bytes.
     */
    private static Byte ThisMessageSize = 22;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * A frame of any other type is ignored. A decoding exception is swallowed before the helper
     * runs, so a short or malformed frame produces no section update.
     */
    public static void Extract(ByteArray compressed_data)
    {
        if(IdentifyMessage(compressed_data))
        {
            try {
                short SectionNoTemp = BTConvert.BytesToInt16(compressed_data, 3);
                double WidthTemp = BTConvert.BytesToDouble(compressed_data, -1);
                short DelayOnTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short DelayOffTemp = BTConvert.BytesToInt16(compressed_data, -1);
                double PercentageOverlapTemp = BTConvert.BytesToDouble(compressed_data, -1);

                HeadlandControlHelper.SetSectionSettings(SectionNoTemp, WidthTemp, DelayOnTemp, DelayOffTemp, PercentageOverlapTemp);
            }
            catch(Exception ex)
            {

            }
        }
    }

    public static ByteArray Compress(int SectionNo, double Width, int DelayOn, int DelayOff, double PercentOverlap) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // The int parameters are narrowed to short, so values outside -32768..32767 wrap. For
        // example, a delay of 40000 arrives as -25536.
        compressed_data.bytes.addAll(BTConvert.ToBytes((short)SectionNo, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Width, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes((short)DelayOn, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes((short)DelayOff, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(PercentOverlap, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
