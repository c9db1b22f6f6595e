/*
 * Wraps the private preferences file "hitu_config", always reached through the application context
 * so no Activity is held. Typed getters return fixed defaults when a key is missing, and put picks
 * the typed setter from the value's runtime class.
 */
package com.qualavik.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: absent strings read as "", numbers as 0, booleans as false.
 */
public class ConfigUtils {
    private static final String NAME = "hitu_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * Only Integer, Long and Boolean keep their type; anything else is stored as text, for example
     * 1.5f becomes "1.5". Read a value back with the getter that matches how it was stored, since
     * SharedPreferences throws ClassCastException on a mismatch.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        editor.apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
