/*
 * Carries the headland control's general settings as message type 29. Compress builds a frame from
 * four values passed in by the caller. Extract decodes a matching frame and passes the four values
 * to HeadlandControlHelper.SetGeneralSettings in a single call.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.HeadlandControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsHeadlandControl {

    private static Byte ThisMessage = 29;
    /**
     * Counting a double as 8 bytes and each ToByte value as 1, the payload is 1 + 8 + 1 + 1 = 11
     * bytes.
     */
    private static Byte ThisMessageSize = 11;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * All four fields are decoded into locals before the helper is called. Any exception while
     * reading is swallowed, and the helper's settings stay as they were.
     */
    public static void Extract(ByteArray compressed_data)
    {
        if(IdentifyMessage(compressed_data))
        {
            try {
                boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                double HeadlandSizeTemp = BTConvert.BytesToDouble(compressed_data, -1);
                short NoSectionsTemp = BTConvert.ByteToInt16(compressed_data, -1);
                boolean ReversePolarityTemp = BTConvert.ByteToBoolean(compressed_data, -1);

                HeadlandControlHelper.SetGeneralSettings(EnabledTemp, HeadlandSizeTemp, NoSectionsTemp, ReversePolarityTemp);
            }
            catch(Exception ex)
            {

            }
        }
    }

    public static ByteArray Compress(boolean Enabled, double HeadlandSize, int NoSections, boolean RevPolarity) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(HeadlandSize, true));
        // The int is narrowed to short before encoding, so 70000 becomes 4464 (70000 − 65536).
        // Extract reads the value back with ByteToInt16.
        compressed_data.bytes.addAll(BTConvert.ToByte((short)NoSections, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(RevPolarity, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
