/*
 * Writes a byte array or UTF-8 text to a file, creating the parent folders first, and reads a
 * whole file back into one array sized from the file's length.
 */
package com.qualavik.until.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file reads and writes.
 */
public class FileHelper {

    public static void write(String content, String path) {
        try {
            // The checked IOException is rethrown unchecked, so this overload needs no throws
            // clause.
            write(content.getBytes("UTF-8"), new File(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void write(byte[] data, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked; a folder that cannot be made shows up as the
            // FileOutputStream failure.
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // One read may return fewer bytes than asked for, so it loops until the array is full
            // or the stream ends early, which leaves the remaining bytes zero.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        }
        return data;
    }
}
