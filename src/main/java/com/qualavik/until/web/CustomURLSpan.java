package com.qualavik.until.web;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a link in the app's web page screen, titled with a string resource. The screen is named
 * by class name (with WebActivity.createIntent's extras), so the callers build without it.
 */
public class CustomURLSpan {
    private static final String WEB_ACTIVITY = "com.qualavik.until.web.WebActivity";

    public static void linkTo(Context context, String url, int titleRes) {
        context.startActivity(new Intent().setClassName(context, WEB_ACTIVITY)
                .putExtra("input_url", url).putExtra("input_tittle", titleRes));
    }

    public static void linkTo(Context context, String url, int titleRes, int type) {
        context.startActivity(new Intent().setClassName(context, WEB_ACTIVITY)
                .putExtra("input_url", url).putExtra("input_tittle", titleRes).putExtra("type", type));
    }
}
