/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: the logged-in user's conversations (kept per user,
 * as the SDK's local database) and messages. A sent message is stored at once and posted to the
 * ChatServer on the callback thread; messages of other members arrive through receive().
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** user -> conversation id -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Reads the user's conversations back, each with only its newest message in memory. */
    public synchronized void loadAllConversations() {
        for (EMConversation c : mine().values()) {
            c.reload();
        }
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> mine = mine();
        EMConversation c = mine.get(id);
        if (c == null && createIfNotExists && client.isLoggedInBefore()) {
            c = new EMConversation(id, type);
            c.clearMemory();
            mine.put(id, c);
        }
        return c;
    }

    /** Stores the message in its conversation and sends it; its status and callback tell how it went. */
    public void sendMessage(final EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        EMConversation c = conversationOf(message);
        if (c != null) {
            c.append(message);
        }
        client.runCallback(() -> {
            message.setStatus(EMMessage.Status.INPROGRESS);
            EMCallBack callback = message.getMessageStatusCallback();
            try {
                if (!client.isLoggedInBefore()) {
                    throw new HyphenateException(ChatServer.USER_NOT_LOGIN, "not logged in");
                }
                ChatServer.get().accept(message);
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                }
            }
        });
    }

    /** A message from another member: stored (text only) and handed to the listeners. */
    void receive(final EMMessage message) {
        final List<EMMessage> list = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            client.runCallback(() -> {
                for (EMMessageListener l : listeners) {
                    l.onCmdMessageReceived(list);
                }
            });
            return;
        }
        EMConversation c = conversationOf(message);
        if (c != null) {
            c.append(message);
        }
        client.runCallback(() -> {
            for (EMMessageListener l : listeners) {
                l.onMessageReceived(list);
            }
        });
    }

    synchronized void reset() {
        listeners.clear();
        conversations.clear();
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.Chat
                ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat;
        return getConversation(message.conversationId(), type, true);
    }

    private Map<String, EMConversation> mine() {
        String user = client.getCurrentUser();
        Map<String, EMConversation> m = conversations.get(user == null ? "" : user);
        if (m == null) {
            m = new HashMap<>();
            conversations.put(user == null ? "" : user, m);
        }
        return m;
    }
}
