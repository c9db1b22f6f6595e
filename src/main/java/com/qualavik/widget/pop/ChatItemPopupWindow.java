/*
 * Small popup offering copy and report actions for a chat item. Both buttons go through onClick to
 * the matching callback of the single listener, which receives this popup. getPopHeight and
 * getPopWidth return fixed pixel sizes, so callers can compute a position for a popup whose
 * wrap-content size is not yet measured.
 */
package com.qualavik.widget.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;
import com.qualavik.widget.pop.listener.OnChatItemPopListener;

/**
 * 聊天条目操作弹窗（复制、举报）
 */
public class ChatItemPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private int mHeight;
    private int mWidth;
    private OnChatItemPopListener mListener;

    public ChatItemPopupWindow(Context context) {
        mContext = context;
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_chat_item, null);
        setContentView(convertView);
        convertView.findViewById(R.id.btn_copy).setOnClickListener(this);
        convertView.findViewById(R.id.btn_report).setOnClickListener(this);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // Fixed sizes of 36 by 94 dp, converted to pixels for the current screen density.
        mHeight = PhoneUtil.dip2px(mContext, 36.0F);
        mWidth = PhoneUtil.dip2px(mContext, 94.0F);
    }

    public int getPopHeight(){
        return mHeight;
    }

    public int getPopWidth(){
        return mWidth;
    }

    public void setListener(OnChatItemPopListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_report:
                // With no listener set, clicks are ignored and the popup stays open.
                if (mListener != null)
                    mListener.onReportClick(this);
                break;
            case R.id.btn_copy:
                if (mListener != null)
                    mListener.onCopyClick(this);
                break;
        }
    }
}
