package com.norbetor.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The map SDK: the application it runs in and the app's SDK key (manifest meta-data
 * com.norbetor.android.sdk.key; without one, the map service refuses downloads). init loads the
 * engine's native library.
 */
public final class FMMapSDK {
    static final String KEY_META_DATA = "com.norbetor.android.sdk.key";
    private static Context context;

    private FMMapSDK() {
    }

    public static synchronized void init(Context ctx) {
        // Only the first call takes effect; later contexts are ignored.
        if (context != null) {
            return;
        }
        // Keeps the application context, so no Activity is held for the life of the process.
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        try {
            System.loadLibrary("fmmapsdk");
        } catch (Throwable e) {
            // the natives then fail when called
            Log.e("FMMapSDK", "map engine library not loaded: " + e);
        }
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getPackageName() {
        // Requires init first; before it, context is null.
        return context.getPackageName();
    }

    /** the app's SDK key, null when it has none */
    public static String getSDKKey() {
        // Also requires init, or context is null here.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(KEY_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
