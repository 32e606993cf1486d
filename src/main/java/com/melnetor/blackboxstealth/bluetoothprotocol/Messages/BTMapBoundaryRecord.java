/*
 * Receives boundary points (0x0D), each as two doubles, and routes every point either into the
 * field boundary or into the headland store, depending on Globals.BoundaryUploadMode. One message
 * carries one point, so a whole boundary arrives as a sequence of these messages. Compress builds
 * the same layout.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.guidancescreen.Boundary;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.HeadlandManagement;

public class BTMapBoundaryRecord {
    private static Byte ThisMessage =  (byte)0x0D;
    /**
     * 16 bytes is two 8-byte doubles.
     */
    private static short ThisMessageSize = 16;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    private static double BoundaryX = 0;
    private static double BoundaryY = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            BoundaryX = BTConvert.BytesToDouble(compressed_data, 3);
            BoundaryY = BTConvert.BytesToDouble(compressed_data, -1);

            try
            {
            //record point into boundary
                if (Globals.BoundaryUploadMode == 0) {
                    Boundary.AddUploadedBoundaryPoint(BoundaryX, BoundaryY);
                }
                else {
                    HeadlandManagement.AddPoint(BoundaryX, BoundaryY);
                }
            }
            catch (Exception e)
            {

            }

        }
    }

    public static ByteArray Compress(double ThisX, double ThisY)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisY, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Because Extract also records the point, running Test adds (-3.0102, 52.393933) to the
     * current boundary or headland store.
     */
    public static Boolean Test()
    {
        double thisx = -3.0102;
        double thisy = 52.393933;

        ByteArray b = Compress(thisx, thisy);

        Extract(b);

        if ((thisx == BoundaryX) && (thisy == BoundaryY))
        {
            return true;
        }

        return false;
    }
}
