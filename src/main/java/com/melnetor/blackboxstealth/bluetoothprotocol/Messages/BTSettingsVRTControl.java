/*
 * Carries the VRT control settings as message type 0x26. Compress appends seven fields after the
 * header, and Extract decodes them in the same order and passes them to
 * VRTControlHelper.SetSettings in one call. No values are stored in this class: the caller
 * supplies them to Compress, and the helper receives them on extract.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.VRTControlHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTSettingsVRTControl {
        private static Byte ThisMessage = 0x26;
        /**
         * Payload length: 1 (enabled) + 2 (controller) + 4 (baud as int) + 4 (scale factor) + 1 +
         * 1 (two flags) + 8 (distance) = 21.
         */
        private static Byte ThisMessageSize = 21;

        public static Boolean IdentifyMessage(ByteArray data) {
            return  BTConstants.IdentifyMessage(data, ThisMessage);
        }

        public static void Extract(ByteArray compressed_data) {
            if (IdentifyMessage(compressed_data)){
                try{
                    boolean EnabledTemp = BTConvert.ByteToBoolean(compressed_data, 3);
                    short VRTControllerTemp = BTConvert.BytesToInt16(compressed_data, -1);
                    // Baud is read as four bytes here to match the int that Compress writes,
                    // unlike the two-byte baud in BTSettingsVRT.
                    int VRTBaudTemp = BTConvert.BytesToInt32(compressed_data, -1);
                    float VRTScaleFactorTemp = BTConvert.BytesToSingle(compressed_data, -1);
                    boolean RecordZeroRates = BTConvert.ByteToBoolean(compressed_data, -1);
                    boolean DynamicRateAdjust = BTConvert.ByteToBoolean(compressed_data, -1);
                    double OptiPointDistance = BTConvert.BytesToDouble(compressed_data, -1);
                    // The settings are applied only once all seven reads succeed. An exception
                    // during reading is caught and ignored, so a truncated message changes
                    // nothing.
                    VRTControlHelper.SetSettings(EnabledTemp, VRTControllerTemp, VRTBaudTemp, VRTScaleFactorTemp, RecordZeroRates, DynamicRateAdjust, OptiPointDistance);
                }catch (Exception ex){

                }
            }
        }

        /**
         * The parameter order is the wire order, and Extract depends on it. Reordering the appends
         * here needs the same change to the reads in Extract.
         */
        public static ByteArray Compress(boolean Enabled, short VRTController, int VRTBaud, float VRTScaleFactor, boolean RecordZeroRates, boolean DynamicRateAdjust, double OptiPointDistance) {
            ByteArray compressed_data = new ByteArray();
            compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
            compressed_data.bytes.addAll(BTConvert.ToByte(Enabled, true));
            compressed_data.bytes.addAll(BTConvert.ToBytes(VRTController, true));
            compressed_data.bytes.addAll(BTConvert.ToBytes(VRTBaud, true));
            compressed_data.bytes.addAll(BTConvert.ToBytes(VRTScaleFactor, true));
            compressed_data.bytes.addAll(BTConvert.ToByte(RecordZeroRates, true));
            compressed_data.bytes.addAll(BTConvert.ToByte(DynamicRateAdjust, true));
            compressed_data.bytes.addAll(BTConvert.ToBytes(OptiPointDistance, true));
            return BTConstants.BuildEndOfMessage(compressed_data);
        }
}
