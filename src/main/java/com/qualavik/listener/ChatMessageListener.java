package com.qualavik.listener;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * A chat message listener that ignores everything: subclasses override what they need.
 */
public class ChatMessageListener implements EMMessageListener {
    /**
     * Received lists are dropped here unless a subclass overrides this.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }
}
