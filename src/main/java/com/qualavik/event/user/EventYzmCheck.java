/*
 * Event callback that passes an ErrorCode and a message string through yzmCheck.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 验证验证码
 */
public interface EventYzmCheck extends Event {
    void yzmCheck(ErrorCode errorCode,String msg);
}
