/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): fills a row's left and right menus. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
