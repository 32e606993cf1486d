/*
 * Handles message 0x11, which carries one polygon vertex as two floats. Extract appends it to the
 * most recent polygon in VRTJob.Polygons.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.VRTJob;

public class BTMapVRTPolygonPoint {
    private static Byte ThisMessage =  (byte)0x11;
    /**
     * 8 bytes is two 4-byte floats.
     */
    private static Byte ThisMessageSize =  (byte)0x08;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static float PointX = 0, PointY = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            PointX = BTConvert.BytesToSingle(compressed_data, 3);
            PointY = BTConvert.BytesToSingle(compressed_data, -1);

            // If no polygon exists yet, the point is still decoded into PointX and PointY but is
            // not stored anywhere else.
            if (VRTJob.Polygons.size() != 0) {
                // Points always go to the last polygon in the list. They must follow their own
                // polygon's header, with no other polygon header in between.
                VRTJob.Polygons.get(VRTJob.Polygons.size() - 1).AddPoint(PointX, PointY);
            }
        }
    }

    public static ByteArray Compress(float ThisPointX, float ThisPointY)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPointX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPointY, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * The values are cast to float so that the exact == checks against the float fields can hold.
     * Running it also adds the point to the last polygon, if there is one.
     */
    public static Boolean Test()
    {
        float thispointx = (float)-2.17272;
        float thispointy = (float)51.278270;

        ByteArray b = Compress(thispointx, thispointy);
        Extract(b);

        if ((thispointx == PointX) && (thispointy == PointY))
        {
            return true;
        }

        return false;
    }
}
