/*
 * Callback that receives a CalendarModel when the calendar pager scrolls.
 */
package com.qualavik.widget.calendar.listener;

import com.qualavik.widget.calendar.model.CalendarModel;

public interface OnCalendarPagerScrollListener {

    void scrolled(CalendarModel calendarModel);
}
