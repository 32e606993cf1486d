/*
 * Carries the farm and field currently found as message id 21, with the text joined by a backtick.
 * When both parts are present, Extract stores them in the public fields and in Settings.FarmName
 * and Settings.FieldName. Test round-trips a sample pair through Compress and Extract, which
 * leaves that pair in Settings.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.utils.Settings;

import java.util.ArrayList;
import java.util.List;

public class BTFoundFarmField {

    private static Byte ThisMessage=21; //Hexadecimal 0x15

    public static String FoundFarmName="";
    public static String FoundFieldName="";

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data,ThisMessage);
    }

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data)) {
            // The length byte at index 2 is read as unsigned, 0 to 255, and covers the text
            // starting at index 3.
            int size=BTConvert.unsignedByteToInt(compressed_data.bytes.get(2));
            String [] words=BTConvert.BytesToString(compressed_data,size,3).split("`");
            // With fewer than two words the previous names stay in place; because split drops
            // trailing empty strings, "Sample`" counts as one word.
            if (words.length>1) {
                FoundFarmName=words[0];
                FoundFieldName=words[1];
                Settings.FarmName=FoundFarmName;
                Settings.FieldName=FoundFieldName;
            }
        }
    }


    public static ByteArray Compress(String ThisFarmName, String ThisFieldName) {
        ByteArray compressed_data = new ByteArray();
        // The header length here is the character count of the joined string, not the size of a
        // byte list as in the other text messages, and ToBytes below is given the same count.
        compressed_data=BTConstants.BuildStartOfMessage(compressed_data,ThisMessage,(ThisFarmName+"`"+ThisFieldName).length());
        String farmfieldstring=(ThisFarmName + "`" + ThisFieldName);
        List<Byte> farmfieldbytes = new ArrayList<>();
        farmfieldbytes=BTConvert.ToBytes(farmfieldstring,farmfieldstring.length());
        for(int x=0;x<farmfieldbytes.size();x++) {
            compressed_data.bytes.add(farmfieldbytes.get(x));
        }
        compressed_data= BTConstants.BuildEndOfMessage(compressed_data);
        return compressed_data;
    }

    public static Boolean Test()
    {
        String TestFarm="Sample";
        String TestField="Field2";
        ByteArray b = Compress(TestFarm,TestField);
        Extract(b);
        if (TestFarm.equals(FoundFarmName) && TestField.equals(FoundFieldName))
        {
            return true;
        }
        else
        {
            return false;
        }
    }



}
