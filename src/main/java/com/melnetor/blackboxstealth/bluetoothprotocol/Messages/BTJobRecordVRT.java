/*
 * Exchanges a variable-rate job record as message id 11, made of farm, field and a description
 * joined by backticks. Given three parts, Extract stores them and sends VRTList one record per
 * semicolon-separated entry in the description, all under the same farm and field. Test
 * round-trips a sample whose description has no semicolon, so it adds exactly one record.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.VRTList;

import java.util.List;

public class BTJobRecordVRT {

    private static Byte ThisMessage=11; //Hexadecimal 0x0B

    private static String ThisFarmName="";
    private static String ThisFieldName="";
    private static String ThisVRTDescription="";

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // The length byte at index 2 is read as unsigned, and the text starts at index 3.
            String [] words=BTConvert.BytesToString(compressed_data,BTConvert.unsignedByteToInt(compressed_data.bytes.get(2)),3).split("`");
            if (words.length>2) {
                ThisFarmName = words[0];
                ThisFieldName = words[1];
                ThisVRTDescription=words[2];
                // Any exception from the split or from VRTList stops the loop and is ignored;
                // records already added stay, and the private fields keep their new values.
                try {
                    // For example, "A;B" adds two records, one for "A" and one for "B".
                    String [] Descriptions = ThisVRTDescription.split(";");
                    for (int i=0;i<Descriptions.length;i++)
                    {
                        VRTList.AddVRTRecord(ThisFarmName,ThisFieldName,Descriptions[i]);
                    }
                }
                catch (Exception ex)
                {

                }

            }
        }
    }

    public static ByteArray Compress(String FarmName, String FieldName, String VRTDescription) {
        ByteArray compressed_data = new ByteArray();
        List<Byte> farmfieldname_bytes=BTConvert.ToBytes(FarmName + "`" + FieldName + "`" + VRTDescription);
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,farmfieldname_bytes.size());
        compressed_data.bytes.addAll(farmfieldname_bytes);
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        String farmname="Sample Farm";
        String fieldname="Show Field";
        String vrtname="VRT - TSP 2016";
        ByteArray b = Compress(farmname,fieldname,vrtname);
        Extract(b);
        if (farmname.equals(ThisFarmName) && fieldname.equals(ThisFieldName) && vrtname.equals(ThisVRTDescription))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


}
