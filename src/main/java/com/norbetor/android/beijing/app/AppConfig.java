/*
 * A process-wide singleton wrapping one private SharedPreferences file, read and written as
 * strings by key.
 */
package com.norbetor.android.beijing.app;

import android.content.Context;
import android.content.SharedPreferences;

/** The map app's settings, kept in its own preferences file. */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        // The application context keeps the singleton from holding on to a screen.
        prefs = context.getApplicationContext().getSharedPreferences("fmmap_app_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot build two instances; the context passed on later
     * calls is ignored.
     */
    public static synchronized AppConfig getAppConfig(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public String getString(String key) {
        // Returns null for a key never set.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the value at once.
        prefs.edit().putString(key, value).apply();
    }
}
