/*
 * Event callback whose boolean says whether the refresh loads more items.
 */
package com.qualavik.event.carpool;

import com.qualavik.until.helper.Event.Event;

/**
 * 描述：拼堵车需要刷新
 */
public interface EventCarpoolRefresh extends Event {
    void carpoolRefresh(boolean isLoadMore);
}
