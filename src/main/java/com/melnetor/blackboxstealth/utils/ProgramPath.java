/*
 * Each getter builds its path under the external storage root and passes it through GetFolder, so
 * the caller gets a folder that exists unless creating it failed.
 */
package com.melnetor.blackboxstealth.utils;

import android.os.Environment;

import java.io.File;

//Folders the app keeps its files in; each is created when missing
public class ProgramPath {

    public static File GetRootDataFolder() {
        return GetFolder(new File(Environment.getExternalStorageDirectory(), "BlackBoxStealth"));
    }

    public static File GetJobDataFolder() {
        return GetFolder(new File(GetRootDataFolder(), "Jobs"));
    }

    public static File GetBoundaryDataFolder() {
        return GetFolder(new File(GetRootDataFolder(), "Boundaries"));
    }

    public static File GetABLinesFolder() {
        return GetFolder(new File(GetRootDataFolder(), "ABLines"));
    }

    private static File GetFolder(File Folder) {
        if (!Folder.exists()) {
            // mkdirs also creates the BlackBoxStealth root when a subfolder is asked for first.
            Folder.mkdirs();
        }
        return Folder;
    }
}
