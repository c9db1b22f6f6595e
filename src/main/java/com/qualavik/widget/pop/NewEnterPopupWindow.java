/*
 * A plain PopupWindow, not a BasePopupWindow, that announces a newcomer in the chat by formatting
 * the name into the chat_new_enter string, always with the default header image. enter only fills
 * in the content and schedules dismissal 2500 ms later; showing the window is up to the caller.
 */
package com.qualavik.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualavik.hitumediaapp.R;
import com.qualavik.widget.RoundCustomImageView;

/**
 * 新用户进入提示弹窗
 */

public class NewEnterPopupWindow extends PopupWindow {
    private final Context mContext;
    private TextView txtChatNewEnter;
    private RoundCustomImageView imageChatNewEnter;

    public NewEnterPopupWindow(Context context) {
        mContext = context;
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_new_enter,null);
        setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(R.style.popup_anim_new_enter);
        txtChatNewEnter = (TextView)convertView.findViewById(R.id.txt_chat_new_enter);
        imageChatNewEnter = (RoundCustomImageView)convertView.findViewById(R.id.image_chat_new_enter);
    }

    /**
     * Each call schedules its own dismissal. For example, two calls one second apart close the
     * window 2.5 s after the first, cutting the second message short.
     */
    public void enter(String name,String pic){
        txtChatNewEnter.setText(mContext.getResources().getString(R.string.chat_new_enter,name));
        imageChatNewEnter.setImageResource(R.drawable.icon_default_header);
        // hide automatically after a short delay
        txtChatNewEnter.postDelayed(new Runnable() {
            @Override
            public void run() {
                NewEnterPopupWindow.this.dismiss();
            }
        },2500);
    }
}
