/*
 * Packs the selected farm, field, VRT description, pause description, width and default rate into
 * one backtick-separated text message of type 0x0B, and unpacks such a message back into private
 * static fields. Compress joins the six strings and wraps them with the shared start and end
 * builders. Extract checks the type, takes the text length from the unsigned byte at index 2, and
 * reads the text from index 3 on. Test runs one Compress/Extract round trip over the same static
 * fields, so it overwrites whatever Extract last stored.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

public class BTSelectedJobSettings {

    private static Byte ThisMessage = (byte) 0x0B;

    /**
     * These hold the last values unpacked by Extract, and keep their old contents when a message
     * splits into fewer than five words.
     */
    private static String SelectedFarmName = "";
    private static String SelectedFieldName = "";
    private static String SelectedVRTDescription = "";
    private static String SelectedPauseDescription = "";
    private static String SelectedWidth = "";
    private static String DefaultRate = "";

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // String with all the settings in: Farm`Field`VRT`Pause`Width`DefaultRate
            String SettingsString = BTConvert.BytesToString(compressed_data, BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)), 3);

            // A value that itself contains a backtick splits into extra words and shifts every
            // later field by one; a farm of "A`B" puts B into the field name.
            String[] words = SettingsString.split("`");

            // Five words are required, and split drops trailing empty strings, so "F`G`V`P``"
            // (empty width and rate) gives only four words and nothing is stored.
            if (words.length > 4) {

                SelectedFarmName = words[0];
                SelectedFieldName = words[1];
                SelectedVRTDescription = words[2];
                SelectedPauseDescription = words[3];
                SelectedWidth = words[4];
                // An empty trailing rate is dropped by split
                DefaultRate = words.length > 5 ? words[5] : "";

            }

        }

    }

    /**
     * The argument order is farm, field, VRT, pause, width, rate, which is the word order Extract
     * expects; the size handed to BuildStartOfMessage is the byte count of the joined text.
     */
    public static ByteArray Compress(String FarmName, String FieldName, String VRTDescription, String PauseDescription, String Width, String DefaultRate) {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Convert the entire settings string to a byte string (with length bytes)
        List<Byte> farmfieldname_bytes = BTConvert.ToBytes(FarmName + "`" + FieldName + "`" + VRTDescription + "`" + PauseDescription + "`" + Width + "`" + DefaultRate);

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, farmfieldname_bytes.size());

        // Add the settings as a byte string
        compressed_data.bytes.addAll(farmfieldname_bytes);

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

    public static Boolean Test() {

        // TEST DATA
        String farmname = "Hillside Acres";
        String fieldname = "Show Field";
        String pausename = "Spreading 2016";
        String vrtname = "VRT - TSP 2016";
        String width = "24.0";
        String rate = "100.0";

        // COMPRESS
        ByteArray b = BTSelectedJobSettings.Compress(farmname, fieldname, vrtname, pausename, width, rate);

        // EXTRACT
        BTSelectedJobSettings.Extract(b);

        // The check covers farm, field, VRT, pause and width.
        if (farmname.equals(SelectedFarmName)
                && fieldname.equals(SelectedFieldName)
                && vrtname.equals(SelectedVRTDescription)
                && pausename.equals(SelectedPauseDescription)
                && width.equals(SelectedWidth)
                )
        {

            return true;

        }
        else {

            return false;

        }

    }

}
