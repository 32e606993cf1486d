/*
 * Carries the nozzle control's general settings as message type 47: an enabled flag, a nozzle
 * count and the nozzle spacing. Compress frames values passed in by the caller. Extract decodes a
 * matching frame into NozzleControlHelper.SetGeneralSettings.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsNozzleControl {

    private static Byte ThisMessage = 47;
    /**
     * Flag, short count and double spacing give 1 + 2 + 8 = 11 bytes.
     */
    private static Byte ThisMessageSize = 11;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * Reads must keep the order in which Compress writes. If any read throws, the exception is
     * swallowed and the helper is not called, so the previous general settings remain.
     */
    public static void Extract(ByteArray compressed_data)
    {
        if(IdentifyMessage(compressed_data))
        {
            try {
                boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                short NoNozzlesTemp = BTConvert.BytesToInt16(compressed_data, -1);
                double NozzleSpacingTemp = BTConvert.BytesToDouble(compressed_data, -1);

                NozzleControlHelper.SetGeneralSettings(EnabledTemp, NoNozzlesTemp, NozzleSpacingTemp);
            }
            catch(Exception ex)
            {

            }
        }
    }

    public static ByteArray Compress(boolean Enabled, short NoNozzles, double NozzleSpacing) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // The flag goes through ToByte while the short count uses ToBytes, matching ByteToBoolean
        // and BytesToInt16 in Extract.
        compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NoNozzles, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NozzleSpacing, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
