/*
 * Shows a wrap-content popup inflated from the chat-removed layout. setTitle writes a message only
 * when the inflated root view is itself a TextView.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;

/**
 * 会话被移除界面
 */
public class ChatRemovedPopupWindow extends BasePopupWindow {

    public ChatRemovedPopupWindow(Activity context) {
        super(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_chat_removed, null);

        setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * If the root view is not a TextView, or there is no content view, the call does nothing.
     */
    public void setTitle(String msg) {
        if (getContentView() != null
                && getContentView() instanceof TextView) {
            ((TextView) getContentView()).setText(msg);
        }
    }

}
