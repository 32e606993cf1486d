/*
 * Moves one GPS fix between the GPSUtils statics and a message id 2 frame. Compress takes no
 * arguments and reads the current GPSUtils values, so those must be set first. Extract decodes a
 * matching frame straight back into the same fields. Test and BuildTestData both load fixed sample
 * values into GPSUtils and encode them, overwriting any fix already there. Test also decodes the
 * frame and checks for exact equality.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.GPSUtils;

public class BTGPSMessage {

    private static Byte ThisMessage=2; //Hexadecimal 0x02
    /**
     * 41 works out as 24 for three doubles at 8 bytes, 12 for three floats at 4, 4 for two shorts
     * at 2, and 1 for the ToByte master switch, assuming those widths.
     */
    private static Byte ThisMessageSize=(byte)41;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // The payload begins at index 3 and later reads pass -1, so this order must match
            // Compress field for field.
            GPSUtils.GGAMessUTC=BTConvert.BytesToDouble(compressed_data,3);
            GPSUtils.GGAMessLon=BTConvert.BytesToDouble(compressed_data,-1);
            GPSUtils.GGAMessLat=BTConvert.BytesToDouble(compressed_data,-1);
            GPSUtils.GGAMessAlt=BTConvert.BytesToSingle(compressed_data,-1);
            GPSUtils.VTGMessSpeed=BTConvert.BytesToSingle(compressed_data,-1);
            GPSUtils.VTGMessHeading=BTConvert.BytesToSingle(compressed_data,-1);
            GPSUtils.MasterSwitch=BTConvert.ByteToInt16(compressed_data,-1);
            GPSUtils.GGAMessDiff=BTConvert.BytesToInt16(compressed_data,-1);
            GPSUtils.GGAMessNumSat=BTConvert.BytesToInt16(compressed_data,-1);
        }
    }

    public static ByteArray Compress() {
        ByteArray compressed_data = new ByteArray();
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,ThisMessageSize);
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessUTC,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessLon, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessLat, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessAlt,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.VTGMessSpeed,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.VTGMessHeading, true));
        // The master switch goes through ToByte, paired with ByteToInt16 in Extract, while the
        // other two shorts pair ToBytes with BytesToInt16.
        compressed_data.bytes.addAll(BTConvert.ToByte(GPSUtils.MasterSwitch,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessDiff,true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(GPSUtils.GGAMessNumSat,true));
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        double utc=102359.1;
        double lon=-3.21244;
        double lat=52.32412;
        float alt=92.1f;
        float speed=10.2f;
        float heading=14.3f;
        short sw=1;
        short diff=2;
        short sats=9;

        GPSUtils.GGAMessUTC=utc;
        GPSUtils.GGAMessLon=lon;
        GPSUtils.GGAMessLat=lat;
        GPSUtils.GGAMessAlt=alt;
        GPSUtils.VTGMessSpeed=speed;
        GPSUtils.VTGMessHeading=heading;
        GPSUtils.MasterSwitch=sw;
        GPSUtils.GGAMessDiff=diff;
        GPSUtils.GGAMessNumSat=sats;
        ByteArray b = Compress();
        Extract(b);
        // These exact == comparisons pass only if every double and float comes back bit for bit
        // through Compress and Extract.
        if (GPSUtils.GGAMessUTC==utc && GPSUtils.GGAMessLon==lon && GPSUtils.GGAMessLat==lat && GPSUtils.GGAMessAlt==alt && GPSUtils.VTGMessSpeed==speed && GPSUtils.VTGMessHeading==heading && GPSUtils.MasterSwitch==sw && GPSUtils.GGAMessDiff==diff && GPSUtils.GGAMessNumSat==sats)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    //Test creates mock test data
    public static ByteArray BuildTestData()
    {
        // These are the same sample values as in Test, so the returned frame decodes to those
        // readings; unlike Test, decoding is left to the caller and GPSUtils keeps the samples.
        double utc=102359.1;
        double lon=-3.21244;
        double lat=52.32412;
        float alt=92.1f;
        float speed=10.2f;
        float heading=14.3f;
        short sw=1;
        short diff=2;
        short sats=9;

        GPSUtils.GGAMessUTC=utc;
        GPSUtils.GGAMessLon=lon;
        GPSUtils.GGAMessLat=lat;
        GPSUtils.GGAMessAlt=alt;
        GPSUtils.VTGMessSpeed=speed;
        GPSUtils.VTGMessHeading=heading;
        GPSUtils.MasterSwitch=sw;
        GPSUtils.GGAMessDiff=diff;
        GPSUtils.GGAMessNumSat=sats;
        ByteArray b = Compress();
        return b;
    }






}
