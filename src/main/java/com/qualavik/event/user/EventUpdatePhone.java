/*
 * Event callback that passes an ErrorCode, a message and a yzm string through updatePhone.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public interface EventUpdatePhone extends Event {
    void updatePhone(ErrorCode errorCode,String msg,String yzm);
}
