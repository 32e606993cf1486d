/*
 * Carries two float tilt readings as message type 0x31. Extract keeps them in the static TiltX and
 * TiltY fields and also copies them, widened to double, into Settings.CurrentTiltX and
 * CurrentTiltY. Compress writes them in the same X-then-Y order.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTTiltStatus {
    private static Byte ThisMessage = 0x31;
    /**
     * Payload length: two 4-byte floats, 4 + 4 = 8.
     */
    private static Byte ThisMessageSize = 8;

    public static float TiltX = 0.0f;
    public static float TiltY = 0.0f;

    public static Boolean IdentifyMessage(ByteArray data) {
        return  BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data) {
        if (IdentifyMessage(compressed_data)){
            // X starts at index 3 and Y follows it, matching the order in Compress.
            TiltX = BTConvert.BytesToSingle(compressed_data, 3);
            TiltY = BTConvert.BytesToSingle(compressed_data, -1);
            // Widening a float to double is exact, so the Settings values equal the received
            // floats.
            Settings.CurrentTiltX = (double) TiltX;
            Settings.CurrentTiltY = (double) TiltY;
        }
    }

    public static ByteArray Compress(float thistiltx, float thistilty) {
        ByteArray compressed_data = new ByteArray();
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(thistiltx, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(thistilty, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    public static Boolean Test() {
        return true;
    }


}
