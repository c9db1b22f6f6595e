/*
 * Reserves a small bottom offset under every row of a RecyclerView to serve as a separator line.
 */
package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line under each card of the card holder.
 */
public class CardHolderDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public CardHolderDecoration(Context context) {
        // Half a dp, truncated, but never below one pixel: density 1.5 gives 0, raised to 1;
        // density 3 gives 1.
        bottom = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, bottom);
    }
}
