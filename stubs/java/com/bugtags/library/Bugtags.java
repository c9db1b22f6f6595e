/*
 * Stand-in for the Bugtags SDK (bug reporting service; not served by any registry): the activity
 * hooks BaseActivity calls. No report is collected or sent.
 */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public final class Bugtags {
    private Bugtags() {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
