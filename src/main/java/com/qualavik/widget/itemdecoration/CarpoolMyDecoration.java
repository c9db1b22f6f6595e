package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel line below each row of my carpools, so the rows of a section read apart.
 */
public class CarpoolMyDecoration extends RecyclerView.ItemDecoration {
    private final int line;

    public CarpoolMyDecoration(Context context) {
        line = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, line);
    }
}
