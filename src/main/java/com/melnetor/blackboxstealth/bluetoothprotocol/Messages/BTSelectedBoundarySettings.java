package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

/**
 * Carries the selected boundary number and its offset in metres as one backtick-separated text
 * string.
 */
public class BTSelectedBoundarySettings {

    private static Byte ThisMessage = (byte) 0x1C;

    public static int SelectedBoundary = 0;
    public static double SelectedBoundaryOffsetM = 0;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // String with all the settings in: Boundary`Offset
            String SettingsString = BTConvert.BytesToString(compressed_data, BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)), 3);

            // The text length comes from byte 2 and the text starts at offset 3.
            String[] words = SettingsString.split("`");

            // With fewer than two fields the previous values stay as they were. A non-numeric
            // field makes the parse throw out of Extract.
            if (words.length > 1) {

                SelectedBoundary = Integer.parseInt(words[0]);
                SelectedBoundaryOffsetM = Double.parseDouble(words[1]);

            }
        }
    }

    /**
     * Double.toString writes 1.5 as "1.5", which Extract reads back with Double.parseDouble.
     */
    public static ByteArray Compress(int ThisBoundaryType, double ThisBoundaryOffset) {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Convert the entire settings string to a byte string (with length bytes)
        List<Byte> boundarysettings_bytes = BTConvert.ToBytes(Integer.toString(ThisBoundaryType) + "`" + Double.toString(ThisBoundaryOffset));

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, boundarysettings_bytes.size());

        // Add the settings as a byte string
        compressed_data.bytes.addAll(boundarysettings_bytes);

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

}
