/*
 * A small popup, fixed at 200 through PhoneUtil.dip2px, that shows a warning message and notifies
 * an optional OnPopDismissListener on every dismissal. setWarning ignores null, so the previous
 * text stays.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;
import com.qualavik.until.PhoneUtil;
import com.qualavik.widget.pop.listener.OnPopDismissListener;

/**
 * 禁言提示
 */

public class ForbidPopupWindow extends BasePopupWindow {
    private TextView txtWarning;
    private OnPopDismissListener mListener;

    public ForbidPopupWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_forbid,null);
        txtWarning = (TextView)view.findViewById(R.id.txt_warning);
        setContentView(view);
        setWidth(PhoneUtil.dip2px(context,200));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }
    public void setWarning(String msg){
        if (msg != null) {
            txtWarning.setText(msg);
        }
    }

    @Override
    protected void onDismissPop() {
        // The listener is called before the base dismissal handling, and only when one was set.
        if (mListener != null) {
            mListener.onPopDismiss();
        }
        super.onDismissPop();
    }

    public void setListener(OnPopDismissListener listener){
        this.mListener = listener;
    }
}
