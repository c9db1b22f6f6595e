/*
 * Event callback delivering the login ErrorCode plus a model string as its result.
 */
package com.qualavik.event.login;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 描述：登录结果
 */
public interface EventLogin extends Event {
    void getLoginResult(ErrorCode errorCode, String model);
}
