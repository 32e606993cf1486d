/*
 * Handles message 0x0E, a VRT map header holding a map type, column, row and polygon counts, and a
 * bounding box as four floats. Extract decodes the header into public statics and then copies each
 * value into VRTJob. These sit alongside the Cells and Polygons lists that the other VRT messages
 * fill. Compress writes the fields in the same order Extract reads them.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.VRTJob;

public class BTMapVRTHeader {

    private static Byte ThisMessage =  (byte)0x0E;
    /**
     * 0x17 is 23 bytes: one byte for the map type, three 2-byte counts and four 4-byte floats (1 +
     * 6 + 16).
     */
    private static Byte ThisMessageSize =  (byte)0x17;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    public static short MapType = 0;
    public static short NumberColumns = 0;
    public static short NumberRows = 0;
    public static short NumberPolygons = 0;
    public static float MinX = 0;
    public static float MinY = 0;
    public static float MaxX = 0;
    public static float MaxY = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            // The map type is read at fixed index 3. Every later field uses offset -1, following
            // the order columns, rows, polygons, MinX, MinY, MaxX, MaxY.
            MapType = BTConvert.ByteToInt16(compressed_data, 3);
            NumberColumns = BTConvert.BytesToInt16(compressed_data, -1);
            NumberRows = BTConvert.BytesToInt16(compressed_data, -1);
            NumberPolygons = BTConvert.BytesToInt16(compressed_data, -1);
            MinX = BTConvert.BytesToSingle(compressed_data, -1);
            MinY = BTConvert.BytesToSingle(compressed_data, -1);
            MaxX = BTConvert.BytesToSingle(compressed_data, -1);
            MaxY = BTConvert.BytesToSingle(compressed_data, -1);

            // The copy into VRTJob starts only after every field has been read. If a read throws,
            // VRTJob keeps its previous header.
            VRTJob.MapType = MapType;
            VRTJob.NumberOfColumns = NumberColumns;
            VRTJob.NumberOfRows = NumberRows;
            VRTJob.NumberOfPolygons = NumberPolygons;
            VRTJob.MinGPSX = MinX;
            VRTJob.MinGPSY = MinY;
            VRTJob.MaxGPSX = MaxX;
            VRTJob.MaxGPSY = MaxY;
        }
    }

    /**
     * The parameters are listed in wire order. The map type goes through ToByte, and the rest go
     * through ToBytes.
     */
    public static ByteArray Compress(short ThisMapType, short ThisCols, short ThisRows, short ThisNumPoly, float ThisMinX, float ThisMinY, float ThisMaxX, float ThisMaxY)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        // The map type is written as a single byte, unlike the three counts that follow.
        compressed_data.bytes.addAll(BTConvert.ToByte(ThisMapType, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisCols, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisRows, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisNumPoly, true));

        // The bounding box follows the counts in the order min X, min Y, max X, max Y.
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisMinX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisMinY, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisMaxX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisMaxY, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Test uses map type 0, 25 columns, 30 rows, 0 polygons and an all-zero box, and compares only
     * the four shorts. Running it overwrites the VRTJob header values.
     */
    public static Boolean Test()
    {
        short mapty = 0x00;
        short cols = 0x19;
        short rows = 0x1E;
        short polycount = 0x00;

        ByteArray b = Compress(mapty, cols, rows, polycount, 0, 0, 0, 0);
        Extract(b);

        if (
                (mapty == MapType) &&
                        (cols == NumberColumns) &&
                        (rows == NumberRows) &&
                        (polycount == NumberPolygons)
                )

        {
            return true;
        }

        return false;
    }
}
