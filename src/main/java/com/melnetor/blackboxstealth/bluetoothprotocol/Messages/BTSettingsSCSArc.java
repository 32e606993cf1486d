/*
 * Encodes and decodes the message with id 8, which carries 32 float values: an X and a Y offset
 * for each of 16 boom sections, moved between the shared Settings fields and a ByteArray frame.
 * Compress reads all 32 fields from Settings and places them between the start and end framing
 * from BTConstants. Extract checks the id, reads the floats back into Settings in the same order,
 * marks settings as received and queues a reply. Test runs a full round trip through both methods
 * and compares the results. Compress and Extract share one field order, so any change to one must
 * be made in the other.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.BluetoothUtils;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsSCSArc {
    /**
     * Message id handed to BTConstants both when building the frame header and when recognising an
     * incoming frame, so the sending and receiving sides must agree on it.
     */
    private static Byte ThisMessage = 8;
    /**
     * Payload length in bytes: 16 sections times two floats is 32 values, which is 128 bytes when
     * each float takes 4. Since 128 is outside the signed byte range, the cast is needed to
     * compile, and the stored Byte holds -128, whose bit pattern equals unsigned 128.
     */
    private static Byte ThisMessageSize = (byte)128;

    /**
     * Delegates to BTConstants with this class's id; Extract calls it first, so frames of any
     * other type leave Settings untouched.
     */
    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * Writes straight into the static Settings fields one at a time, with no try block. If a read
     * throws partway, the fields already read keep their new values, while the rest, the received
     * flag and the reply are left as they were.
     */
    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)) {
            // Only this first read names an offset, 3; every later read passes -1 and so depends
            // on the order of the calls. That order must stay X then Y for sections 1 to 16,
            // exactly as Compress appends them.
            Settings.BoomSectionArcOffsets1X = BTConvert.BytesToSingle(compressed_data,3);
            Settings.BoomSectionArcOffsets1Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets2X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets2Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets3X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets3Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets4X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets4Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets5X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets5Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets6X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets6Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets7X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets7Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets8X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets8Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets9X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets9Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets10X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets10Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets11X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets11Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets12X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets12Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets13X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets13Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets14X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets14Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets15X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets15Y = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets16X = BTConvert.BytesToSingle(compressed_data,-1);
            Settings.BoomSectionArcOffsets16Y = BTConvert.BytesToSingle(compressed_data,-1);

            // Set only after all 32 values are stored, so the flag is not raised for a frame whose
            // reads stopped partway.
            Settings.HaveWeReceivedSettings = true;

            //we have received so return/send an acknowledgement
            BluetoothUtils.AddMessageToQue(BTCommandMessage.Compress((byte)17, 0));
        }
    }

    /**
     * Builds a fresh frame from the current Settings values and does not change Settings.
     */
    public static ByteArray Compress() {
        ByteArray compressed_data = new ByteArray();
        // The header goes first, with the id and the declared payload size. The result is
        // reassigned, so the code keeps working whether BuildStartOfMessage returns the same
        // ByteArray or a different one.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        // Appends the 32 floats in the order Extract reads them. Adding, removing or reordering a
        // line here shifts every later value's position, and the same change must be made in
        // Extract and reflected in ThisMessageSize.
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets1X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets1Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets2X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets2Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets3X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets3Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets4X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets4Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets5X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets5Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets6X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets6Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets7X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets7Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets8X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets8Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets9X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets9Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets10X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets10Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets11X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets11Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets12X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets12Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets13X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets13Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets14X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets14Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets15X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets15Y,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets16X,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionArcOffsets16Y,true));
        // End framing is added last, after the whole payload, and its result is the frame returned
        // to the caller.
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Round-trip self-check: fills Settings with known values, compresses them, extracts the frame
     * back into the same fields and reports whether every value came back equal. It overwrites the
     * live offsets, and a successful Extract also sets HaveWeReceivedSettings and queues an
     * acknowledgement, so calling it changes program state.
     */
    public static Boolean Test() {
        // The locals are float because in Java (float)0.1 widened to double is not equal to 0.1,
        // so the comparisons at the end must use float values like these.
        float section1arcx = (float)0.1;
        float section1arcy = (float)0.1;
        float section2arcx = (float)0.2;
        float section2arcy = (float)0.2;
        float section3arcx = (float)0.3;
        float section3arcy = (float)0.3;
        float section4arcx = (float)0.4;
        float section4arcy = (float)0.4;
        float section5arcx = (float)0.5;
        float section5arcy = (float)0.5;
        float section6arcx = (float)0.6;
        float section6arcy = (float)0.6;
        float section7arcx = (float)0.7;
        float section7arcy = (float)0.7;
        float section8arcx = (float)0.8;
        float section8arcy = (float)0.8;
        float section9arcx = (float)0.9;
        float section9arcy = (float)0.9;
        float section10arcx = (float)0.1;
        float section10arcy = (float)0.1;
        float section11arcx = (float)0.2;
        float section11arcy = (float)0.2;
        float section12arcx = (float)0.3;
        float section12arcy = (float)0.3;
        float section13arcx = (float)0.4;
        float section13arcy = (float)0.4;
        float section14arcx = (float)0.5;
        float section14arcy = (float)0.5;
        float section15arcx = (float)0.6;
        float section15arcy = (float)0.6;
        float section16arcx = (float)0.7;
        float section16arcy = (float)0.7;

        // The values are stored in Settings first because Compress takes its input only from
        // there, not from parameters.
        Settings.BoomSectionArcOffsets1X = section1arcx;
        Settings.BoomSectionArcOffsets1Y = section1arcy;
        Settings.BoomSectionArcOffsets2X = section2arcx;
        Settings.BoomSectionArcOffsets2Y = section2arcy;
        Settings.BoomSectionArcOffsets3X = section3arcx;
        Settings.BoomSectionArcOffsets3Y = section3arcy;
        Settings.BoomSectionArcOffsets4X = section4arcx;
        Settings.BoomSectionArcOffsets4Y = section4arcy;
        Settings.BoomSectionArcOffsets5X = section5arcx;
        Settings.BoomSectionArcOffsets5Y = section5arcy;
        Settings.BoomSectionArcOffsets6X = section6arcx;
        Settings.BoomSectionArcOffsets6Y = section6arcy;
        Settings.BoomSectionArcOffsets7X = section7arcx;
        Settings.BoomSectionArcOffsets7Y = section7arcy;
        Settings.BoomSectionArcOffsets8X = section8arcx;
        Settings.BoomSectionArcOffsets8Y = section8arcy;
        Settings.BoomSectionArcOffsets9X = section9arcx;
        Settings.BoomSectionArcOffsets9Y = section9arcy;
        Settings.BoomSectionArcOffsets10X = section10arcx;
        Settings.BoomSectionArcOffsets10Y = section10arcy;
        Settings.BoomSectionArcOffsets11X = section11arcx;
        Settings.BoomSectionArcOffsets11Y = section11arcy;
        Settings.BoomSectionArcOffsets12X = section12arcx;
        Settings.BoomSectionArcOffsets12Y = section12arcy;
        Settings.BoomSectionArcOffsets13X = section13arcx;
        Settings.BoomSectionArcOffsets13Y = section13arcy;
        Settings.BoomSectionArcOffsets14X = section14arcx;
        Settings.BoomSectionArcOffsets14Y = section14arcy;
        Settings.BoomSectionArcOffsets15X = section15arcx;
        Settings.BoomSectionArcOffsets15Y = section15arcy;
        Settings.BoomSectionArcOffsets16X = section16arcx;
        Settings.BoomSectionArcOffsets16Y = section16arcy;

        // The frame is built from the values just stored, so its payload holds exactly the 32 test
        // values in wire order.
        com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray b = Compress();

        // Extract writes the decoded values back over the same fields, so the comparison below
        // checks the decoded values against what was encoded.
        Extract(b);

        // Uses exact == on each pair, so a value passes only if it comes back as the identical
        // float. A single mismatch in any of the 32 pairs makes the result false.
        return ( Settings.BoomSectionArcOffsets1X == section1arcx &&
                Settings.BoomSectionArcOffsets1Y == section1arcy &&
                Settings.BoomSectionArcOffsets2X == section2arcx &&
                Settings.BoomSectionArcOffsets2Y == section2arcy &&
                Settings.BoomSectionArcOffsets3X == section3arcx &&
                Settings.BoomSectionArcOffsets3Y == section3arcy &&
                Settings.BoomSectionArcOffsets4X == section4arcx &&
                Settings.BoomSectionArcOffsets4Y == section4arcy &&
                Settings.BoomSectionArcOffsets5X == section5arcx &&
                Settings.BoomSectionArcOffsets5Y == section5arcy &&
                Settings.BoomSectionArcOffsets6X == section6arcx &&
                Settings.BoomSectionArcOffsets6Y == section6arcy &&
                Settings.BoomSectionArcOffsets7X == section7arcx &&
                Settings.BoomSectionArcOffsets7Y == section7arcy &&
                Settings.BoomSectionArcOffsets8X == section8arcx &&
                Settings.BoomSectionArcOffsets8Y == section8arcy &&
                Settings.BoomSectionArcOffsets9X == section9arcx &&
                Settings.BoomSectionArcOffsets9Y == section9arcy &&
                Settings.BoomSectionArcOffsets10X == section10arcx &&
                Settings.BoomSectionArcOffsets10Y == section10arcy &&
                Settings.BoomSectionArcOffsets11X == section11arcx &&
                Settings.BoomSectionArcOffsets11Y == section11arcy &&
                Settings.BoomSectionArcOffsets12X == section12arcx &&
                Settings.BoomSectionArcOffsets12Y == section12arcy &&
                Settings.BoomSectionArcOffsets13X == section13arcx &&
                Settings.BoomSectionArcOffsets13Y == section13arcy &&
                Settings.BoomSectionArcOffsets14X == section14arcx &&
                Settings.BoomSectionArcOffsets14Y == section14arcy &&
                Settings.BoomSectionArcOffsets15X == section15arcx &&
                Settings.BoomSectionArcOffsets15Y == section15arcy &&
                Settings.BoomSectionArcOffsets16X == section16arcx &&
                Settings.BoomSectionArcOffsets16Y == section16arcy) ? true : false;
    }
}
