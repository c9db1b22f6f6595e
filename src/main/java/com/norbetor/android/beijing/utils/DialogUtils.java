package com.norbetor.android.beijing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/** Dialogs of the map screens: untitled, the layout as content, as wide as the screen. */
public class DialogUtils {
    public static Dialog getDialog(Activity activity, int layoutResId) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because requesting a feature after content is added
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after the content. The width fills the screen and the height follows the layout.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
