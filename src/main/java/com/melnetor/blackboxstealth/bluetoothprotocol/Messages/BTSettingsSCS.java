/*
 * Converts the boom section settings held in static fields of Settings to and from a Bluetooth
 * message of type 0x07. Compress reads those fields and appends them after a start-of-message
 * header, then closes the message. Extract checks the type, writes the same fields back into
 * Settings in the same order, and then rebuilds the width list. Settings is the shared state, so
 * both directions go through it rather than through parameters. Test runs a round trip through
 * both methods to check that the two field orders agree.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsSCS {
    /**
     * Message type byte. IdentifyMessage matches incoming data against it and Compress writes it
     * into the header, so both directions agree on it.
     */
    private static Byte ThisMessage = 0x07;
    /**
     * Declared size handed to BuildStartOfMessage when building. Extract neither reads it back nor
     * checks it.
     */
    private static Byte ThisMessageSize = 0x4F;

    /**
     * Delegates the type check to BTConstants with this message's type byte. Extract calls it
     * first, so data of any other type is ignored.
     */
    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /// <summary>
    /// Extract data from the Message and populate the Settings static variables
    /// </summary>
    public static void Extract(ByteArray compressed_data) {
        // If the type does not match, nothing is read and every Settings field keeps its previous
        // value.
        if (IdentifyMessage(compressed_data)) {
            // Only this first read names an explicit offset, 3, and every later read passes -1.
            // The field order here must match the append order in Compress exactly, or values land
            // in the wrong settings.
            Settings.BoomSectionProtocol = BTConvert.ByteToInt16(compressed_data, 3);
            Settings.BoomSectionValveDelayOff = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionValveDelayOn = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionNumSections = BTConvert.ByteToInt16(compressed_data, -1);
            // The sixteen widths are read as floats in slot order 1 to 16, the same sequence in
            // which Compress writes them. A message always carries all sixteen, whatever the
            // section count.
            Settings.BoomSectionBoomWidths1 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths2 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths3 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths4 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths5 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths6 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths7 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths8 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths9 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths10 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths11 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths12 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths13 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths14 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths15 = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.BoomSectionBoomWidths16 = BTConvert.BytesToSingle(compressed_data, -1);
            // A single boolean sits between the last width and the speed, mirroring the ToByte
            // call in Compress.
            Settings.BoundaryNoSprayZone = BTConvert.ByteToBoolean(compressed_data, -1);
            Settings.BoomSectionMinimumApproachSpeed = BTConvert.BytesToSingle(compressed_data, -1);

            // Runs after every field is assigned, so it works from this message's widths rather
            // than from values left by an earlier message.
            Settings.PopulateBoomWidthsIntoList();


        }
    }

    /**
     * Builds a message from the current Settings values. The header with type and size comes
     * first, then the fields, then the end-of-message step, whose result is returned.
     */
    public static ByteArray Compress() {
        ByteArray compressed_data = new ByteArray();
        // The header must come first, because the field bytes are appended directly to the list
        // after it.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);
        // Shorts and the boolean go through ToByte and floats through ToBytes. Extract reads each
        // with the matching ByteToInt16, BytesToSingle or ByteToBoolean.
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.BoomSectionProtocol, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionValveDelayOff, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionValveDelayOn, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.BoomSectionNumSections, true));
        // All sixteen width slots are written regardless of BoomSectionNumSections, so the message
        // layout is fixed.
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths1, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths2, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths3, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths4, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths5, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths6, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths7, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths8, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths9, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths10, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths11, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths12, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths13, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths14, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths15, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionBoomWidths16, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.BoundaryNoSprayZone, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.BoomSectionMinimumApproachSpeed, true));
        // Finishes the message with BuildEndOfMessage. Callers get its return value, not the list
        // built above.
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Round-trip check that assigns known values to Settings, compresses and extracts them, and
     * returns true only if every field reads back equal. It leaves Settings holding these test
     * values.
     */
    public static Boolean Test() {
        short scsprotocol = 0x1;
        float scsdelayoff = (float) .5;
        float scsdelayon = (float) 1.2;
        short scsnumsections = 4;
        // Sets four sections of 6.0 each and leaves the other twelve slots at 0.0, so both nonzero
        // and zero widths pass through the encoding.
        float scssectionwidth1 = 6.0F;
        float scssectionwidth2 = 6.0F;
        float scssectionwidth3 = 6.0F;
        float scssectionwidth4 = 6.0F;
        float scssectionwidth5 = 0.0F;
        float scssectionwidth6 = 0.0F;
        float scssectionwidth7 = 0.0F;
        float scssectionwidth8 = 0.0F;
        float scssectionwidth9 = 0.0F;
        float scssectionwidth10 = 0.0F;
        float scssectionwidth11 = 0.0F;
        float scssectionwidth12 = 0.0F;
        float scssectionwidth13 = 0.0F;
        float scssectionwidth14 = 0.0F;
        float scssectionwidth15 = 0.0F;
        float scssectionwidth16 = 0.0F;
        boolean nosprayzone = false;
        float minapproachspeed = 8F;

        Settings.BoomSectionProtocol = scsprotocol;
        Settings.BoomSectionValveDelayOff = scsdelayoff;
        Settings.BoomSectionValveDelayOn = scsdelayon;
        Settings.BoomSectionNumSections = scsnumsections;
        Settings.BoomSectionBoomWidths1 = scssectionwidth1;
        Settings.BoomSectionBoomWidths2 = scssectionwidth2;
        Settings.BoomSectionBoomWidths3 = scssectionwidth3;
        Settings.BoomSectionBoomWidths4 = scssectionwidth4;
        Settings.BoomSectionBoomWidths5 = scssectionwidth5;
        Settings.BoomSectionBoomWidths6 = scssectionwidth6;
        Settings.BoomSectionBoomWidths7 = scssectionwidth7;
        Settings.BoomSectionBoomWidths8 = scssectionwidth8;
        Settings.BoomSectionBoomWidths9 = scssectionwidth9;
        Settings.BoomSectionBoomWidths10 = scssectionwidth10;
        Settings.BoomSectionBoomWidths11 = scssectionwidth11;
        Settings.BoomSectionBoomWidths12 = scssectionwidth12;
        Settings.BoomSectionBoomWidths13 = scssectionwidth13;
        Settings.BoomSectionBoomWidths14 = scssectionwidth14;
        Settings.BoomSectionBoomWidths15 = scssectionwidth15;
        Settings.BoomSectionBoomWidths16 = scssectionwidth16;
        Settings.BoundaryNoSprayZone = nosprayzone;
        Settings.BoomSectionMinimumApproachSpeed = minapproachspeed;

        // Extract writes over the same Settings fields Compress read, so equality afterward shows
        // each field survived its own position in the message.
        ByteArray b = BTSettingsSCS.Compress();
        BTSettingsSCS.Extract(b);

        // Floats are compared with ==, which holds when the encoding returns the exact bit value.
        // The float for 1.2 is not exactly 1.2, but that same float value still matches itself
        // after the round trip.
        return
                (Settings.BoomSectionProtocol == scsprotocol &&
                        Settings.BoomSectionValveDelayOff == scsdelayoff &&
                        Settings.BoomSectionValveDelayOn == scsdelayon &&
                        Settings.BoomSectionNumSections == scsnumsections &&
                        Settings.BoomSectionBoomWidths1 == scssectionwidth1 &&
                        Settings.BoomSectionBoomWidths2 == scssectionwidth2 &&
                        Settings.BoomSectionBoomWidths3 == scssectionwidth3 &&
                        Settings.BoomSectionBoomWidths4 == scssectionwidth4 &&
                        Settings.BoomSectionBoomWidths5 == scssectionwidth5 &&
                        Settings.BoomSectionBoomWidths6 == scssectionwidth6 &&
                        Settings.BoomSectionBoomWidths7 == scssectionwidth7 &&
                        Settings.BoomSectionBoomWidths8 == scssectionwidth8 &&
                        Settings.BoomSectionBoomWidths9 == scssectionwidth9 &&
                        Settings.BoomSectionBoomWidths10 == scssectionwidth10 &&
                        Settings.BoomSectionBoomWidths11 == scssectionwidth11 &&
                        Settings.BoomSectionBoomWidths12 == scssectionwidth12 &&
                        Settings.BoomSectionBoomWidths13 == scssectionwidth13 &&
                        Settings.BoomSectionBoomWidths14 == scssectionwidth14 &&
                        Settings.BoomSectionBoomWidths15 == scssectionwidth15 &&
                        Settings.BoomSectionBoomWidths16 == scssectionwidth16 &&
                        Settings.BoundaryNoSprayZone == nosprayzone &&
                        Settings.BoomSectionMinimumApproachSpeed == minapproachspeed
                );

    }

}
