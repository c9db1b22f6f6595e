/*
 * Stand-in for the picture selector library (com.luck.picture.lib, not served by any registry):
 * which kind of media a selection asks for.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

}
