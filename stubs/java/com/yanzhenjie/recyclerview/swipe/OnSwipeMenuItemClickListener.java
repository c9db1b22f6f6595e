/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): a tap on a menu item. direction is
   SwipeMenuRecyclerView.RIGHT_DIRECTION for the right menu, LEFT_DIRECTION for the left one. */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
