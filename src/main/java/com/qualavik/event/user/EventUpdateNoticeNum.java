/*
 * Event callback that passes a single int, named errorCode, through updateNoticeNum.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;

public interface EventUpdateNoticeNum extends Event {
    void updateNoticeNum(int errorCode);
}
