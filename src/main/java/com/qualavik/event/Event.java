package com.qualavik.event;

/**
 * 事件管理父类，也作为接口，方便对接
 * 
 */
public interface Event {

}
