/*
 * Writes info, debug and error lines to the Android log under one tag, and passes each message
 * through one shared formatter first.
 */
package com.qualavik.until;

import android.util.Log;

/**
 * Logging with String.format messages, tagged "HiTu".
 */
public class Timber {
    private static final String TAG = "HiTu";

    public static void i(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        try {
            // With no arguments the message is logged as written, so a lone "%" in a plain message
            // does not throw.
            return args == null || args.length == 0 ? message : String.format(message, args);
        } catch (RuntimeException e) {
            // A pattern that does not match its arguments (e.g. "%d" given a String) throws here,
            // and the raw pattern is logged instead so the line is not lost.
            return message;
        }
    }
}
