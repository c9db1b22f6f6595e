/*
 * Wraps Android logging with a debug switch and tags taken from the caller's stack frame. Most
 * methods return at once unless setDebug(true) was called; logdTime and logdTimeAvg still update
 * their timers, but their output goes through logd, which is gated. Timers live in static fields
 * with no synchronization, shared by every caller.
 */
package com.amap.api.im.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class IMLog {

    private static final String MAP_TAG = "IMRender";
    private static boolean mDebug = false;
    private static long gLastTime = 0;
    private static Map<String, LogInfo> gLogMap = new HashMap<String, LogInfo>();

    static void Logd(String tag, String str) {
        // Adds the "IMRender:" prefix only when the tag doesn't already contain it, so the prefix
        // is never doubled.
        if (tag.indexOf(MAP_TAG) < 0)
            tag = MAP_TAG + ":" + tag;
        Log.d(tag, str);
    }

    public static void logdTime(String msg) {
        long timeNow = System.currentTimeMillis();
        // Seconds since the previous call; the first call measures from 0, so it prints the time
        // since the epoch.
        double diffTime = (double) (timeNow - gLastTime) / 1000.;
        gLastTime = timeNow;
        logd("-> diffTime:" + diffTime + ", msg:" + msg, 2);
    }


    public static void logdTimeAvg(String tag) {
        long timeNow = System.currentTimeMillis();
        // Each tag keeps its own running total and count; a new tag starts with its last time set
        // to now, so its first step reports 0.
        LogInfo logInfo = gLogMap.get(tag);
        if (null == logInfo) {
            logInfo = new LogInfo();
            logInfo.mTagName = tag;
            logInfo.mLastTime = timeNow;
            gLogMap.put(tag, logInfo);
        }
        logInfo.mStepCount++;
        double diffTime = (double) (timeNow - logInfo.mLastTime) / 1000.;
        logInfo.mTotalTime += diffTime;
        logInfo.mLastTime = timeNow;
        logd("-> tag:" + tag + ", diffTime:" + diffTime +", "+logInfo.mTotalTime + ", " + logInfo.mStepCount + ", " + (logInfo.mTotalTime / logInfo.mStepCount), 2);
    }

    public static void logd(String text, int skip) {
        if (!isDebug())
            return;
        // skip is the stack index of the frame to name: 0 is this method and 1 its caller, so
        // wrappers pass 2 to name whoever called the wrapper.
        Error err = new Error();
        StackTraceElement[] stacks = err.getStackTrace();
        String fullStack = stacks[skip].toString();
        String fullMethod = fullStack.substring(0, fullStack.lastIndexOf("("));

        int pos = fullMethod.lastIndexOf("$");
        String tag = "";
        String stack = "";
        // With no '$', the package is stripped, e.g. "a.b.Foo.bar" yields the tag ".Foo.bar"; with
        // '$' the tag starts at the last '$'.
        if (pos < 0) {

            int pos1 = fullMethod.lastIndexOf(".");
            tag = fullMethod.substring(pos1);
            String className = fullMethod.substring(0, pos1);
            int pos2 = className.lastIndexOf(".");
            String pkname = className.substring(0, pos2);

            stack = fullStack.replace(pkname, "");
            tag = className.substring(pos2) + tag;
        } else {
            tag = fullMethod.substring(pos);
            stack = fullStack.substring(pos);
        }
        Logd(tag, text + "\t(" + stack + ")");
    }

    public static void logd(String text) {
        logd(text, 2);
    }

    public static void logd(byte buf[]) {
        if (!isDebug())
            return;

        if ((null == buf) || (0 == buf.length)) {
            logd("buf=" + buf, 2);
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; ++i) {
            // At most 1024 bytes are formatted, each as two hex digits and a space; the trailing
            // space is then cut.
            if (i >= 1024)
                break;
            sb.append(String.format("%02X ", buf[i] & 0xFF));
        }
        sb.setLength(sb.length() - 1);

        logd("[" + buf.length + "]:" + sb, 2);

    }

    public static void logdcaller(String text) {
        if (isDebug()) {
            logd(text, 2);
            // Frame 3 is one level further up, naming who called the method that called
            // logdcaller.
            logd("Caller " + text, 3);
        }
    }

    public static void logdcaller() {
        if (isDebug()) {
            Error err = new Error();
            err.printStackTrace();
        }
    }

    public static void logd(Throwable ex) {
        if (isDebug()) {
            logd(ex.getMessage(), 2);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            logd(sw.toString(), 2);
        }
    }

    /**
     * @return the debug
     */
    public static boolean isDebug() {
        return mDebug;
    }

    /**
     * @param debug the debug flag to set
     */
    public static void setDebug(boolean debug) {
        mDebug = debug;
    }

    static class LogInfo {
        private String mTagName;
        private double mTotalTime = 0.0;
        private long mStepCount = 0;
        private long mLastTime;
    }
}
