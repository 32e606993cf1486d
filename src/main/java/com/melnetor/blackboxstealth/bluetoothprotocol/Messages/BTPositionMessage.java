/*
 * Sends and receives a fixed-layout position record made of map coordinates, headings, speed,
 * altitude, satellite and differential data, a UTC value, a switch word and a zone number.
 * Compress takes the values from the shared Settings and GPSUtils fields and writes them in table
 * order. Extract reads them back in the same order into those same fields, then derives GPS
 * coordinates for the guidance and current points from their map coordinates. Any field that is
 * added or moved must change both methods and ThisMessageSize together.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;
import com.melnetor.blackboxstealth.utils.Settings;

//@formatter:off
/*Table of contents
 *-------------------------------------------------------------------------------------------------------------------
 * Name				  Count of bytes	    Type
 *------------------------------------------------------------------------------------------------------------------
* Header				3                   Header Bytes
 *
 *GuidanceMapX			8	                double
 *GuidanceMapY			8	                double
 * GuidanceHeading		4	  			    float
 *CurrentMapX			8	                double
 *CurrentMapY			8	                double
 * CurrentHeading		4	  			    float
 * CurrentSpeed			4	  	            float
 * CurrentAltitude		4	  	            float
 * NumberSatellites     2                	signal int16
 * DiffType             2         			signal int16
 * GGAMessUTC	 		8					double
 * Switches             2                   switches
 * ZoneNumber           2           signal int16
*/

//@formatter:on
public class BTPositionMessage
{
    static private Byte ThisMessage = (byte)51;
    /**
     * Payload byte count for the header: the table's fields after the header are 5 doubles × 8 + 4
     * floats × 4 + 4 int16 × 2 = 40 + 16 + 8 = 64.
     */
    static private Byte ThisMessageSize = (byte)64;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * Only the first read names an offset, 3, just past the header. The later reads pass -1, so
     * their order has to match the order Compress writes the fields in.
     */
    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            /*GuidanceMapX*/Settings.GuidanceMapX = BTConvert.BytesToDouble(compressed_data, 3);
            /*GuidanceMapY*/Settings.GuidanceMapY = BTConvert.BytesToDouble(compressed_data, -1);
            /*GuidanceHeading*/Settings.GuidanceHeading = BTConvert.BytesToSingle(compressed_data, -1);
            /*CurrentMapX*/Settings.CurrentMapX = BTConvert.BytesToDouble(compressed_data, -1);
            /*CurrentMapY*/Settings.CurrentMapY = BTConvert.BytesToDouble(compressed_data, -1);
            /*CurrentHeading*/Settings.CurrentHeading = BTConvert.BytesToSingle(compressed_data, -1);
            /*CurrentSpeed*/Settings.CurrentSpeed = BTConvert.BytesToSingle(compressed_data, -1);
            /*CurrentAltitude*/Settings.CurrentAltitude = BTConvert.BytesToSingle(compressed_data, -1);
            /*NumberSatellites*/GPSUtils.GGAMessNumSat = BTConvert.BytesToInt16(compressed_data, -1);
            /*DiffType*/GPSUtils.GGAMessDiff = BTConvert.BytesToInt16(compressed_data, -1);
            /*UTC*/GPSUtils.GGAMessUTC = BTConvert.BytesToDouble(compressed_data, -1);
            /*Master Switch*/GPSUtils.MasterSwitch = BTConvert.BytesToInt16(compressed_data, -1);
            /*Zone Number*/Settings.CurrentUTMZone = (int) BTConvert.BytesToInt16(compressed_data, -1);

            //Set the gps version.
            DoublePoint maps = GPSUtils.ConvertMapToGPS(Settings.GuidanceMapX, Settings.GuidanceMapY);
            // The guidance GPS coordinates are recomputed on every matching message from the map
            // coordinates just decoded.
            Settings.GuidanceGPSX = maps.x;
            Settings.GuidanceGPSY = maps.y;

            // maps is reused for the current position; the guidance values were already copied
            // out, so reassigning it does not change them.
            maps = GPSUtils.ConvertMapToGPS(Settings.CurrentMapX, Settings.CurrentMapY);
            Settings.CurrentGPSX = maps.x;
            Settings.CurrentGPSY = maps.y;
        }
    }

    /**
     * Takes no arguments and encodes whatever the shared fields hold at call time, so callers must
     * update Settings and GPSUtils first. Heading, speed and altitude are cast to float and the
     * zone to short, so each fills the 4-byte or 2-byte slot the table gives it.
     */
    public static ByteArray Compress()
    {
        ByteArray compressed_data = new ByteArray();
        // Unlike the variable-length messages, the size here is the constant 64, so it stays
        // correct only while the appended fields add up to 64 bytes.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize); //this one is hard coded

            /*GuidanceMapX*/compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.GuidanceMapX, true));
            /*GuidanceMapY*/compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.GuidanceMapY, true));
            /*GuidanceHeading*/compressed_data.bytes.addAll(BTConvert.ToBytes((float)Settings.GuidanceHeading, true));
            /*CurrentMapX*/compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.CurrentMapX, true));
            /*CurrentMapY*/compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.CurrentMapY, true));
            /*CurrentHeading*/compressed_data.bytes.addAll(BTConvert.ToBytes((float)Settings.CurrentHeading, true));
            /*CurrentSpeed*/compressed_data.bytes.addAll(BTConvert.ToBytes((float)Settings.CurrentSpeed, true));
            /*CurrentAltitude*/compressed_data.bytes.addAll(BTConvert.ToBytes((float)Settings.CurrentAltitude, true));
            /*NumberSatellites*/compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessNumSat, true));
            /*DiffType*/compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessDiff, true));
            /*UTC*/compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessUTC, true));
            /*Master Switch*/compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.MasterSwitch, true));
            /*Zone Number*/compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.CurrentUTMZone.shortValue(), true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
