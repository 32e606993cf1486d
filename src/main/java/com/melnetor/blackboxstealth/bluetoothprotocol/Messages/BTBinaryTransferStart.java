/*
 * Opens a binary file transfer by carrying the file size plus a file name and location joined with
 * a backtick. Extract splits the text back into the static Filename and FileLocation and reads the
 * size into FileSizeBytes.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTBinaryTransferStart
{
    private static Byte ThisMessage = 0x19;

    public static int FileSizeBytes = 0;
    public static String Filename = "";
    public static String FileLocation = "";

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

            FileSizeBytes = BTConvert.ByteToInt16(compressed_data, 3);
            String[] words;
            // The text is taken from index 7, after the size field, for the declared size minus
            // those 4 bytes; a message declared as 12 yields 8 characters.
            words = BTConvert.BytesToString(compressed_data, MessageSize-4, 7).split("`");

            // Fewer than two pieces leave Filename and FileLocation unchanged. Because split drops
            // trailing empty strings, an empty location gives only one piece; any pieces after the
            // second are ignored.
            if (words.length>1)
            {
                Filename = words[0];
                FileLocation = words[1];
            }
        }
    }

    public static ByteArray Compress(int ThisFileSizeBytes, String ThisFilename, String ThisLocation)
    {
        ByteArray compressed_data = new ByteArray();

        String filenamenadlocationstring = ThisFilename + "`" + ThisLocation;

        // The declared size is the joined string's character count plus 4 for the size field; for
        // example, "a.bin" and "/x" give 8 + 4 = 12.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, filenamenadlocationstring.length() + 4);

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisFileSizeBytes,true));

        compressed_data.bytes.addAll(BTConvert.ToBytes(filenamenadlocationstring));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
