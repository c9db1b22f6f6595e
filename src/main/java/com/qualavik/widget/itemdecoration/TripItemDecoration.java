/*
 * Insets each row of a RecyclerView by 8dp on the left, right and bottom, with no top inset.
 */
package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between two trip cards of the Trip tab.
 */
public class TripItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public TripItemDecoration(Context context) {
        gap = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The side insets narrow each row, and the bottom one separates it from the next.
        outRect.set(gap, 0, gap, gap);
    }
}
