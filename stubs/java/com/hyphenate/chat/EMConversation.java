/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: the messages of one conversation of the logged-in
 * user. All of them are kept as the SDK's local database would keep them; the ones "in memory" are
 * the newest, from the last load on: loadMoreMsgFromDB pages older ones in, backwards.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> stored = new ArrayList<>();
    private final Set<String> unread = new HashSet<>();
    /** Index in stored of the oldest message in memory. */
    private int memoryStart;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** The messages in memory, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored.subList(memoryStart, stored.size()));
    }

    /** Every stored message of the conversation. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    /**
     * The page of at most pageSize messages stored before startMsgId (null or "" = before the
     * newest end), oldest first; they join the messages in memory.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            int at = indexOf(startMsgId);
            end = at < 0 ? 0 : at;
        }
        int start = Math.max(0, end - pageSize);
        memoryStart = Math.min(memoryStart, start);
        return new ArrayList<>(stored.subList(start, end));
    }

    public synchronized void markAllMessagesAsRead() {
        unread.clear();
    }

    public synchronized void markMessageAsRead(String msgId) {
        unread.remove(msgId);
    }

    public synchronized int getUnreadMsgCount() {
        return unread.size();
    }

    /** Adds a message once (a resent one is not added again); it is in memory. */
    synchronized void append(EMMessage message) {
        if (indexOf(message.getMsgId()) >= 0) {
            return;
        }
        stored.add(message);
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            unread.add(message.getMsgId());
        }
    }

    /** As after reading the conversation from the database: only the newest message in memory. */
    synchronized void reload() {
        memoryStart = Math.max(0, stored.size() - 1);
    }

    /** Nothing in memory: the state of a conversation just created. */
    synchronized void clearMemory() {
        memoryStart = stored.size();
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
