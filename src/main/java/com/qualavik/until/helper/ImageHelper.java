/*
 * Encodes a bitmap as PNG into a file and rethrows any IO failure unchecked.
 */
package com.qualavik.until.helper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves bitmaps.
 */
public class ImageHelper {

    public static void writeImage(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
