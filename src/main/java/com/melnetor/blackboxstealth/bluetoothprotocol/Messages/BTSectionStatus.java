package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.SectionControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

/**
 * Decodes the section status message into relay states for up to 24 sections, three status bytes
 * with eight sections each.
 */
public class BTSectionStatus {

    private static Byte ThisMessage = (byte) 0x2B;
    private static Byte ThisMessageSize = (byte) 0x03;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // Get each section status
            // BITS: [7, 6, 5, 4, 3, 2, 1, 0]

            try {

                // Arrays to hold all the true/false states to save time to a single loop
                boolean[] sections = new boolean[24];
                byte[] sectionstatus = new byte[3];

                short sectioncount = 0;

                // Extract all the status bytes
                for (int i = 0; i <= 2; i++) {

                    // Status bytes start at offset 3, after the message header, so the message
                    // must carry at least six bytes.
                    sectionstatus[i] = compressed_data.bytes.get(i + 3);

                    // Switch 1 is the most significant bit. Section 0 comes from bit 7 of the
                    // first byte and section 8 from bit 7 of the second.
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 1);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 2);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 3);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 4);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 5);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 6);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 7);
                    sectioncount++;
                    sections[sectioncount] = ExtractSectionState(sectionstatus[i], 8);
                    sectioncount++;

                }

                // Work out how many sections
                int LoopCount = SectionControlHelper.Sections.size() - 1;

                // Limit it to 24 as that is the max array size
                if (LoopCount > 23) { LoopCount = 23; }

                // Set the section statuses
                for (int i = 0; i <= LoopCount; i++) {

                    // Only configured sections are set, capped at 24. With an empty Sections list
                    // LoopCount is -1 and nothing is set.
                    SectionControlHelper.Sections.get(i).SectionRelay.SetState(sections[i], false);

                }

            }
            catch (Exception ex) {

            }

        }

    }

    /**
     * Returns whether switch 1 to 8 is on, with switch 1 as bit 7. Example: switchnumber 3 tests
     * 2^5 = 32, so 0xA0 (160 = 128 + 32) gives true.
     */
    public static boolean ExtractSectionState(byte b, int switchnumber) {

        // Get all the switch states from the byte
        int thisbyte = b  & 0xFF;
        int test = (int)Math.pow(2, (8 - (switchnumber)));

        if ((thisbyte & test) == test) {

            // Switch is on
            return true;

        }
        else {

            // Switch is off
            return false;

        }
    }
    
}
