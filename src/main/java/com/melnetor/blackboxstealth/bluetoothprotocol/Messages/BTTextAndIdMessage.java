/*
 * Sends and receives a short ID together with a variable-length text as message type 0x2e. Extract
 * stores both in the static TextId and Text fields. For IDs 1, 2, 6 and 7, it also forwards the
 * text to the global warning, the lock code, the high-priority warning (resetting its timer), or
 * the nozzle configuration screen. Any other ID is only stored.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Activities.SetupScreens.SprayerConfig.SprayerNozzleConfigurationActivity;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Globals;

import java.util.List;

public class BTTextAndIdMessage {
    private static Byte ThisMessage = 0x2e;

    public static short TextId = -1;//it's negative so we dont do anything if it's actually blank
    public static String Text = "";

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)  {
        if (IdentifyMessage(compressed_data)) {
            //Variable size so lets get the size from the actual message received.
            TextId = BTConvert.BytesToInt16(compressed_data, 3);
            // The size byte at index 2 counts the 2-byte ID plus the text, so the text length is
            // that value minus 2. For example, "Hi" is sent with size 4 and read back as 2 bytes.
            // Reading the size unsigned keeps values from 128 to 255 positive.
            Text = BTConvert.BytesToString(compressed_data,BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)) - 2, -1);
            if (TextId == 1) {
                Globals.LastWarningMessage = Text;
            }
            if (TextId == 2) {
                Globals.LockCodeString = Text;
            }
            if (TextId == 6) {
                Globals.LastHiPriorityWarningMessage = Text;
                Globals.HighPriorityMessageTime.ResetTime();
            }
            if (TextId == 7) {
                //Nozzle configuration messages
                SprayerNozzleConfigurationActivity.AddNozzleMessage(Text);
            }
        }
    }

    public static ByteArray Compress(short ThisValueId, String ThisTextMessage) {
        ByteArray compressed_data = new ByteArray();
        List<Byte> textmessage_bytes = BTConvert.ToBytes(ThisTextMessage);
        // The declared size is the text's byte count plus 2 for the ID, and Extract subtracts the
        // 2 again.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, textmessage_bytes.size()+2);
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisValueId, true));
        compressed_data.bytes.addAll(textmessage_bytes);
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    public static void Test() {
        // Builds an ID 7 message and feeds it to Extract, which adds a timestamped line to the
        // nozzle configuration messages.
        ByteArray ThisMessage = BTTextAndIdMessage.Compress((short)7, String.valueOf(System.currentTimeMillis()) + ": Please plug in Nozzle 1 and wait...");
        BTTextAndIdMessage.Extract(ThisMessage);
    }
}
