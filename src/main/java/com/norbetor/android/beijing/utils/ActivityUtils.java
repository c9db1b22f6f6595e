/*
 * Static helpers that start another activity from a source activity. They can pass a list extra
 * under a key, a Bundle of extras, or a request code for a result.
 */
package com.norbetor.android.beijing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityUtils {

    public static void switchTo(Activity src, Class<?> desClass, String s, ArrayList<?> al) {
        // desClass must be non-null; otherwise a null intent reaches startActivity.
        Intent intent = null;
        if (desClass != null) {
            intent = new Intent(src, desClass);
        }
        if (al != null) {
            if (intent != null) {
                // The list goes in as a Serializable extra under key s; a null list adds no extra.
                intent.putExtra(s, al);
            }
        }
        src.startActivity(intent);
    }

    public static void switchTo(Activity src, Class<?> desClass) {
        Intent intent = null;
        if (desClass != null) {
            intent = new Intent(src, desClass);
        }
        src.startActivity(intent);
    }

    public static void switchToForResult(Activity src, Class des, int requestCode) {
        // Unlike the other helpers, des is used without a null check.
        Intent intent = new Intent(src, des);
        src.startActivityForResult(intent, requestCode);
    }

    public static void switchTo(Activity src, Class<?> desClass, Bundle arg) {
        Intent intent = null;
        if (desClass != null) {
            intent = new Intent(src, desClass);
        }
        if (arg != null) {
            if (intent != null) {
                // Copies every entry of arg into the intent's extras.
                intent.putExtras(arg);
            }
        }
        src.startActivity(intent);
    }
}
