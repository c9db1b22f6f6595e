/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): a row: the content as wide as the row,
   the left menu before it and the right menu after it, revealed by swiping sideways. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends HorizontalScrollView implements Closeable {
    private final LinearLayout row;
    private final View content;
    private int leftWidth;

    SwipeMenuLayout(Context context, View content) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.content = content;
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void addMenuView(View view, boolean left, int widthPx) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPx, ViewGroup.LayoutParams.MATCH_PARENT);
        if (left) {
            // Inserting just before content keeps left items in the order added.
            row.addView(view, row.indexOfChild(content), lp);
            leftWidth += widthPx;
        } else {
            row.addView(view, lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Content fills the row's width, so menus start off-screen.
        if (content.getLayoutParams().width != width) {
            content.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A layout with changed bounds scrolls back to leftWidth, closing an open menu.
            scrollTo(leftWidth, 0);
        }
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(leftWidth, 0);
    }
}
