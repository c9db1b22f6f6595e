/*
 * Builds a wrap-content popup from the carpool request layout, focusable and dismissable by
 * outside touches. It wires no listeners of its own and adds no behaviour beyond the base popup.
 */
package com.qualavik.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualavik.base.BasePopupWindow;
import com.qualavik.hitumediaapp.R;

/**
 * 拼车请求界面
 */
public class CarpoolRequestPopupWindow extends BasePopupWindow {

    public CarpoolRequestPopupWindow(Activity context) {
        super(context);
        View convertView = LayoutInflater.from(context).inflate(R.layout.pop_carpool_request, null);

        setContentView(convertView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }
}
