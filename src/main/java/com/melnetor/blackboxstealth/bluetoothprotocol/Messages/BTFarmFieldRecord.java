/*
 * Sends and receives a farm and field name pair as message id 9, with the two names joined by a
 * backtick. Extract splits the text back apart, keeps the pair in private fields and registers
 * both names with FarmFieldNamesFile. Test round-trips a sample pair, so running it also registers
 * that pair.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.FarmFieldNamesFile;

import java.util.List;

public class BTFarmFieldRecord {

    private static Byte ThisMessage=9; //Hexadecimal 0x09

    private static String ThisFarmName="";
    private static String ThisFieldName="";

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // Index 2 holds the text length, read as an unsigned byte (0 to 255), and the text
            // starts at index 3; a name containing a backtick would shift the split.
            String [] words=BTConvert.BytesToString(compressed_data,BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)),3).split("`");
            // String.split drops trailing empty strings, so "Farm`" yields one word and is
            // ignored, while "`Field" still gives two.
            if (words.length>1) {
                ThisFarmName=words[0];
                ThisFieldName=words[1];
                FarmFieldNamesFile.AddFarmName(ThisFarmName);
                FarmFieldNamesFile.AddFieldToFarmByName(ThisFarmName,ThisFieldName);
            }
        }
    }

    public static ByteArray Compress(String FarmName, String FieldName) {
        ByteArray compressed_data = new ByteArray();
        List<Byte> farmfieldname_bytes=BTConvert.ToBytes(FarmName + "`" + FieldName);
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,farmfieldname_bytes.size());
        compressed_data.bytes.addAll(farmfieldname_bytes);
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        String farmname="Sample Farm";
        String fieldname="Show Field";
        ByteArray b = Compress(farmname,fieldname);
        Extract(b);
        if (farmname.equals(ThisFarmName) && fieldname.equals(ThisFieldName))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


}
