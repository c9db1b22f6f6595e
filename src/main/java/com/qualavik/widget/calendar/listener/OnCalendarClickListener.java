/*
 * Callback for a tapped calendar day, split by whether the day falls in the previous, next or
 * current month.
 */
package com.qualavik.widget.calendar.listener;

public interface OnCalendarClickListener {

    void onLastMonthClick(int lastYear, int lastMonth, int lastDay,int pos);

    void onNextMonthClick(int nextYear, int nextMonth, int nextDay,int pos);

    void onCurrentMonthClick(int year, int month, int day);
}
