/*
 * Event callback that passes a single boolean, isAppear, through updateMainNotice.
 */
package com.qualavik.event.user;

import com.qualavik.until.helper.Event.Event;

public interface EventUpdateMainNotice extends Event {
    void updateMainNotice(boolean isAppear);
}
