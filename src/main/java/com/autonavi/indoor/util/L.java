/*
 * Sends the SDK's debug output to Android's Log.d under one tag. Every method checks the static
 * silent flag first, so nothing is formatted or written while it is set.
 */
package com.autonavi.indoor.util;

import android.util.Log;

/** The SDK's log: every message under one tag, silenced as a whole. */
public class L {
    private static final String TAG = "IndoorLocation";
    private static boolean sSilent = false;

    public static boolean isSilent() {
        return sSilent;
    }

    public static void d(Object msg) {
        if (!sSilent) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void d(Throwable e) {
        if (!sSilent) {
            Log.d(TAG, String.valueOf(e), e);
        }
    }

    /** a hex dump */
    public static void d(byte[] data) {
        if (sSilent) {
            return;
        }
        if (data == null) {
            Log.d(TAG, "null");
            return;
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) {
            // The mask turns the signed byte into 0..255, so byte -1 prints as FF.
            sb.append(String.format("%02X ", b & 0xff));
        }
        Log.d(TAG, "[" + data.length + "] " + sb.toString().trim());
    }

    public static void logStackTrace(String msg) {
        if (!sSilent) {
            // The Throwable is only created, never thrown, so that Log prints the current call
            // stack under the message.
            Log.d(TAG, msg, new Throwable(msg));
        }
    }
}
