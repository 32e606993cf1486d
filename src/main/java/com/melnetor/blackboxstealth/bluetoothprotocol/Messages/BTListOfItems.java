/*
 * Decodes list messages of type 0x17 into one of the shared Settings lists, and builds outgoing
 * text messages of the same type. Extract checks the type byte, reads a list id and a
 * backtick-separated text, and then replaces the whole list that the id selects. Ids 0 to 4 select
 * Operators, Vehicles, JobTypes, Implements and CalibrationFilenames, and any other id changes
 * nothing. The last id and text read are kept in static fields that every call shares.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.List;

public class BTListOfItems {
    private static Byte ThisMessage =  (byte)0x17;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    private static int ListId = 0;
    private static String ListData = "";

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            // The id is read from index 3, and the text starts right after it at index 4.
            ListId = BTConvert.ByteToInt16(compressed_data, 3);
            // The unsigned byte at index 2 minus 1 gives the number of text bytes read from index
            // 4. For example, a value of 10 there reads 9 text bytes.
            ListData = BTConvert.BytesToString(compressed_data, (BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)) - 1), 4);

            // Java's split drops trailing empty strings, so "A`B`" gives two words. An empty text
            // still gives one empty word, so the length check below passes and the list becomes a
            // single empty entry.
            String[] words = ListData.split("`");

            if (words.length > 0)
            {
                // Each branch clears its list before filling it, so a message replaces the list
                // instead of appending. A list sent in two messages keeps only the second one.
                if (ListId == 0)
                {
                    Settings.Operators.clear();
                    for (int x = 0; x < words.length; x++)
                    {
                        Settings.Operators.add(words[x]);
                    }
                }

                if (ListId == 1)
                {
                    Settings.Vehicles.clear();
                    for (int x = 0; x < words.length; x++)
                    {
                        Settings.Vehicles.add(words[x]);
                    }
                }

                if (ListId == 3)
                {
                    Settings.Implements.clear();
                    for (int x = 0; x < words.length; x++)
                    {
                        Settings.Implements.add(words[x]);
                    }
                }

                if (ListId == 2)
                {
                    Settings.JobTypes.clear();

                    for (int x = 0; x < words.length; x++)
                    {
                        Settings.JobTypes.add(words[x]);
                    }
                }

                if (ListId == 4)
                {
                    Settings.CalibrationFilenames.clear();

                    for (int x = 0; x < words.length; x++)
                    {
                        Settings.CalibrationFilenames.add(words[x]);
                    }

                    //notify that we have had the last calibration name received.
                    BluetoothUtils.CalibrationListEndReceived = true;
                }
            }
        }
    }

    /**
     * The header's size is the text byte count, followed by the raw text bytes. No separate list
     * id byte is written here.
     */
    public static ByteArray Compress(String ThisTextMessage)
    {
        ByteArray compressed_data = new ByteArray();
        List<Byte> textmessage_bytes = BTConvert.ToBytes(ThisTextMessage);

        compressed_data  = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (textmessage_bytes.size()));
        compressed_data.bytes.addAll(textmessage_bytes);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
