/*
 * Exchanges a profile's name and type as one string joined by a backtick. Compress sends
 * name`type. Extract splits that string, records both parts in static fields and registers the
 * profile with Settings.AddProfile.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.List;

public class BTProfileName
{
    static private Byte ThisMessage = (byte)31;

    public static String ProfileName = "";

    private static int ProfileType = 0;


    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            /*Length of name*/
            String[] words = BTConvert.BytesToString(compressed_data,
                    BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)),3).split("`");

            // For "Field`2", split gives ["Field", "2"] and the type is 2. With no backtick, or a
            // trailing one as in "Field`" whose empty part split drops, only one word remains and
            // nothing is added.
            if(words.length > 1)
            {
                ProfileName = words[0];
                // parseInt throws NumberFormatException when the text after the backtick is not a
                // whole number. A name that contains its own backtick is cut at the first one.
                ProfileType = Integer.parseInt(words[1]);

                Settings.AddProfile(ProfileName, ProfileType);
            }
        }
    }

    public static ByteArray Compress(String ThisProfileName, int ThisProfileType)
    {
        ByteArray compressed_data = new ByteArray();
        List<Byte> profilestring_bytes = BTConvert.ToBytes(ThisProfileName + "`" + Integer.toString(ThisProfileType));
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, profilestring_bytes.size());

        /*data*/compressed_data.bytes.addAll(profilestring_bytes);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

}
