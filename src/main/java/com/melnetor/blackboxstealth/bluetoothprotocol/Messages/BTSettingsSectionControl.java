/*
 * Encodes and decodes the message with id 35, which carries the general section control settings:
 * an enabled flag, a section count, two more flags, a minimum approach speed and a control type.
 * Compress builds the frame from values the caller supplies. Extract decodes an identified frame
 * into locals and then passes them all in one call to SectionControlHelper.SetGeneralSettings.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsSectionControl {
    private static Byte ThisMessage = 35;
    /**
     * Payload length: 1 + 2 + 1 + 1 + 4 + 2 = 11 bytes, when booleans take 1 byte, shorts 2 and
     * floats 4.
     */
    private static Byte ThisMessageSize = 11;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)) {
            // Any exception from a read or from SetGeneralSettings is caught and ignored, so a
            // frame that fails to decode gives no sign of the failure.
            try {
                // Only the first read names offset 3; the later reads pass -1, so the read order
                // must match the append order in Compress.
                boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                short NoSectionsTemp = BTConvert.BytesToInt16(compressed_data, -1);
                boolean BoundNoSprayTemp = BTConvert.ByteToBoolean(compressed_data, -1);
                boolean ReverseRelayPolarityTemp = BTConvert.ByteToBoolean(compressed_data, -1);
                float MinApproachTemp = BTConvert.BytesToSingle(compressed_data, -1);
                short SectionControlTypeTemp = BTConvert.BytesToInt16(compressed_data, -1);

                // Reached only when every read has succeeded, so the helper is never given partly
                // decoded values. ReverseRelayPolarity is passed before BoundNoSpray here, which
                // is the reverse of the order on the wire.
                SectionControlHelper.SetGeneralSettings(EnabledTemp, NoSectionsTemp, ReverseRelayPolarityTemp, BoundNoSprayTemp, MinApproachTemp, SectionControlTypeTemp);

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Parameters are appended in the order Extract reads them, and that order must stay in step
     * with ThisMessageSize.
     */
    public static ByteArray Compress(boolean Enabled, short NoSections, boolean BoundNoSpray, boolean ReverseRelayPolarity, float MinApproachSpeed, short ThisSectionControlType) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NoSections, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(BoundNoSpray, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(ReverseRelayPolarity, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(MinApproachSpeed, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisSectionControlType, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
