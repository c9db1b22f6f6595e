package com.qualavik.until.helper.Event;

/**
 * 事件接口
 * <p/>
 * 使用消息，必须定义一个该消息的接口</br>
 * 该接口必须是public的,方法必须是public abstract的</br>
 * 该接口必须直接继承Event接口，例如 interface EventTest extends Event.</br>
 * 该接口名必须以Event开头.</br>
 * 该接口有且只能有一个方法，且其参数和返回值随意,例如: public void onTest();</br></br>
 * <p/>
 * <b>注意:</b> 对于notifyTail发送的消息，如果该消息方法返回true,表示已经消费掉该消息，将中止消息继续向下传递</br>
 * 如果返回值为false，消息将向下继续传递直到某个Handler返回true或者消息队列清空；没有返回值时不再传递
 */
public interface Event {
}
