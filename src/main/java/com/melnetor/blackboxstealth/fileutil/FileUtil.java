package com.melnetor.blackboxstealth.fileutil;

import java.io.File;
import java.io.FileWriter;

public class FileUtil {

    //Writes (replaces) a text file in the given folder
    public static void WriteToFile(File Folder, String FileName, String Data) {
        try {
            FileWriter writer = new FileWriter(new File(Folder, FileName), false);
            writer.append(Data);
            writer.flush();
            writer.close();
        } catch (Exception e) {

        }
    }
}
