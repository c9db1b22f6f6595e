/*
 * Callback for a confirm action that receives the dialog, so the handler can dismiss it.
 */
package com.qualavik.widget.dialog.listener;

import android.app.Dialog;

public interface OnConfirmClickListener {
    void onConfirmClick(Dialog dialog);
}
