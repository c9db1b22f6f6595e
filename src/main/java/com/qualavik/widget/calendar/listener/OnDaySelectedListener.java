/*
 * Callback that receives the list of CalendarModel days that are selected.
 */
package com.qualavik.widget.calendar.listener;

import com.qualavik.widget.calendar.model.CalendarModel;

import java.util.List;

public interface OnDaySelectedListener {
    void onDaySelected(List<CalendarModel> days);
}
