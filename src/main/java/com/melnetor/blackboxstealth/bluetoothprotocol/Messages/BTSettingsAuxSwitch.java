package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.AUXSwitchingHelper;
import com.melnetor.blackboxstealth.Control.Components.AUXSwitch;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

/**
 * Carries one AUX switch as a two-byte switch number followed by its name.
 */
public class BTSettingsAuxSwitch {

    private static Byte ThisMessage = (byte) 0x35;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // STANDARD:
            // byte1 = packet size, b2=packet type,b3 to (b3+b1 -2) data

            // Two bytes switch number followed by the switch name
            short SwitchNumber = BTConvert.BytesToInt16(compressed_data, 3);
            // The name length is the payload length in byte 2 minus the two number bytes, and the
            // name is read from where the number ended. Example: a 6-byte name gives byte 2 = 8.
            String SwitchName = BTConvert.BytesToString(compressed_data, BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)) - 2, -1);


            // Add as an Aux Switch with default settings
            AUXSwitchingHelper.AuxSwitches.add(new AUXSwitch(SwitchNumber, (short) 0, (short) 0, SwitchName));

        }
    }

    /**
     * The declared payload size is the name bytes plus 2 for the switch number.
     */
    public static ByteArray Compress(short ThisSwitchNumber, String ThisAuxSwitchName) {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Convert the entire settings string to a byte string (with length bytes)
        List<Byte> textmessage_bytes = BTConvert.ToBytes(ThisAuxSwitchName);

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, textmessage_bytes.size() + 2);

        // Add the settings as a byte string
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisSwitchNumber, true));
        compressed_data.bytes.addAll(textmessage_bytes);

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

}
