/*
 * Encodes and decodes the message with id 36, which describes one section: its number, width,
 * overlap percentage, on and off delays, location and node id. Extract decodes an identified frame
 * and appends a new SectionControlSection to the shared SectionControlHelper.Sections list.
 * Compress builds the same layout from values the caller supplies.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.Control.SectionControlSection;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsSectionControlSection {

    private static Byte ThisMessage = 36;
    /**
     * Payload length: 2 + 8 + 8 + 2 + 2 + 2 + 2 = 26 bytes for a short, two doubles and four more
     * shorts, when shorts take 2 bytes and doubles 8.
     */
    private static Byte ThisMessageSize = 26;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)) {
            try {
                // Only the first read names offset 3; the rest pass -1 and follow the order of the
                // calls, which must match Compress.
                short SectionNoTemp = BTConvert.BytesToInt16(compressed_data, 3);
                double WidthTemp = BTConvert.BytesToDouble(compressed_data, -1);
                double PercentageOverlapTemp = BTConvert.BytesToDouble(compressed_data, -1);
                short DelayOnTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short DelayOffTemp = BTConvert.BytesToInt16(compressed_data, -1);
                short SectionLocation = BTConvert.BytesToInt16(compressed_data, -1);
                short NodeId = BTConvert.BytesToInt16(compressed_data, -1);

                // Appends without checking the section number, so receiving the same section twice
                // leaves two entries in the list. The constructor arguments follow the wire order.
                // Because the add comes after all the reads, a read that throws adds nothing, and
                // the catch below swallows the exception.
                SectionControlHelper.Sections.add(new SectionControlSection(SectionNoTemp, WidthTemp, PercentageOverlapTemp, DelayOnTemp, DelayOffTemp, SectionLocation, NodeId));
            } catch (Exception ex) {

            }

        }
    }

    /**
     * The append order here must stay in step with the read order in Extract and with the
     * ThisMessageSize sum.
     */
    public static ByteArray Compress(short SectionNo, double SectionWidth, double PercentageOverlap, short DelayOn, short DelayOff, short SectionLocation, short NodeId) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(SectionNo, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(SectionWidth, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(PercentageOverlap, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(DelayOn, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(DelayOff, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(SectionLocation, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(NodeId, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
