/*
 * Event callback that passes an ErrorCode and a yzm string through serviceQuery.
 */
package com.qualavik.event.service;

import com.qualavik.until.helper.Event.Event;
import com.qualavik.until.helper.api.ErrorCode;

public interface EventService extends Event {
    void serviceQuery(ErrorCode code, String yzm);
}
