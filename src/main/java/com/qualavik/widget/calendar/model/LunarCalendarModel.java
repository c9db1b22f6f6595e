package com.qualavik.widget.calendar.model;

/**
 * 农历日历model
 */

public class LunarCalendarModel {
    public int lunarYear;//阴历年
    public int lunarMonth;//阴历月
    public int lunarDay;//阴历日
    /**
     * True when lunarMonth is the leap copy of that month.
     */
    public boolean isLeap;//是否是闰月
}
