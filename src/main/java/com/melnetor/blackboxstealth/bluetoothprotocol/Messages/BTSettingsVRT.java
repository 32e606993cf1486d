/*
 * Moves the VRT and flow-rate settings kept in the static Settings fields to and from message type
 * 0x05. Compress serialises the live values, and Extract writes the decoded values straight back
 * into the same fields. Test round-trips sample values through both methods to confirm that
 * encoding and decoding agree. Field order and widths must stay matched between Compress and
 * Extract.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsVRT {
    private static Byte ThisMessage = 0x05;
    /**
     * Payload length: 1 (controller) + 2 (baud) + 4 (calibration) + 1 (units) + 30 (product name)
     * + 4 (scale) = 42.
     */
    private static Byte ThisMessageSize = 42;

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)){
            // Controller and units use the single-byte reader to match ToByte in Compress, while
            // baud uses the two-byte reader. Changing one side without the other shifts every
            // later field. There is no try block here, so a conversion exception reaches the
            // caller, and any fields assigned before it stay changed.
            Settings.VRTController = BTConvert.ByteToInt16(compressed_data, 3);
            Settings.VRTBaud = BTConvert.BytesToInt16(compressed_data, -1);
            Settings.FlowRateCal = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.FlowRateUnits = BTConvert.ByteToInt16(compressed_data, -1);
            // The product name takes a fixed 30 bytes, the same width passed to ToBytes in
            // Compress.
            Settings.FlowProduct = BTConvert.BytesToFixedString(compressed_data, 30, -1);
            Settings.VRTScaleFactor = BTConvert.BytesToSingle(compressed_data, -1);
        }
    }

    public static ByteArray Compress() {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.VRTController, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.VRTBaud, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.FlowRateCal, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.FlowRateUnits, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.FlowProduct, 30));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.VRTScaleFactor, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Overwrites the live Settings fields with sample values and leaves them in place afterwards.
     * Returns true only if every field comes back unchanged after Compress followed by Extract.
     * The floats are compared exactly.
     */
    public static Boolean Test() {
        short vrtcontroller = 0;
        short vrtbaud = 4800;
        float flowcal = 1200;
        short flowunits = 3;
        String flowproduct = "Urea";
        float VRTscale = (float)1.2;

        Settings.VRTController = vrtcontroller;
        Settings.VRTBaud = vrtbaud;
        Settings.FlowRateCal = flowcal;
        Settings.FlowRateUnits = flowunits;
        Settings.FlowProduct = flowproduct;
        Settings.VRTScaleFactor = VRTscale;

        ByteArray b = Compress();
        Extract(b);
        return (Settings.VRTController == vrtcontroller &&
                Settings.VRTBaud == vrtbaud &&
                Settings.FlowRateCal == flowcal &&
                Settings.FlowRateUnits == flowunits &&
                Settings.FlowProduct.equals(flowproduct) &&
                Settings.VRTScaleFactor == VRTscale) ? true : false;
    }


}
