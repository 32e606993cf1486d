/*
 * Packs up to 20 aux switch on/off states into three status bytes for an outgoing message, and
 * unpacks those bytes from an incoming one into the Status flags. Extract and Compress both write
 * the shared static StatusBytes array, so it holds the bytes of whichever ran last. Both use the
 * same bit order: flag n sits in byte n/8, with bit positions counting down from 7, so the first
 * switch is the top bit of the first byte.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.Control.AUXSwitchingHelper;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;

public class BTAuxStatus
{
    private static Byte ThisMessage = 0x36;
    private static Byte ThisMessageSize = 0x03;

    /**
     * Decoded flags, one per aux switch; the entries stay null until the first Extract that
     * matches this message.
     */
    public static Boolean[] Status = new Boolean[20];
    /**
     * Only the top four bits of the third byte carry flags (16 to 19); the rest of that byte stays
     * unused.
     */
    public static byte[] StatusBytes = new byte[3];

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * Returns without touching Status or StatusBytes when the message is not of this type, so
     * earlier values survive.
     */
    public static void Extract(ByteArray compressed_data)
    {
        Boolean IsReceived;

        IsReceived = IdentifyMessage(compressed_data);

        if (IsReceived)
        {
            // The three bytes are read from indices 3 to 5, the positions where Compress's bytes
            // land after the start of the message; a shorter message makes get fail with an index
            // error.
            StatusBytes[0] = compressed_data.bytes.get(3);
            StatusBytes[1] = compressed_data.bytes.get(4);
            StatusBytes[2] = compressed_data.bytes.get(5);

            // Example: a first byte of 0xA0 (1010 0000) gives Status[0] true, Status[1] false,
            // Status[2] true and Status[3] to Status[7] false.
            Status[0] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 7);
            Status[1] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 6);
            Status[2] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 5);
            Status[3] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 4);
            Status[4] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 3);
            Status[5] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 2);
            Status[6] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 1);
            Status[7] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[0], 0);

            Status[8] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 7);
            Status[9] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 6);
            Status[10] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 5);
            Status[11] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 4);
            Status[12] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 3);
            Status[13] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 2);
            Status[14] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 1);
            Status[15] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[1], 0);

            Status[16] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[2], 7);
            Status[17] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[2], 6);
            Status[18] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[2], 5);
            Status[19] = BTConvert.ExtractBitFromByteAsBoolean(StatusBytes[2], 4);
        }
    }

    /**
     * Reads states from AUXSwitchingHelper.AuxSwitches, so that list needs at least 10 entries,
     * and at least 20 when NumberOfAuxSwitches is above 10, or get fails.
     */
    public static ByteArray Compress()
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

        // The reset matters for the third byte: with 10 or fewer switches nothing below reassigns
        // it, so it would otherwise still hold what the last Extract or Compress left.
        StatusBytes[0] = 0;
        StatusBytes[1] = 0;
        StatusBytes[2] = 0;

        // Each switch goes to the bit Extract reads it from: switch 0 to bit 7 of the first byte,
        // switch 9 to bit 6 of the second. The terms are summed with +=, each for its own
        // position.
        StatusBytes[0] = BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(0).GetStateAsBoolean(), 7);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(1).GetStateAsBoolean(), 6);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(2).GetStateAsBoolean(), 5);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(3).GetStateAsBoolean(), 4);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(4).GetStateAsBoolean(), 3);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(5).GetStateAsBoolean(), 2);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(6).GetStateAsBoolean(), 1);
        StatusBytes[0] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(7).GetStateAsBoolean(), 0);

        StatusBytes[1] = BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(8).GetStateAsBoolean(), 7);
        StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(9).GetStateAsBoolean(), 6);

        // With 10 or fewer switches, bits 5 to 0 of the second byte and the whole third byte stay
        // zero, so a receiver sees flags 10 to 19 as off.
        if (AUXSwitchingHelper.NumberOfAuxSwitches > 10)
        {
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(10).GetStateAsBoolean(), 5);
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(11).GetStateAsBoolean(), 4);
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(12).GetStateAsBoolean(), 3);
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(13).GetStateAsBoolean(), 2);
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(14).GetStateAsBoolean(), 1);
            StatusBytes[1] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(15).GetStateAsBoolean(), 0);

            StatusBytes[2] = BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(16).GetStateAsBoolean(), 7);
            StatusBytes[2] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(17).GetStateAsBoolean(), 6);
            StatusBytes[2] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(18).GetStateAsBoolean(), 5);
            StatusBytes[2] += BTConvert.CompressBitFromBooleanToByte(AUXSwitchingHelper.AuxSwitches.get(19).GetStateAsBoolean(), 4);
        }

        // All three bytes are appended whatever the switch count, so the payload always matches
        // ThisMessageSize of 3.
        compressed_data.bytes.add(StatusBytes[0]);
        compressed_data.bytes.add(StatusBytes[1]);
        compressed_data.bytes.add(StatusBytes[2]);

        return BTConstants.BuildEndOfMessage(compressed_data);
    }


}
