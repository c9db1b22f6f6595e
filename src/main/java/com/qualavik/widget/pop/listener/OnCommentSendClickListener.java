/*
 * Callback that receives the comment text when send is triggered.
 */
package com.qualavik.widget.pop.listener;

public interface OnCommentSendClickListener {

    public void onCommentSendClick(String s);
}
