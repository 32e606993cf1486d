/*
 * Appends a timestamped line to AndroidDebug.txt in the job data folder, opening and closing the
 * file on each call; any exception is dropped, so logging failures never reach the caller.
 */
package com.melnetor.blackboxstealth.fileutil;

import com.melnetor.blackboxstealth.utils.ProgramPath;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

public class DebugFile {
    private static String DebugFileName = "AndroidDebug.txt";

    public static void AddLineToDebugFile(String Value) {
        try {
            DebugFileName = "AndroidDebug.txt";
            File summaryfile = new File(ProgramPath.GetJobDataFolder(), DebugFileName);
            FileWriter writer = new FileWriter(summaryfile, true);

            writer.append(Calendar.getInstance().getTime().toGMTString() + " - " + Value + "\r\n");
            writer.flush();
            writer.close();
        } catch (Exception e) {

        }

    }

}
