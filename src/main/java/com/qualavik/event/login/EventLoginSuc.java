/*
 * Event callback that receives an id string after a login succeeds.
 */
package com.qualavik.event.login;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：登录成功
 */
public interface EventLoginSuc extends Event {

    void loginSuccess(String id);
}
