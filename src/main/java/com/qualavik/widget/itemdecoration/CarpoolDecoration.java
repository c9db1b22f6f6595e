package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap below each carpool of the carpool list and each requester of a carpool's detail.
 */
public class CarpoolDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public CarpoolDecoration(Context context) {
        bottom = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, bottom);
    }
}
