/*
 * Builds message id 55 frames holding an offline distance as a double followed by a line number as
 * an int, and recognises such frames by their id.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTGuidanceInfo {

    private static Byte ThisMessage=55; //Hexadecimal 0x37
    /**
     * 12 is the 8-byte double plus the 4-byte int, assuming those widths.
     */
    private static Byte ThisMessageSize=(byte)12;


    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // The payload starts at index 3 in the order Compress writes it: distance first, then
            // line number.
            double os=BTConvert.BytesToDouble(compressed_data,3);
            double line=BTConvert.BytesToInt32(compressed_data,-1);
        }
    }

    public static ByteArray Compress(double DistanceOffline, int LineNumber) {
        ByteArray compressed_data = new ByteArray();
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(DistanceOffline,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(LineNumber,true));
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }



}
