/*
 * Static calendar helpers over zero-based months, as java.util.Calendar uses. They give the days
 * in a month, the weekday a month starts on, and a holiday name for a Gregorian date, which is
 * empty when none applies.
 */
package com.qualavik.widget.calendar.utils;

import java.util.Calendar;

/**
 * 日历相关工具类
 */

public class CalendarUtil {
    /**
     * 根据年, 月 获取对应的月份 天数
     */
    public static int getMonthDays(int year, int month) {
        int days;
        // The month is zero-based, so month 1 is February; values outside 0 to 11 return -1.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // Gregorian leap rule, e.g. 2000 gives 29 and 1900 gives 28.
                days = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0) ? 29 : 28;
                break;
            default:
                days = -1;
                break;
        }
        return days;
    }

    /**
     * 根据年 , 月 获取对应的月份 的 第一天是星期几
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        // The zero-based month goes straight to Calendar; DAY_OF_WEEK returns 1 for Sunday through
        // 7 for Saturday.
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据阳历日期获取节日
     */
    public static String getHolidayFromSolar(int year, int solarMonth, int solarDay) {
        String sHoliday = "";
        //阳历日期
        if (solarMonth == 0 && solarDay == 1) {
            sHoliday = "元旦";
        } else if (solarMonth == 1 && solarDay == 14) {
            sHoliday = "情人节";
        } else if (solarMonth == 2 && solarDay == 8) {
            sHoliday = "妇女节";
        } else if (solarMonth == 2 && solarDay == 12) {
            sHoliday = "植树节";
        } else if (solarMonth == 3 && solarDay == 1) {
            sHoliday = "愚人节";
        } else if (solarMonth == 3 && (solarDay >= 4 && solarDay <= 6)) {//清明节日期不固定,在4到6日之间按公式计算
            if (year <= 1999) {
                int num = (int) (5.59 + 0.2422 * (year - 1900) - (year - 1900) / 4);
                if (num == solarDay) {
                    sHoliday = "清明节";
                }
            } else {
                // The result is truncated and (year - 2000) / 4 uses integer division, e.g. 2024
                // gives 4.81 + 5.81 - 6 = 4.62, so April 4 is marked.
                int num = (int) (4.81 + 0.2422 * (year - 2000) - (year - 2000) / 4);
                if (num == solarDay) {
                    sHoliday = "清明节";
                }
            }
        } else if (solarMonth == 4 && solarDay == 1) {
            sHoliday = "劳动节";
        } else if (solarMonth == 4 && solarDay == 4) {
            sHoliday = "青年节";
        } else if (solarMonth == 5 && solarDay == 1) {
            sHoliday = "儿童节";
        } else if (solarMonth == 6 && solarDay == 1) {
            sHoliday = "建党节";
        } else if (solarMonth == 7 && solarDay == 1) {
            sHoliday = "建军节";
        } else if (solarMonth == 8 && solarDay == 10) {
            sHoliday = "教师节";
        } else if (solarMonth == 9 && solarDay == 1) {
            sHoliday = "国庆节";
        } else if (solarMonth == 10 && solarDay == 11) {
            sHoliday = "光棍节";
        } else if (solarMonth == 11 && solarDay == 25) {
            sHoliday = "圣诞节";
        }
        return sHoliday;
    }
}
