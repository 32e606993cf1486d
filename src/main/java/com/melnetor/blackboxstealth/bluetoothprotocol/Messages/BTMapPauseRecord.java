/*
 * Receives job track records (0x12), each holding a GPS position and a switch state. Extract
 * converts the position to map coordinates with GPSUtils and appends both forms, with the switch
 * state, to Job.JobToSave. Points are appended in the order they arrive.
 */
package com.melnetor.blackboxstealth.bluetoothprotocol.Messages;

import com.melnetor.blackboxstealth.bluetoothprotocol.BTConstants;
import com.melnetor.blackboxstealth.bluetoothprotocol.BTConvert;
import com.melnetor.blackboxstealth.bluetoothprotocol.ByteArray;
import com.melnetor.blackboxstealth.fileutil.JobFile;
import com.melnetor.blackboxstealth.fileutil.JobFilePointType;
import com.melnetor.blackboxstealth.guidancescreen.Job;
import com.melnetor.blackboxstealth.math.DoublePoint;
import com.melnetor.blackboxstealth.utils.GPSUtils;

public class BTMapPauseRecord {
    private static Byte ThisMessage =  (byte)0x12;
    /**
     * 18 bytes is two 8-byte doubles plus one 2-byte short.
     */
    private static short ThisMessageSize = 18;

    public static Boolean IdentifyMessage(ByteArray data)
    {
        return BTConstants.IdentifyMessage(data, ThisMessage);
    }

    private static double PointX = 0,PointY = 0;
    private static short SwitchStatus = 0;

    public static void Extract(ByteArray compressed_data)
    {
        if (IdentifyMessage(compressed_data))
        {
            PointX = BTConvert.BytesToDouble(compressed_data, 3);
            PointY = BTConvert.BytesToDouble(compressed_data, -1);
            // The switch state is read last, after both doubles, matching the order Compress
            // writes them.
            SwitchStatus = BTConvert.BytesToInt16(compressed_data, -1);

            //convert point
            DoublePoint Maps = GPSUtils.ConvertGPSToMap(PointX, PointY);

            // A record that arrives with no job open starts a new JobFile here, so appending to it
            // does not fail.
            if (Job.JobToSave == null) {
                Job.JobToSave = new JobFile();
            }

            // Each point keeps both the raw GPS pair and the converted map pair.
            Job.JobToSave.thisJob.Points.add(new JobFilePointType(PointX, PointY, Maps.x, Maps.y, SwitchStatus));
        }
    }

    public static ByteArray Compress(double ThisX, double ThisY, short ThisSW)
    {
        ByteArray compressed_data = new ByteArray();

        compressed_data = BTConstants.BuildStartOfMessage(compressed_data, ThisMessage, (ThisMessageSize));

        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisX, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisY, true));
        compressed_data.bytes.addAll(BTConvert.ToBytes(ThisSW, true));

        return BTConstants.BuildEndOfMessage(compressed_data);
    }
}
