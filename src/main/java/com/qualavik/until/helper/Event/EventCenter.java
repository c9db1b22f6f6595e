/*
 * Keeps one entry per event interface, holding a message id and a list of handlers, and posts
 * Android messages to those handlers. Each EventHandler constructor calls requestMessageGroup to
 * create the entry, and register or unregister then edit the list. The notify methods send a
 * Message whose what is the event id and whose obj is the argument array. Handler ids and event
 * ids come from one counter, so a handler registered later has a higher id.
 */
package com.qualavik.until.helper.Event;

import android.os.Message;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息中心类
 * <p/>
 * 负责消息的发现并放入对应的处理Handler队列
 */
public class EventCenter {
    /**
     * These values are carried in Message.arg1: with TYPE_ALL the callback's result is ignored,
     * and with TYPE_ONE a false Boolean result passes the event on.
     */
    static final int TYPE_ALL = 0;
    static final int TYPE_ONE = 1;
    /**
     * The id becomes Message.what for this event, and the copy-on-write list lets the notify loops
     * iterate while other threads register or unregister.
     */
    static class EventEntity {
        int id = 0;
        CopyOnWriteArrayList<EventHandler> handlers;
    }

    private static volatile EventCenter instance = new EventCenter();
    private Map<Class<? extends Event>, EventEntity> eventCache = new ConcurrentHashMap<Class<? extends Event>, EventEntity>();
    private final AtomicInteger idAllocator = new AtomicInteger(0);


    /**
     * Events with no entry, and lists that do not hold the handler, are skipped silently.
     */
    void unregister(Set<Class<? extends Event>> events, EventHandler eventHandler) {
        if (events == null || events.isEmpty()) {
            return;
        }

        synchronized (EventCenter.class) {
            for (Class<? extends Event> event : events) {
                EventEntity eventEntity = eventCache.get(event);
                if (eventEntity == null) {
                    continue;
                }
                eventEntity.handlers.remove(eventHandler);
            }
        }
    }

    /**
     * 注册Handler到对应消息队列
     */
    void register(Set<Class<? extends Event>> events, EventHandler eventHandler) {
        if (events == null || events.isEmpty()) {
            return;
        }
        synchronized (EventCenter.class) {
            for (Class<? extends Event> event : events) {
                EventEntity eventEntity = eventCache.get(event);
                if (eventEntity == null) {
                    continue;
                }
                // A fresh id is taken for each event in the set, so a handler with two events,
                // given ids 4 and 5, keeps 5.
                int newHandlerID = idAllocator.getAndIncrement();
                eventHandler.setHandlerID(newHandlerID);
                eventEntity.handlers.add(eventHandler);
            }
        }
    }

    /**
     * Each message is queued on that handler's own looper, and every message shares the same args
     * array.
     */
    public void notifyAll(Class<? extends Event> event, Object... args) {

        EventEntity eventEntity = eventCache.get(event);
        if (eventEntity != null) {
            int messageId = eventEntity.id;
            Message msg;
            for (EventHandler handler : eventEntity.handlers) {
                msg = handler.obtainMessage();
                msg.what = messageId;
                msg.obj = args;
                msg.arg1 = TYPE_ALL;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends what notifyAll sends, a TYPE_ALL message to every handler in the list;
     * EventHandler.notifyAll uses this path.
     */
    public void notifyAllButOne(Class<? extends Event> event, Object... args) {
        EventEntity eventEntity = eventCache.get(event);
        if (eventEntity != null) {
            int messageId = eventEntity.id;
            Message msg;
            for (EventHandler handler : eventEntity.handlers) {
                msg = handler.obtainMessage();
                msg.what = messageId;
                msg.obj = args;
                msg.arg1 = TYPE_ALL;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Only the last handler in the list, the most recently registered, gets the message; an empty
     * list gives index -1 and nothing is sent.
     */
    public void notifyTail(Class<? extends Event> event, Object... args) {
        EventEntity eventEntity = eventCache.get(event);
        if (eventEntity != null) {
            int messageId = eventEntity.id;
            int size = eventEntity.handlers.size();
            int index = size - 1;
            if (index >= 0) {
                EventHandler handler = eventEntity.handlers.get(index);
                Message msg = handler.obtainMessage();
                msg.what = messageId;
                msg.obj = args;
                msg.arg1 = TYPE_ONE;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Walks from the tail of the list and posts to the first handler whose id is below
     * disableHandlerID, then stops. If none qualifies, nothing is sent.
     */
    public void notifyTailButOne(Class<? extends Event> event, int disableHandlerID, Object args) {
        EventEntity eventEntity = eventCache.get(event);
        if (eventEntity != null) {
            int messageId = eventEntity.id;
            int size = eventEntity.handlers.size();
            // For example, with list ids 3, 5 and 7 and disableHandlerID 7, handler 7 is skipped
            // and 5 gets the message; if 5 also returns false, it passes 5 and the message reaches
            // 3.
            for (int i = size; i >= 1; i--) {
                EventHandler handler = eventEntity.handlers.get(i - 1);
                if (handler.getHandlerID() >= disableHandlerID) {
                    continue;
                }
                Message msg = handler.obtainMessage();
                msg.what = messageId;
                msg.obj = args;
                msg.arg1 = TYPE_ONE;
                handler.sendMessage(msg);
                break;
            }
        }
    }

    public static EventCenter getInstance() {
        return instance;
    }

    /**
     * 获取一个该message queue的唯一message id
     */
    int requestMessageGroup(Class<? extends Event> clazz) {
        EventEntity eventEntity = eventCache.get(clazz);
        if (eventEntity == null) {
            synchronized (EventCenter.class) {
                eventEntity = new EventEntity();
                eventEntity.id = idAllocator.getAndIncrement();
                eventEntity.handlers = new CopyOnWriteArrayList<EventHandler>();
                eventCache.put(clazz, eventEntity);
            }
        }
        return eventEntity.id;
    }
}
