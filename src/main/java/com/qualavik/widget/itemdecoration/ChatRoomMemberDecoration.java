/*
 * Gives every row of a RecyclerView a 1dp bottom offset and no top offset, leaving a thin gap
 * under each row.
 */
package com.qualavik.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Hairline between two members of the member list.
 */
public class ChatRoomMemberDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    public ChatRoomMemberDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        top = (int) (0 * density + 0.5f);
        // Rounding keeps the line even on low densities: at 0.75, 0.75 + 0.5 = 1.25, cast to 1
        // pixel.
        bottom = (int) (1 * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, top, 0, bottom);
    }
}
