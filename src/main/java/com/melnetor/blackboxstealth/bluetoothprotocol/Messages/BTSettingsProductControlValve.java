/*
 * Carries one valve's full configuration as message type 40: nine shorts, a double meter
 * calibration and a polarity flag. Compress writes these from its parameters in that order.
 * Extract decodes a matching frame in the same order and appends a new Valve built from the values
 * to ProductControlHelper.ValveControls.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.Components.Valve;
import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsProductControlValve {
    private static Byte ThisMessage = 40;
    /**
     * Nine shorts, one double and one flag give 9 × 2 + 8 + 1 = 27 bytes.
     */
    private static Byte ThisMessageSize = 27;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * Each matching frame appends a Valve, and nothing looks up or replaces an existing entry.
     * Receiving the same valve twice therefore leaves two entries. A decoding exception is
     * swallowed before the add, so a malformed frame adds nothing.
     */
    public static void Extract(ByteArray compressed_data) {
        if(IdentifyMessage(compressed_data))
        {
            try {
                // On the wire, valve number comes before valve location.
                short ValveNoTemp = BTConvert.BytesToInt16(compressed_data, 3);
                short ValveLocationTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short NodeIdTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short ValveTypeTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short FeedbackTypeTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short DeadbandPercentTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short TimeCloseToOpenMsTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short BreakpointPercentTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short FeedbackTimeMsTemp = BTConvert.BytesToInt16(compressed_data, -1);
                double MeterCalTemp = BTConvert.BytesToDouble(compressed_data, -1);
                boolean ReversePolarity = BTConvert.ByteToBoolean(compressed_data, -1);

                // The Valve constructor takes location first and number second, the reverse of the
                // wire order. Both are shorts, so swapping these arguments would mix up the two
                // fields without any error.
                ProductControlHelper.ValveControls.add(new Valve(ValveLocationTemp, ValveNoTemp, NodeIdTemp, ValveTypeTemp,
                        FeedbackTypeTemp, DeadbandPercentTemp, TimeCloseToOpenMsTemp, BreakpointPercentTemp,
                        FeedbackTimeMsTemp, MeterCalTemp, ReversePolarity));
            }
            catch(Exception ex)
            {

            }
        }
    }


    /**
     * The parameter order follows the wire order and Extract's read order, not the Valve
     * constructor's argument order.
     */
    public static ByteArray Compress(short ValveNo, short ValveLocation, short NodeId, short ValveType, short FeedbackType,
                                     short DeadbandPercent, short TimeCloseToOpenMs, short BreakpointPercent,
                                     short FeedbackTimeMs, double MeterCal, boolean ReversePolarity) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.addAll(BTConvert.ToBytes(ValveNo, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ValveLocation, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NodeId, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ValveType, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(FeedbackType, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(DeadbandPercent, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(TimeCloseToOpenMs, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(BreakpointPercent, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(FeedbackTimeMs, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(MeterCal, true));
        // The polarity flag is the only one-byte field and comes last, just as Extract reads it
        // last.
        compressed_data.bytes.addAll(BTConvert.ToByte(ReversePolarity, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
