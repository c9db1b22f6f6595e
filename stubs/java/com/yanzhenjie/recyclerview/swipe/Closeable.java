/* Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie.recyclerview.swipe, 1.0 API): a row whose menu is open. */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
