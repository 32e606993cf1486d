/*
 * Sends and receives a plain variable-length text as message type 0x18. It has no fixed size
 * constant. The last received text is kept in the static TextMessage field.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

import java.util.List;

public class BTTextMessage {
    private static Byte ThisMessage = 0x18;

    public static String TextMessage = "";

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)  {
        if (IdentifyMessage(compressed_data)) {
            //Variable size so lets get the size from the actual message received.
            TextMessage = BTConvert.BytesToString(compressed_data, BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)), 3);
        }
    }

    public static ByteArray Compress(String ThisTextMessage) {
        ByteArray compressed_data = new ByteArray();
        List<Byte> textmessage_bytes = BTConvert.ToBytes(ThisTextMessage);
        // The declared size is the length of the encoded byte list, and Extract reads it back from
        // index 2.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, textmessage_bytes.size());
        compressed_data.bytes.addAll(textmessage_bytes);
        return BTConstants.BuildEndOfMessage(compressed_data);
    }


}
