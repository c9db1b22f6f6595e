/*
 * Callback interface that passes the int position of a clicked item to onItemClick.
 */
package com.qualavik.listener;

public interface OnItemClickListener {
    public void onItemClick(int poi);
}
