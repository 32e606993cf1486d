/*
 * Carries the checksum that ends a binary file transfer. Compress sends it as a two-byte payload,
 * and Extract stores the received value in the static FileCheckSum.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTBinaryTransferEnd
{
    private static Byte ThisMessage = 0x1B;

    public static short FileCheckSum = 0;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        Boolean IsReceived;

        IsReceived = IdentifyMessage(compressed_data);

        if (IsReceived)
        {
            int MessageSize = BTConvert.unsignedByteToInt(compressed_data.bytes.get(2));

            // FileCheckSum is a short, so the 16 bits read from index 3 come back within -32768 to
            // 32767.
            FileCheckSum = BTConvert.ByteToInt16(compressed_data, 3);
        }
    }

    public static ByteArray Compress(int ThisFileChecksum)
    {
        ByteArray compressed_data = new ByteArray();

        // The payload size of 2 covers only the checksum field that Extract reads back from index
        // 3.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, 2);

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisFileChecksum, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

}
