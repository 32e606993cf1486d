/*
 * Encodes and decodes a product control record: rates, flows, speed, width, a manual speed flag,
 * tank level, total volume and left and right flows. Extract stores the decoded values in this
 * class's public static fields for other code to read, and copies the target rate into
 * Settings.ManualTargetRate. Compress takes every value as a parameter instead of reading those
 * fields. Both methods must keep the same field order.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTProductControlValues
{
    static private Byte ThisMessage = (byte)42;
    /**
     * 97 payload bytes: twelve 8-byte doubles make 96, which leaves one byte for the manual speed
     * flag among the thirteen values Compress appends.
     */
    static private Byte ThisMessageSize = (byte)97;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    /**
     * These hold the last decoded values and are overwritten by each matching message; they stay
     * at zero until one arrives.
     */
    public static double TargetRate = 0.0;
    public static double ActualRate = 0.0;
    public static double TargetFlow = 0.0;
    public static double ActualFlow = 0.0;
    /**
     * Extract reads the FixedSpeed slot but never assigns this field.
     */
    public static double FixedSpeed = 0.0;
    public static double CalculatedWidth = 0.0;
    /**
     * Extract never assigns this field either; it reads the flag and drops the result.
     */
    public static boolean ManualSpeedMode = false;
    public static double TankLevel = 0.0;
    public static double TotalVolume = 0.0;
    public static double TargetFlowLeft = 0.0;
    public static double TargetFlowRight = 0.0;
    public static double ActualFlowLeft = 0.0;
    public static double ActualFlowRight = 0.0;

    /**
     * Only the first read names an offset, 3, just past the header. Later reads pass -1 and follow
     * the field order Compress writes, including the two reads whose results are dropped.
     */
    public static void Extract(ByteArray compressed_data)
    {
        //Only decode the data if it is this type of message
        if (IdentifyMessage(compressed_data))
        {
            /*TargetRate*/TargetRate = BTConvert.BytesToDouble(compressed_data, 3);
            /*ActualRate*/ActualRate = BTConvert.BytesToDouble(compressed_data, -1);
            /*TargetFlow*/TargetFlow = BTConvert.BytesToDouble(compressed_data, -1);
            /*ActualFlow*/ActualFlow = BTConvert.BytesToDouble(compressed_data, -1);
            /*FixedSpeed (read but not kept)*/BTConvert.BytesToDouble(compressed_data, -1);
            /*CalculatedWidth*/CalculatedWidth = BTConvert.BytesToDouble(compressed_data, -1);
            /*ManualSpeedMode (read but not kept)*/BTConvert.ByteToBoolean(compressed_data, -1);
            /*TankLevel*/TankLevel = BTConvert.BytesToDouble(compressed_data, -1);
            /*TotalVolume*/TotalVolume = BTConvert.BytesToDouble(compressed_data, -1);
            /*TargetFlowLeft*/TargetFlowLeft = BTConvert.BytesToDouble(compressed_data, -1);
            /*TargetFlowRight*/TargetFlowRight = BTConvert.BytesToDouble(compressed_data, -1);
            /*ActualFlowLeft*/ActualFlowLeft = BTConvert.BytesToDouble(compressed_data, -1);
            /*ActualFlowRight*/ActualFlowRight = BTConvert.BytesToDouble(compressed_data, -1);

            //Keep the manual target rate in step with the received target rate
            Settings.ManualTargetRate = TargetRate;
        }
    }

    /**
     * The argument order mirrors the wire order. Two doubles passed in swapped positions still
     * compile, but each is sent in the other's slot.
     */
    public static ByteArray Compress(double ThisTargetRate, double ThisActualRate, double ThisTargetFlow, double ThisActualFlow,
            double ThisFixedSpeed, double ThisCalculatedWidth, boolean ThisManualSpeedMode, double ThisTankLevel,
            double thisTotalVolume, double ThisTargetFlowLeft, double ThisTargetFlowRight, double ThisActualFlowLeft, double ThisActualFlowRight)
    {

        ByteArray compressed_data = new ByteArray();
        // The size is the constant 97, not a count of the bytes appended below.
        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, ThisMessageSize);

            /*TargetRate*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisTargetRate, true));
            /*ActualRate*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisActualRate, true));
            /*TargetFlow*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisTargetFlow, true));
            /*ActualFlow*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisActualFlow, true));
            /*FixedSpeed*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisFixedSpeed, true));
            /*CalculatedWidth*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisCalculatedWidth, true));
            /*ManualSpeedMode*/compressed_data.bytes.addAll(BTConvert.ToByte(ThisManualSpeedMode, true));
            /*TankLevel*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisTankLevel, true));
            /*TotalVolume*/compressed_data.bytes.addAll(BTConvert.ToBytes(thisTotalVolume, true));
            /*TargetFlowLeft*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisTargetFlowLeft, true));
            /*TargetFlowRight*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisTargetFlowRight, true));
            /*ActualFlowLeft*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisActualFlowLeft, true));
            /*ActualFlowRight*/compressed_data.bytes.addAll(BTConvert.ToBytes(ThisActualFlowRight, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
