/*
 * An uncaught-exception handler: it logs the throwable, asks the app's screen stack to close every
 * screen, then hands the exception to the default handler that was in place when this object was
 * built.
 */
package com.norbetor.android.beijing.app;

import android.content.Context;
import android.util.Log;

import com.norbetor.android.beijing.utils.ActivityManager;

/** Logs an uncaught exception, closes the app's screens, then lets the platform end the process. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Read at construction, so it is whatever default handler was installed before this one.
     */
    private final Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();

    private CrashHandler() {
    }

    public static Thread.UncaughtExceptionHandler getAppExceptionHandler(Context context) {
        return new CrashHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        ActivityManager.getActivityManager().popAllActivity();
        // With no earlier default handler, the exception goes no further than the log.
        if (platform != null) {
            platform.uncaughtException(thread, ex);
        }
    }
}
