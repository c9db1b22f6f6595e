/*
 * Event callback that passes an ErrorCode and a message string through testPhone.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 验证手机号是否用监听
 */
public interface  EventTestPhone extends Event{
    void testPhone(ErrorCode errorCode,String msg);
}
