/*
 * Callbacks for copy and report actions, each passed its popup.
 */
package com.qualavik.widget.pop.listener;

import android.widget.PopupWindow;

public interface OnChatItemPopListener {


    void onCopyClick(PopupWindow p);

    void onReportClick(PopupWindow p);
}
