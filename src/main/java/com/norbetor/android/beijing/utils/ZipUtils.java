/*
 * Extracts a zip file, given by path, into an output folder, handing the work to FMFileUtils; I/O
 * failures propagate to the caller.
 */
package com.norbetor.android.beijing.utils;

import com.norbetor.android.utils.FMFileUtils;

import java.io.File;
import java.io.IOException;

public class ZipUtils {
    /** unpacks the zip into the folder */
    public static void unZipFolder(String zipPath, String outDir) throws IOException {
        FMFileUtils.decompressionZipFile(new File(zipPath), outDir);
    }
}
