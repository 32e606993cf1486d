package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.AUXSwitchingHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

/**
 * Carries the AUX enable flag and switch count. The individual switches follow as separate
 * BTSettingsAuxSwitch messages.
 */
public class BTSettingsAux {

    private static Byte ThisMessage = (byte) 0x34;
    /**
     * One flag byte plus a two-byte switch count give 3.
     */
    private static Byte ThisMessageSize = (byte) 3;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // STANDARD:
            // byte1 = packet size, b2=packet type,b3 to (b3+b1 -2) data

            AUXSwitchingHelper.AUXControlEnabled = BTConvert.ByteToBoolean(compressed_data, 3);
            // Clearing the list here means this message must arrive before the switch messages.
            // Switches received earlier are discarded.
            AUXSwitchingHelper.NumberOfAuxSwitches = BTConvert.BytesToInt16(compressed_data, -1);

            // Now get ready for the Aux switch data
            AUXSwitchingHelper.AuxSwitches.clear();

        }
    }

    public static ByteArray Compress() {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // Add the settings
        compressed_data.bytes.addAll(BTConvert.ToByte(AUXSwitchingHelper.AUXControlEnabled, false));
        compressed_data.bytes.addAll(BTConvert.ToBytes(AUXSwitchingHelper.NumberOfAuxSwitches, false));

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

}
