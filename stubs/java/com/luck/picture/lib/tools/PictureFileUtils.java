/*
 * Stand-in for the picture selector library (com.luck.picture.lib, not served by any registry):
 * the folder where picked and shot pictures are copied, its size and its clearing.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    /** Folder holding the copies of picked pictures (external cache when available). */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "picture_selector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Bytes held in the picture folder. */
    public static long getCacheSize(Context context) {
        return getFolderSize(getCacheDir(context));
    }

    /** Bytes of all files under the folder; 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A byte count as K, M, G or T with two decimals; under 1 K it reads "0K". */
    public static String getFormatSize(double size) {
        double value = size / 1024;
        if (value < 1) return "0K";
        String[] units = {"K", "M", "G", "T"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
