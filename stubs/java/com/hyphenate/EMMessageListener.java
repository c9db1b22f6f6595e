/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: told of messages that reach the logged-in user.
 * Called on the stand-in's delivery thread, not on the main thread.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);
}
