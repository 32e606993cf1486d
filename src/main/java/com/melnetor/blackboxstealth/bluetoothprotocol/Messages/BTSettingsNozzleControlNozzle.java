/*
 * Assigns one nozzle to a section as message type 48, carrying two shorts: the nozzle number, then
 * its section number.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.NozzleControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsNozzleControlNozzle {

    private static Byte ThisMessage = 48;
    /**
     * Two shorts give 2 + 2 = 4 bytes.
     */
    private static Byte ThisMessageSize = 4;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * Unlike the other settings messages, this changes an existing entry in
     * NozzleControlHelper.Nozzles directly instead of calling a helper setter.
     */
    public static void Extract(ByteArray compressed_data)
    {
        if(IdentifyMessage(compressed_data))
        {
            try {
                short NozzleNoTemp = BTConvert.BytesToInt16(compressed_data, 3);
                short SectionNoTemp =  BTConvert.BytesToInt16(compressed_data, -1);

                // Nozzle numbers are 1-based, so nozzle 1 updates list index 0. A number of 0, or
                // one beyond the list size, throws. The catch swallows that exception and the
                // message is dropped, so the list must already hold the nozzle.
                NozzleControlHelper.Nozzles.get(NozzleNoTemp - 1).SectionNumber = SectionNoTemp;
            }
            catch(Exception ex)
            {

            }
        }
    }

    public static ByteArray Compress(short NozzleNo, short SectionNo) {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.addAll(BTConvert.ToBytes(NozzleNo, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(SectionNo, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
