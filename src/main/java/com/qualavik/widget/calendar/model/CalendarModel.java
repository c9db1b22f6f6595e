package com.qualavik.widget.calendar.model;

/**
 * A day of the calendar; month is 0-based as in java.util.Calendar.
 */
public class CalendarModel {
    /**
     * Public mutable fields with no equals, so dates are compared field by field.
     */
    public int year;
    public int month;
    public int day;

    public CalendarModel(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
