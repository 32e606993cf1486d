/*
 * Carries the GPS settings between the shared Settings fields and a fixed-size binary message of
 * type 0x04: speed, angle and distance limits, antenna offsets and height, source, baud, tilt,
 * model and smoothing options, and zero-tilt values. Compress writes each value after the common
 * message start in one fixed order. Extract reads them back in that order from index 3, with -1
 * letting each read continue where the previous one ended, and then clears
 * Globals.FirstBTConnection. Test round-trips set values through Settings and compares them,
 * leaving those values and the cleared flag behind.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Globals;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsGPS {

    private static Byte ThisMessage = (byte) 0x04;
    /**
     * 48 is the payload byte count if ToByte values take one byte, singles and Int32 four, and
     * doubles eight: four one-byte values (source, tilt, model, smoothing), seven four-byte values
     * (six singles and the baud) and two doubles, so 4 + 28 + 16 = 48.
     */
    private static Byte ThisMessageSize = (byte) 48;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // STANDARD:
            // byte1 = packet size, b2=packet type,b3 to (b3+b1 -2) data

            Settings.MinSpeed = BTConvert.BytesToSingle(compressed_data, 3);
            Settings.MinAngle = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.MaxDist = BTConvert.BytesToSingle(compressed_data, -1);
            // The two antenna offsets are doubles, unlike the singles around them, and left/right
            // comes before front/back both here and in Compress; order and width must match
            // exactly or every later field is misread.
            Settings.AntennaOffsetLeftRight = BTConvert.BytesToDouble(compressed_data, -1);
            Settings.AntennaOffsetFrontBack = BTConvert.BytesToDouble(compressed_data, -1);
            Settings.AntennaHeight = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.GPSSource = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.GPSBaud = BTConvert.BytesToInt32(compressed_data, -1);
            Settings.TiltOnOff = BTConvert.ByteToBoolean(compressed_data, -1);
            Settings.GPSModel = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.SmoothMode = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.ZeroTiltX = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.ZeroTiltY = BTConvert.BytesToSingle(compressed_data, -1);

            // Set FirstConnection back to false
            Globals.FirstBTConnection = false;

        }
    }

    /**
     * Serialises Settings as they stand at call time, so callers must set every field before
     * calling.
     */
    public static ByteArray Compress() {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // Add the settings
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.MinSpeed, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.MinAngle, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.MaxDist, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.AntennaOffsetLeftRight, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.AntennaOffsetFrontBack, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.AntennaHeight, true));
        // GPSSource, TiltOnOff, GPSModel and SmoothMode use the single-value ToByte form and are
        // read back with ByteToInt16 or ByteToBoolean, unlike the multi-byte ToBytes fields around
        // them.
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.GPSSource, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.GPSBaud, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.TiltOnOff,true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.GPSModel, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.SmoothMode, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.ZeroTiltX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.ZeroTiltY, true));

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

    public static Boolean Test() {

        // TEST DATA
        float minspeed = 3;
        float minangle = 5;
        float maxdist = 50;
        double antennafrontback = -3;
        double antennaleftright = 0;
        short gpsport = 3;
        // 19200 stays inside the short range of up to 32767; once copied into Settings.GPSBaud, it
        // goes out through ToBytes and comes back through a 32-bit read.
        short gpsbaud = 19200;
        boolean tilt = true;
        short gpssource = 0;
        short smooth = 1;
        float zerox = 0.1F;
        float zeroy = -0.21F;

        // Test writes straight into the shared Settings because Compress reads only from there;
        // the earlier values are not restored.
        Settings.MinSpeed
                = minspeed;
        Settings.MinAngle
                = minangle;
        Settings.MaxDist
                = maxdist;
        Settings.AntennaOffsetFrontBack
                = antennafrontback;

        Settings.AntennaOffsetLeftRight
                = antennaleftright;
        Settings.GPSPort
                = gpsport;
        Settings.GPSBaud
                = gpsbaud;
        Settings.TiltOnOff
                = tilt;
        Settings.GPSSource
                = gpssource;
        Settings.SmoothMode
                = smooth;
        Settings.ZeroTiltX
                = zerox;
        Settings.ZeroTiltY
                = zeroy;

        // COMPRESS
        ByteArray b = BTSettingsGPS.Compress();

        // EXTRACT
        BTSettingsGPS.Extract(b);

        // Exact == on floats and doubles, such as -0.21F, passes only if every bit survives the
        // byte round trip; any rounding in the conversion makes Test return false.
        if (
            Settings.MinSpeed == minspeed
            && Settings.MinAngle == minangle
            && Settings.MaxDist == maxdist
            && Settings.AntennaOffsetFrontBack == antennafrontback

            && Settings.AntennaOffsetLeftRight == antennaleftright
            && Settings.GPSPort == gpsport
            && Settings.GPSBaud == gpsbaud
            && Settings.TiltOnOff == tilt
            && Settings.GPSSource == gpssource
            && Settings.SmoothMode == smooth
            && Settings.ZeroTiltX == zerox
            && Settings.ZeroTiltY == zeroy)

        {

            return true;

        }
        else {

            return false;

        }
    }


}
