/*
 * Reports whether the build is a debug build and reads the device's ANDROID_ID setting.
 */
package com.qualavik.until.helper;

import android.content.Context;
import android.provider.Settings;

import com.qualavik.hitumediaapp.BuildConfig;

/**
 * The debug flag and the device id.
 */
public class CommonHelper {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getCUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }
}
