/*
 * Exchanges a paused job record as message id 10, made of farm, field and pause description joined
 * by backticks. When all three parts are present, Extract keeps them in private fields and passes
 * them to PauseList.AddPauseJobRecord. Test round-trips a sample record, so running it also adds
 * that record to PauseList.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.PauseList;

import java.util.List;

public class BTJobRecordPaused {

    private static Byte ThisMessage=10; //Hexadecimal 0x0A

    private static String ThisFarmName="";
    private static String ThisFieldName="";
    private static String ThisPauseDescription="";

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // The length byte at index 2, read as unsigned, covers the text from index 3; none of
            // the three parts may contain a backtick.
            String [] words=BTConvert.BytesToString(compressed_data,BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)),3).split("`");
            // Three words are needed and any fourth is ignored; because split drops trailing empty
            // strings, an empty description leaves only two words and nothing is recorded.
            if (words.length>2) {
                ThisFarmName = words[0];
                ThisFieldName = words[1];
                ThisPauseDescription=words[2];
                PauseList.AddPauseJobRecord(ThisFarmName,ThisFieldName,ThisPauseDescription);
            }
        }
    }

    public static ByteArray Compress(String FarmName, String FieldName, String PauseDescription) {
        ByteArray compressed_data = new ByteArray();
        List<Byte> farmfieldname_bytes=BTConvert.ToBytes(FarmName + "`" + FieldName + "`" + PauseDescription);
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,farmfieldname_bytes.size());
        compressed_data.bytes.addAll(farmfieldname_bytes);
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        String farmname="Sample Farm";
        String fieldname="Show Field";
        String pausename="Spreading 2016";
        ByteArray b = Compress(farmname,fieldname,pausename);
        Extract(b);
        if (farmname.equals(ThisFarmName) && fieldname.equals(ThisFieldName) && pausename.equals(ThisPauseDescription))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


}
