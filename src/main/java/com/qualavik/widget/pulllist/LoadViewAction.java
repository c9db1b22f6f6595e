/*
 * Callbacks that switch a load view between normal and loading states.
 */
package com.qualavik.widget.pulllist;

public interface LoadViewAction {

    boolean onNormal(boolean hasMore);

    void onLoading();

}
