/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): one menu button (background, icon, text). */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context context;
    private int background;
    private int image;
    private String text;
    private int textColor = Color.BLACK;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    View createView() {
        // Each button is a single centred TextView, the image set as its top drawable above the
        // text; resource ids of 0 mean no background or image.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(textColor);
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        if (image != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
