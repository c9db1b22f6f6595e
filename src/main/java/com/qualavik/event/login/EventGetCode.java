/*
 * Event callback delivering an ErrorCode together with a phone-number string for code requests.
 */
package com.qualavik.event.login;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

/**
 * 描述：获取验证码
 */
public interface EventGetCode extends Event {
    void getLoginCode(ErrorCode errorCode, String phoneNumModel);
}
