/*
 * Event callback that passes an ErrorCode and a message string through modifyYzm.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 更改手机号获取验证码监听
 */
public interface EventMotifyYzm extends Event {
    void modifyYzm(ErrorCode errorCode,String msg);
}
