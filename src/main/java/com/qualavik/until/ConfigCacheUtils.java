/*
 * Reads and writes strings in the private preferences file "hitu_cache", kept apart from
 * ConfigUtils' file. A missing key reads as "", and put saves with apply.
 */
package com.qualavik.until;

import android.content.Context;

/**
 * A second string store, for cached responses.
 */
public class ConfigCacheUtils {
    private static final String NAME = "hitu_cache";

    public static String getString(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
