/*
 * Sends or receives a request that names one profile, encoded as the raw name bytes with their
 * count in the header. Extract stores the name in the static ProfileName.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

public class BTProfileRequest {

    static private Byte ThisMessage = (byte)32;

    /**
     * Holds the last decoded name; it is separate from the fields of the same name in the other
     * profile message classes.
     */
    public static String ProfileName = "";


    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * Reads the byte count from header byte 2 as unsigned, so 0 to 255, and takes that many bytes
     * from offset 3.
     */
    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            /*Length of name*/
            ProfileName = BTConvert.BytesToString(compressed_data,
                    BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)),3);
        }
    }

    public static ByteArray Compress(String ThisProfileName)
    {
        ByteArray compressed_data = new ByteArray();
        List<Byte> profilestring_bytes = BTConvert.ToBytes(ThisProfileName);
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, profilestring_bytes.size());

        /*data*/compressed_data.bytes.addAll(profilestring_bytes);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
