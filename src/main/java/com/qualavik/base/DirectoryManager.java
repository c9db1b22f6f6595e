/*
 * Gives each working directory a fixed folder name under the application's cache directory, and
 * creates it, with any missing parents, on every call.
 */
package com.qualavik.base;

import java.io.File;

/**
 * The app's working directories, under its cache directory.
 */
public class DirectoryManager {

    public enum DIR {
        TMP("tmp"), IMAGE("image");

        private final String name;

        DIR(String name) {
            this.name = name;
        }
    }

    public static File getDirectory(DIR dir) {
        File d = new File(CommonBaseApplication.getApp().getCacheDir(), dir.name);
        d.mkdirs();
        return d;
    }
}
