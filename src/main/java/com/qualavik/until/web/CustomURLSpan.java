package com.qualavik.until.web;

import android.content.Context;

/**
 * Opens a link in the app's web page screen, titled with a string resource.
 */
public class CustomURLSpan {

    public static void linkTo(Context context, String url, int titleRes) {
        // Unless the intent carries FLAG_ACTIVITY_NEW_TASK, a non-Activity context may have the
        // start rejected.
        context.startActivity(WebActivity.createIntent(context, url, titleRes));
    }

    public static void linkTo(Context context, String url, int titleRes, int type) {
        context.startActivity(WebActivity.createIntent(context, url, titleRes, type));
    }
}
