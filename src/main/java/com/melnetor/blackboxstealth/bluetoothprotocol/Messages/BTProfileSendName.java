/*
 * Sends the current profile as a 2-byte type followed by its name. On receipt, it stores both
 * values in static fields and in Settings.CurrentProfileType and Settings.CurrentProfileName.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.List;

public class BTProfileSendName {

    static private Byte ThisMessage = (byte)34;

    public static short ProfileType = 0;

    public static String ProfileName = "";


    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            // The type fills bytes 3 and 4; the name read that follows passes -1 as its start, so
            // it comes after the type.
            ProfileType = (BTConvert.BytesToInt16(compressed_data, 3));
            /*Length of name, less the two profile type bytes*/
            ProfileName = BTConvert.BytesToString(compressed_data,
                    BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)) - 2, -1);

            // Settings is updated only after both the type and the name have been decoded.
            Settings.CurrentProfileType = ProfileType;
            Settings.CurrentProfileName = ProfileName;
        }
    }

    public static ByteArray Compress(short ThisProfileType, String ThisProfileName)
    {
        ByteArray compressed_data = new ByteArray();
        List<Byte> profilestring_bytes = BTConvert.ToBytes(ThisProfileName);
        // The header length covers the type and the name, hence the +2. For a 5-byte name it is 7,
        // and Extract reads 7 - 2 = 5 name bytes.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, profilestring_bytes.size() + 2);

        /*profile type*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisProfileType, true));
        /*data*/compressed_data.bytes.addAll(profilestring_bytes);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
