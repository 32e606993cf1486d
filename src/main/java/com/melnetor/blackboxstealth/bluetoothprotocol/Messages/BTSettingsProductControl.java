/*
 * Carries the product control's general settings, an enabled flag and a valve count, as message
 * type 39. Compress frames values passed in by the caller. Extract decodes a matching frame into
 * ProductControlHelper.SetGeneralSettings.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.ProductControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsProductControl {

    private static Byte ThisMessage = 39;
    /**
     * One flag byte plus a 2-byte short gives 3.
     */
    private static Byte ThisMessageSize = 3;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * The helper is called only after both fields decode. A frame of another type is ignored, and
     * a decoding exception is swallowed without any change.
     */
    public static void Extract(ByteArray compressed_data) {
        if(IdentifyMessage(compressed_data))
        {
            try {
                boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                short NoValveTemp = BTConvert.BytesToInt16(compressed_data, -1);

                ProductControlHelper.SetGeneralSettings(EnabledTemp, NoValveTemp);
            }
            catch(Exception ex)
            {

            }
        }
    }

    public static ByteArray Compress(boolean Enabled, short NoValves) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
        // The valve count is written as a short through ToBytes and read back by BytesToInt16.
        compressed_data.bytes.addAll(BTConvert.ToBytes(NoValves, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
