/*
 * Argument-free callback run when a popup is dismissed.
 */
package com.qualavik.widget.pop.listener;

public interface OnPopDismissListener {

    public void onPopDismiss();
}
