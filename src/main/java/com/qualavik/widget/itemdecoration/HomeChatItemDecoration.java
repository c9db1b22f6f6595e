/*
 * Adds a 10dp gap below each row of a RecyclerView, converted to pixels with rounding, and no
 * space above.
 */
package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between two chat rooms of the room list.
 */
public class HomeChatItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    public HomeChatItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        top = (int) (0 * density + 0.5f);
        // At density 2: 10 × 2 + 0.5 = 20.5, cast to 20 pixels.
        bottom = (int) (10 * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap follows every row, the last one included.
        outRect.set(0, top, 0, bottom);
    }
}
