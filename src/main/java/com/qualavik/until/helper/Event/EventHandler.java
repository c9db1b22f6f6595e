/*
 * Base class for event receivers: a subclass implements one or more event interfaces, and the
 * constructor checks each one and maps its event id to that interface's single method. After
 * register, messages from EventCenter arrive in handleMessage on this handler's looper, which
 * invokes the mapped method on this object. For a TYPE_ONE message whose method returns false, the
 * handler asks EventCenter to pass the same arguments to the nearest earlier-registered handler.
 */
package com.qualavik.until.helper.Event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/***
 * 消息处理基类
 * <p/>
 * 派生类实现某个消息(多个)，负责处理消息
 */
public class EventHandler extends Handler {
    /**
     * Both maps are keyed by event id: one holds the callback to invoke, the other the event class
     * used when forwarding.
     */
    protected SparseArray<Method> mEventCallbacks = new SparseArray<Method>();
    protected SparseArray<Class<Event>> mEventCache = new SparseArray<Class<Event>>();
    private WeakReference<Context> mContext;
    /**
     * The id stays -1 until register assigns one, and isFinished stays true until then, so
     * messages are dropped before register and after unregister.
     */
    private int mId = -1;
    private boolean isFinished = true;
    private Set<Class<? extends Event>> mEvents = new LinkedHashSet<Class<? extends Event>>();

    public EventHandler(Context context) {
        super();
        init(context);
    }

    public EventHandler(Context context, Looper looper) {
        super(looper);
        init(context);
    }

    private void init(Context context) {
        mContext = new WeakReference<Context>(context);
        Class<?> clazz = getClass();
        ArrayList<Class<?>> array = new ArrayList<Class<?>>();
        // Collects the interfaces each class declares directly, from the runtime class up to but
        // not including EventHandler.
        while (clazz != EventHandler.class) {
            Class<?>[] classes = clazz.getInterfaces();
            if (classes != null) {
                for (Class<?> cell : classes) {
                    array.add(cell);
                }
            }

            clazz = clazz.getSuperclass();
        }

        if (array != null && array.size() > 0) {
            Class<?>[] claArr = new Class<?>[array.size()];
            claArr = array.toArray(claArr);
            buildMessage(claArr);
        }
    }

    /**
     * 获取上下文
     * 
     * @return Context上下文
     */
    public Context getContext() {
        return mContext == null ? null : mContext.get();
    }


    public int getHandlerID() {
        return mId;
    }


    public void setHandlerID(int handlerID) {
        this.mId = handlerID;
    }

    @SuppressWarnings("unchecked")
    private void buildMessage(Class<?>[] claArr) {

        for (Class<?> clazz : claArr) {
            // 消息接口判断
            Class<?>[] superClazz = clazz.getInterfaces();
            // Only the first super-interface is checked, so Event must come first among the
            // interfaces an event interface extends.
            if (superClazz == null || superClazz.length == 0 || superClazz[0] != Event.class) {
                throw new RuntimeException("the interface[" + clazz.getSimpleName() + "] implements by controller["
                        + getClass().getSimpleName() + "] is not a message");
            }
            // 接口名称判断，规定接口名称必须以Event开头
            String eventName = clazz.getSimpleName();
            if (!eventName.startsWith("Event")) {
                throw new RuntimeException("the interface[" + eventName + "] must start width 'Event' to show is's message");
            }
            // 消息回调检测
            Method[] methods = clazz.getMethods();
            // getMethods also returns inherited public methods, so the interface and its
            // super-interfaces together must declare exactly one.
            if (methods == null || methods.length != 1) {
                throw new RuntimeException("the interface[" + clazz.getSimpleName() + "] implements by controller["
                    + getClass().getSimpleName() + "] has no callback method");
            }
            Method method = methods[0];
            
            // This call also creates the event's entry in EventCenter, which register needs later;
            // an interface found twice in the hierarchy gets the same id and fails the check
            // below.
            int eventType = EventCenter.getInstance().requestMessageGroup((Class<? extends Event>) clazz);
            mEventCache.put(eventType, (Class<Event>) clazz);
            
            Method callback = mEventCallbacks.get(eventType);
            if (callback != null) {
                throw new IllegalArgumentException("Event callback method's id can't be repeat");
            }
            mEventCallbacks.put(eventType, method);
            mEvents.add((Class<? extends Event>) clazz);
        }
    }


    final public void notifyAll(Class<? extends Event> clazz, Object... args) {
        EventCenter.getInstance().notifyAllButOne(clazz, args);
    }

    @Override
    public void handleMessage(Message msg) {
        if (isFinished) {
            return;
        }
        int eventType = msg.what;
        Method callback = mEventCallbacks.get(eventType);
        int invokeType = msg.arg1;
        if (callback != null) {
            Object result = null;
            try {
                // A null obj is passed as a single null argument, which fits a one-parameter
                // callback; otherwise the array is spread over the parameters.
                if (msg.obj == null) {
                    result = callback.invoke(this, new Object[] { null });
                } else {
                    result = callback.invoke(this, (Object[]) msg.obj);
                }
            } catch (Exception e) {
                // 回调异常被忽略
            }

            // 消息向下传递给后续的处理器
            if (invokeType == EventCenter.TYPE_ONE && result != null && result instanceof Boolean) {
                // Forwarding happens only for TYPE_ONE messages whose callback returned a Boolean;
                // an exception leaves result null, so the message stops here.
                boolean consumed = (Boolean) result;
                if (!consumed) {
                    Class<? extends Event> eventClass = mEventCache.get(eventType);
                    // Passing this handler's id makes EventCenter skip it and every
                    // later-registered handler.
                    EventCenter.getInstance().notifyTailButOne(eventClass, mId, msg.obj);
                } else {
                    msg.obj = null;
                }
            } else {
                // Clearing obj drops the message's reference to the arguments once no forwarding
                // needs them.
                msg.obj = null;
            }
        } else {
           Log.w("EventHandler", "message[id:" + msg.what + "] no callback method handler");
            super.handleMessage(msg);
        }
    }



    public void register() {
        EventCenter.getInstance().register(mEvents, this);
        isFinished = false;
    }

    public void unregister() {
        EventCenter.getInstance().unregister(mEvents, this);
        isFinished = true;
    }

    public boolean isDebug() {
        return true;
    }
}
