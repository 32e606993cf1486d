/*
 * Packs the shared Settings fields into a frame of message type 3 and unpacks them again, so
 * values can pass between the static Settings state and a ByteArray. Compress reads the fields
 * from Settings, appends them after the header from BTConstants.BuildStartOfMessage, and lets
 * BuildEndOfMessage finish the frame. Extract checks the type byte and writes the fields back into
 * Settings in the same order. Test runs both ends in turn to confirm that field order and widths
 * agree.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTSettingsGeneral {
    /**
     * Type code that IdentifyMessage matches against and that Compress writes into every frame.
     */
    private static Byte ThisMessage = 3;
    /**
     * Declared length given to BuildStartOfMessage. As a Byte, -122 has the same bits as 134,
     * which is 4 × 30 string bytes plus two 4-byte floats plus six one-byte values (120 + 8 + 6).
     * Any field added to Compress has to be counted here too.
     */
    private static Byte ThisMessageSize = -122;

    public static Boolean IdentifyMessage(ByteArray data) {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * A frame of any other type is ignored, so Settings stays untouched. The first read starts at
     * position 3 and every later read passes -1 instead of a position. The read order and widths
     * must therefore mirror Compress exactly, or every field after a mismatch is taken from the
     * wrong bytes.
     */
    public static void Extract(ByteArray compressed_data) {

        if (IdentifyMessage(compressed_data)) {
            // The 30 here must equal the width Compress uses for the same string.
            Settings.OpTypeName = BTConvert.BytesToFixedString(compressed_data, 30, 3);
            Settings.Vehicle = BTConvert.BytesToFixedString(compressed_data, 30, -1);
            Settings.Implement = BTConvert.BytesToFixedString(compressed_data, 30, -1);
            Settings.OperatorName = BTConvert.BytesToFixedString(compressed_data, 30, -1);
            // Width and CurrentBoundaryDistance are read as singles, and the short fields through
            // ByteToInt16, matching the ToBytes and ToByte writes in Compress.
            Settings.Width = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.Units = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.SwitchType = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.BoundaryType = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.CurrentBoundaryDistance = BTConvert.BytesToSingle(compressed_data, -1);
            Settings.CurrentBoundaryDirection = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.SpeedoMode = BTConvert.ByteToInt16(compressed_data, -1);
            Settings.RecordingEnabled = BTConvert.ByteToInt16(compressed_data, -1);
        }
    }

    /**
     * Builds a fresh frame from whatever Settings holds now. It only reads Settings and changes
     * none of it.
     */
    public static ByteArray Compress() {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.OpTypeName, 30));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.Vehicle, 30));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.Implement, 30));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.OperatorName, 30));
        // The floats go through ToBytes and the shorts through ToByte; swapping either would break
        // the width Extract expects.
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.Width, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.Units, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.SwitchType, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.BoundaryType, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(Settings.CurrentBoundaryDistance, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.CurrentBoundaryDirection, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.SpeedoMode, true));
        compressed_data.bytes.addAll(BTConvert.ToByte(Settings.RecordingEnabled, true));
        return BTConstants.BuildEndOfMessage(compressed_data);
    }

    /**
     * Sets sample values, compresses them, extracts the frame, and compares eleven fields. The
     * sample values stay in Settings afterwards, so calling this replaces the live settings.
     * RecordingEnabled travels through the frame but is not part of the comparison.
     */
    public static Boolean Test() {
        String opname = "Spreading";
        String vehicle = "CNH";
        String implement = "KRM";
        String operatorname = "Sam";
        float width = 24.0f;
        short units = 1;
        short switchtype = 2;
        short boundarytype =  0;
        short boundarydir = 1;
        float boundaryoffset = 12.0f;
        short speedo = 2;

        Settings.OpTypeName = opname;
        Settings.Vehicle = vehicle;
        Settings.Implement = implement;
        Settings.OperatorName = operatorname;
        Settings.Width = width;
        Settings.Units = units;
        Settings.SwitchType = switchtype;
        Settings.BoundaryType = boundarytype;
        Settings.CurrentBoundaryDirection = boundarydir;
        Settings.CurrentBoundaryDistance = boundaryoffset;
        Settings.SpeedoMode = speedo;

        ByteArray b = Compress();
        Extract(b);

        // Strings are compared with equals and numbers with ==. The result is true only if all
        // eleven compared fields come back unchanged.
        if (Settings.OpTypeName.equals(opname) &&
                Settings.Vehicle.equals(vehicle) &&
                Settings.Implement.equals(implement) &&
                Settings.OperatorName.equals(operatorname) &&
                Settings.Width == width &&
                Settings.Units == units &&
                Settings.SwitchType == switchtype &&
                Settings.BoundaryType == boundarytype &&
                Settings.CurrentBoundaryDirection == boundarydir &&
                Settings.CurrentBoundaryDistance == boundaryoffset &&
                Settings.SpeedoMode == speedo) {

            return true;
        }
        else {
            return false;
        }
    }
}
