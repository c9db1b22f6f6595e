/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): an adapter whose rows get the swipe
   menus of the SwipeMenuRecyclerView it is set on. */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private SwipeMenuCreator creator;
    private OnSwipeMenuItemClickListener listener;

    void setSwipeMenu(SwipeMenuCreator creator, OnSwipeMenuItemClickListener listener) {
        this.creator = creator;
        this.listener = listener;
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        // Creator and listener arrive only through SwipeMenuRecyclerView.setAdapter; an adapter
        // set before setSwipeMenuCreator gives plain rows with no menus.
        if (creator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), content);
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, viewType);
        final VH holder = onCompatCreateViewHolder(layout, viewType);
        addMenu(layout, holder, left, true);
        addMenu(layout, holder, right, false);
        return holder;
    }

    private void addMenu(final SwipeMenuLayout layout, final VH holder, SwipeMenu menu, final boolean left) {
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            View view = item.createView();
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(layout, holder.getAdapterPosition(), index,
                                left ? SwipeMenuRecyclerView.LEFT_DIRECTION : SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            // A WRAP_CONTENT width is measured unconstrained, so the button is as wide as its text
            // and icon.
            int width = view.getLayoutParams().width;
            if (width < 0) {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                width = view.getMeasuredWidth();
            }
            layout.addMenuView(view, left, width);
        }
    }
}
