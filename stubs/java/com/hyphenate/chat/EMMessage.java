/*
 * Stand-in for the Hyphenate (Easemob) chat SDK: one message. A message is sent by the logged-in
 * user (direct SEND) or delivered to him (direct RECEIVE); its status moves CREATE -> INPROGRESS ->
 * SUCCESS or FAIL while EMChatManager.sendMessage hands it to the stand-in's ChatServer.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    /**
     * This stub knows only text and command messages; the SDK's Type also has image, voice, video,
     * location and file messages.
     */
    public enum Type {TXT, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 10);

    private final Type type;
    private String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private String from;
    private String to;
    private Direct direct;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private volatile EMCallBack statusCallback;

    EMMessage(Type type, String from, Direct direct) {
        this.type = type;
        this.from = from;
        this.direct = direct;
    }

    /** A message of the logged-in user, to be sent. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, EMClient.getInstance().getCurrentUser(), Direct.SEND);
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /**
     * This stub stores only long and String attributes; the SDK's EMMessage also takes boolean,
     * int and JSON values.
     */
    public void setAttribute(String name, long value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        Object v = attributes.get(name);
        if (!(v instanceof String)) {
            throw new HyphenateException(ChatServer.ATTRIBUTE_NOT_FOUND, "attribute " + name + " not found");
        }
        return (String) v;
    }

    public long getLongAttribute(String name) throws HyphenateException {
        Object v = attributes.get(name);
        if (!(v instanceof Long)) {
            throw new HyphenateException(ChatServer.ATTRIBUTE_NOT_FOUND, "attribute " + name + " not found");
        }
        return (Long) v;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    /** The conversation a message belongs to: the group for group chats, else the other party. */
    public String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /** A null id keeps the one the message was given at creation. */
    public void setMsgId(String msgId) {
        if (msgId != null) {
            this.msgId = msgId;
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
