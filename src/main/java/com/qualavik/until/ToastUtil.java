/*
 * Shows toasts by posting them to a handler on the main looper, so callers on any thread share one
 * path. The string, resource and error-code methods all end in the private show that takes a
 * duration, and error codes are first turned into a message.
 */
package com.qualavik.until;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts, posted to the main thread so that any thread may call them.
 */
public class ToastUtil {
    /**
     * Bound to the main looper once, at class load; every toast runs on it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Context context, final String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** The message of a location/route search error code. */
    public static void showerror(Context context, int rCode) {
        String text;
        // Codes 1802, 1804 and 1806 share the network message and 1901 gets the parameter message;
        // any other code, e.g. 27, shows as the failure text followed by 27.
        switch (rCode) {
            case 1802:
            case 1804:
            case 1806:
                text = "网络连接异常，请检查网络";
                break;
            case 1901:
                text = "搜索参数有误";
                break;
            default:
                text = "查询失败：" + rCode;
                break;
        }
        show(context, text);
    }

    private static void show(final Context context, final String text, final int duration) {
        // The application context is taken before posting, so the runnable keeps no reference to
        // the caller's context, such as an Activity.
        final Context app = context.getApplicationContext();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, duration).show();
            }
        });
    }

    /** A string resource as a long toast. */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
