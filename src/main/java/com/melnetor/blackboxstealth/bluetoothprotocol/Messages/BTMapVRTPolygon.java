/*
 * Handles message 0x10, a polygon header holding a polygon number, a rate, a 6-character color and
 * a point count. Extract appends a new VRTPolygon to VRTJob.Polygons. The polygon's vertices
 * arrive later in 0x11 messages, which BTMapVRTPolygonPoint adds to the last polygon in the list.
 * A polygon header must therefore arrive before its points.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.VRTJob;
import com.melnetor.blackboxstealth.fileutil.VRTPolygon;

public class BTMapVRTPolygon {
    private static Byte ThisMessage =  (byte)0x10;
    /**
     * 0x0E is 14 bytes: a 2-byte number, a 4-byte rate, a 6-byte color and a 2-byte count.
     */
    private static Byte ThisMessageSize =  (byte)0x0E;
    public static short PolygonNumber = 0;
    public static float Rate = 0;
    public static String Color = "";
    public static short NumberOfPoints = 0;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            PolygonNumber = BTConvert.BytesToInt16(compressed_data, 3);
            Rate = BTConvert.BytesToSingle(compressed_data, -1);
            // The color is a fixed 6-byte field between the rate and the point count. This matches
            // ToBytes(ThisColor, 6) in Compress.
            Color = BTConvert.BytesToString(compressed_data, 6, -1);
            NumberOfPoints = BTConvert.BytesToInt16(compressed_data, -1);

            // The declared point count is stored as received, and nothing here checks it against
            // the points that arrive later.
            VRTJob.Polygons.add(new VRTPolygon(PolygonNumber, Rate, Color, NumberOfPoints));
        }
    }

    public static ByteArray Compress(short ThisPolygon, float ThisRate, String ThisColor,  short ThisPointCount)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPolygon, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisRate, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisColor, 6));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisPointCount, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Test uses polygon 22, rate 726, "00CAFF" and 25 points. Running it appends a polygon to
     * VRTJob.Polygons, so any point message that follows would attach to it.
     */
    public static Boolean Test()
    {
        short thispolygon = 0x16;
        float thisrate = 726;
        String thiscolor = "00CAFF";
        short thispointcount = 0x19;

        ByteArray b = Compress(thispolygon, thisrate, thiscolor, thispointcount);
        Extract(b);

        if (
                (thispolygon == PolygonNumber) &&
                (thisrate == Rate) &&
                        (thiscolor.equals(Color)) &&
                        (thispointcount == NumberOfPoints)
        )
        {
            return true;
        }

        return false;
    }
}
