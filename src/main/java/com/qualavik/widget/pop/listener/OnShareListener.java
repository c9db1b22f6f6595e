/*
 * Callback given the list position of an item shared successfully.
 */
package com.qualavik.widget.pop.listener;

public interface OnShareListener {

    public void onSuccess(int position);

}
