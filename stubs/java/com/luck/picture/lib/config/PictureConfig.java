/*
 * Stand-in for the picture selector library (com.luck.picture.lib, not served by any registry):
 * request codes and selection modes the screens pass to PictureSelector.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of a gallery pick. */
    public static final int CHOOSE_REQUEST = 188;
    /** Request code of a camera shot. */
    public static final int REQUEST_CAMERA = 909;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
