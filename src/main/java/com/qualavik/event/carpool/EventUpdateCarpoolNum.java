/*
 * Event callback taking one int, named remove, for the carpool count.
 */
package com.qualavik.event.carpool;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：更新当前正在拼堵车
 */
public interface EventUpdateCarpoolNum extends Event {
    void updateCarpoolNum(int remove);
}
