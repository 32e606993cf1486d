/*
 * Sends and receives the auto shut-off and headland settings as a fixed-size binary message of
 * type 0x06, moving values between the shared Settings fields and the byte stream. Compress
 * appends each value in a fixed order after the common message start. Extract reads them back in
 * the same order, starting at index 3 and passing -1 for every later read so that each one follows
 * the previous. Test fills Settings with known values, round-trips them and compares, leaving the
 * test values in Settings afterwards.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsASO {

    private static Byte ThisMessage = (byte) 0x06;
    /**
     * This fixed payload size is passed to BuildStartOfMessage. 28 equals 4 x 1 + 6 x 4, which is
     * the tally if each ToByte value takes one byte and each ToBytes float takes four, so it has
     * to change whenever a field is added, removed or changes width.
     */
    private static Byte ThisMessageSize = (byte) 28;

    public static Boolean IdentifyMessage(ByteArray data) { return BTConstants.IdentifyMessage(data, ThisMessage); }

    public static void Extract(ByteArray compressed_data) {

        // Identify the message
        if (IdentifyMessage(compressed_data)) {

            // STANDARD:
            // byte1 = packet size, b2=packet type,b3 to (b3+b1 -2) data

            Settings.AutoShutOff = BTConvert.ByteToBoolean(compressed_data, 3);
            // Reads must follow the exact order of Compress; swapping two lines here shifts every
            // later value onto the wrong bytes.
            Settings.AutoShutOffPercent = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.HeadlandWarningOnOff = BTConvert.ByteToBoolean(compressed_data, -1);
            Settings.HeadlandWarningDistOff = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.HeadlandWarningDistOn = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.HeadlandTurnOn = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.HeadlandTurnOff = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.AutoHeadland = BTConvert.ByteToBoolean(compressed_data, -1);
            Settings.OptiPointDistance = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.HeadlandWarningMainDistance = BTConvert.BytesToSingle(compressed_data, -1);

        }
    }

    /**
     * Takes no arguments and serialises whatever Settings holds at call time.
     */
    public static ByteArray Compress() {

        // Create and return the compressed data array

        // Create our return datatype
        ByteArray compressed_data = new ByteArray();

        // Put a message start
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // Add the settings
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.AutoShutOff, true));
        // AutoShutOffPercent goes through the single-value ToByte form, like the booleans, while
        // the distances use ToBytes; Extract mirrors this with ByteToInt16 and BytesToSingle at
        // the same positions.
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.AutoShutOffPercent, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.HeadlandWarningOnOff, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.HeadlandWarningDistOff, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.HeadlandWarningDistOn, true));

        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.HeadlandTurnOn, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.HeadlandTurnOff, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.AutoHeadland, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.OptiPointDistance, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.HeadlandWarningMainDistance, true));

        // Put a message end
        compressed_data = BTConstants.BuildEndOfMessage(compressed_data);

        return compressed_data;

    }

    public static Boolean Test() {

        // TEST DATA
        boolean aso = true;
        short asopercent = 90;
        boolean headland = false;
        float headlanddistoff = 12;
        float headlanddiston = 10;
        float headlandturnon = 1.2F;
        float headlandturnoff = 0.5F;
        boolean autoheadland = true;
        float opti = 0.5F;
        float headlandmaindist = 5;

        // The values are written into the shared Settings first because Compress reads only from
        // there; nothing restores the earlier settings afterwards.
        Settings.AutoShutOff = aso;
        Settings.AutoShutOffPercent = asopercent;
        Settings.HeadlandWarningOnOff = headland;
        Settings.HeadlandWarningDistOff = headlanddistoff;
        Settings.HeadlandWarningDistOn = headlanddiston;
        Settings.HeadlandTurnOn = headlandturnon;
        Settings.HeadlandTurnOff = headlandturnoff;
        Settings.AutoHeadland = autoheadland;
        Settings.OptiPointDistance = opti;
        Settings.HeadlandWarningMainDistance = headlandmaindist;

        // COMPRESS
        ByteArray b = BTSettingsASO.Compress();

        // EXTRACT
        BTSettingsASO.Extract(b);

        // Exact == on the float fields holds only if the byte form carries every bit of each
        // value; 1.2F has to come back as the very same float, not a nearby one.
        if (
            Settings.AutoShutOff == aso
            && Settings.AutoShutOffPercent == asopercent
            && Settings.HeadlandWarningOnOff == headland
            && Settings.HeadlandWarningDistOff == headlanddistoff
            && Settings.HeadlandWarningDistOn == headlanddiston
            && Settings.HeadlandTurnOn == headlandturnon
            && Settings.HeadlandTurnOff == headlandturnoff
            && Settings.AutoHeadland == autoheadland
            && Settings.OptiPointDistance == opti
            && Settings.HeadlandWarningMainDistance == headlandmaindist
        )
        {

            return true;

        }
        else {

            return false;

        }
    }
}
