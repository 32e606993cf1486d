/*
 * Encodes and decodes the display status frame, message id 22. The frame carries seven float
 * readings, two section state words, a three-part version and a headland distance. Compress builds
 * a frame from its arguments alone. Extract decodes a matching frame into the public static
 * fields, overwriting earlier values, then copies the target rate, a dotted version string and the
 * headland distance into Settings. GetBoomStatus reads the SCState1 and SCState2 values left by
 * the last Extract.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.math.Convert;
import com.melnetor.blackboxstealth.utils.Settings;

public class BTDisplayStatus {

    private static Byte ThisMessage=22; //Hexadecimal 0x16
    /**
     * 40 works out as 32 for eight floats at 4 bytes, 6 for three shorts at 2, and 2 for the two
     * ToByte state values at 1 each, assuming those widths; adding or resizing a field means
     * updating it.
     */
    private static Byte ThisMessageSize=(byte)40;

    public static float TargetRate = 0;
    public static float ActualRate = 0;
    public static float FlowRate = 0;
    public static float TotalVolume = 0;
    public static float Area = 0;
    public static float Distance = 0;
    public static float CalculatedWidth = 0;
    /**
     * SCState1 holds one bit per section for sections 0 to 7, and SCState2 holds sections 8 and
     * up, as GetBoomStatus reads them.
     */
    public static short SCState1 = 0;
    public static short SCState2 = 0;
    public static short VersionMajor = 0;
    public static short VersionMinor = 0;
    public static short VersionRevision = 0;
    public static float DistanceToHeadland = 0;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    /**
     * Sections below 8 test bit n of SCState1 and the rest test bit n-8 of SCState2. For section 3
     * the mask is 2^3 = 8, so SCState1 = 10 (binary 1010) gives 10 & 8 = 8 and returns true.
     * Section 9 tests mask 2 in SCState2.
     */
    public static boolean GetBoomStatus(double sectionnumber)
    {
        Boolean status=false;
        if (sectionnumber<8)
        {
            int bittestresult=Convert.ToInt(Math.pow(2,sectionnumber));
            if ((SCState1&bittestresult)==bittestresult) {
                status = true;
            }
            else
            {
                status=false;
            }
        }
        else
        {
            int bittestresult=Convert.ToInt(Math.pow(2,sectionnumber-8));
            if ((SCState2&bittestresult)==bittestresult) {
                status = true;
            }
            else
            {
                status=false;
            }
        }

        return status;
    }


    public static void Extract(ByteArray compressed_data)
    {
        // A frame that IdentifyMessage rejects leaves every field and Settings untouched.
        if (IdentifyMessage(compressed_data)) {
            // The payload starts at index 3 and later reads pass -1 instead of an index; this read
            // order mirrors the append order in Compress, so change both together.
            TargetRate = BTConvert.BytesToSingle(compressed_data,3);
            ActualRate = BTConvert.BytesToSingle(compressed_data,-1);
            FlowRate = BTConvert.BytesToSingle(compressed_data,-1);
            TotalVolume = BTConvert.BytesToSingle(compressed_data,-1);
            Area = BTConvert.BytesToSingle(compressed_data,-1);
            Distance = BTConvert.BytesToSingle(compressed_data,-1);
            CalculatedWidth = BTConvert.BytesToSingle(compressed_data,-1);
            SCState1 =BTConvert.ByteToInt16(compressed_data,-1);
            SCState2=BTConvert.ByteToInt16(compressed_data,-1);
            VersionMajor=BTConvert.BytesToInt16(compressed_data,-1);
            VersionMinor=BTConvert.BytesToInt16(compressed_data,-1);
            VersionRevision=BTConvert.BytesToInt16(compressed_data,-1);
            // If reading the headland distance throws, it falls back to 0 and the Settings updates
            // below still run with the fields already read.
            try {
                DistanceToHeadland=BTConvert.BytesToSingle(compressed_data, -1);
            }
            catch (Exception ex)
            {
                DistanceToHeadland=0;
            }
            Settings.TargetRate =TargetRate;
            // For example, 1, 4 and 12 become "1.4.12".
            Settings.StealthVersionNo=String.valueOf(VersionMajor) + "." + String.valueOf(VersionMinor) + "." + String.valueOf(VersionRevision);
            Settings.DistanceToHeadlandBoundary=DistanceToHeadland;
        }
    }

    public static ByteArray Compress(float targrate, float actrate, float florate, float totvol, float fieldarea,float dist,float workwidth,short ss1,short ss2, short major, short minor, short revision, float headdist)
    {
        ByteArray compressed_data = new ByteArray();
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(targrate,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(actrate,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(florate,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(totvol,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(fieldarea,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(dist,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(workwidth,true));
        compressed_data.bytes.addAll(BTConvert.ToByte(ss1,true));
        compressed_data.bytes.addAll(BTConvert.ToByte(ss2,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(major,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(minor,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(revision,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(headdist,true));
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        return true;
    }

}
