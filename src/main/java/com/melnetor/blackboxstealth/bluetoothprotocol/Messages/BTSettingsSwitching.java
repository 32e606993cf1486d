/*
 * Encodes and decodes the switch-input settings message, type 0x25. Compress writes five settings
 * after the start-of-message header. Extract reads them back in the same order and passes them to
 * SwitchInputHelper.SetSettings in one call. The reads depend on position, so both methods must
 * agree on the order and width of every field.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.SwitchInputHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsSwitching {
    private static Byte ThisMessage = 0x25;
    /**
     * Payload length in bytes. Each boolean takes one byte and each short takes two, so 1 + 2 + 2
     * + 1 + 2 = 8, which matches what Compress appends.
     */
    private static Byte ThisMessageSize = 8;

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)){
            try {
                // The first field starts at index 3, just after the header. The later reads pass
                // -1 instead of an index, so they depend on being made in exactly this order.
                boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                short NoSections = BTConvert.BytesToInt16(compressed_data, -1);
                short SwitchLocationTemp = BTConvert.BytesToInt16(compressed_data, -1);
                boolean ReversePolarityTemp = BTConvert.ByteToBoolean(compressed_data, -1);
                short OverrideModeTemp = BTConvert.BytesToInt16(compressed_data, -1);
                // The (short) 2 argument is a fixed value that does not come from the message.
                // SetSettings is reached only after all five reads succeed. An exception from any
                // read is caught and ignored, so nothing is applied.
                SwitchInputHelper.SetSettings(EnabledTemp, NoSections, ReversePolarityTemp, OverrideModeTemp, (short) 2, SwitchLocationTemp);
            } catch (Exception ex){}
        }
    }

    public static ByteArray Compress(boolean Enabled, short NoSections, short SwitchLocation, boolean ReversePolarity, short SwitchInputOverrideMode) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NoSections, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(SwitchLocation, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(ReversePolarity, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(SwitchInputOverrideMode, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

}
