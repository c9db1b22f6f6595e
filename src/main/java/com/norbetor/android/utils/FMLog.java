package com.norbetor.android.utils;

import android.util.Log;

/** The map SDK's log: e/i for errors and info, le/li the same marked as load-time messages. */
public class FMLog {
    /**
     * Every message goes under this one tag with the caller's tag in front of the text, so filter
     * the log by this tag.
     */
    private static final String TAG = "FMMap";

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void le(String tag, String msg) {
        Log.e(TAG, "[load] " + tag + ": " + msg);
    }

    public static void li(String tag, String msg) {
        Log.i(TAG, "[load] " + tag + ": " + msg);
    }
}
