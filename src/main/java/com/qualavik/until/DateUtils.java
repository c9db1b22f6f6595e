package com.qualavik.until;

import com.qualavik.until.utils.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Months are 1-based; day strings are "yyyy-M-d" or "yyyy-MM-dd".
 */
public class DateUtils {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Sunday is 1, so it comes first.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDay() {
        return getStringFromDate(new Date(), "yyyy-MM-dd");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January would be 0 without the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Today's day of the week, e.g. "周一". */
    public static String getDayOfWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The day of the week of a "yyyy-M-d" date, e.g. "周一". */
    public static String getWeek(String date) {
        // "yyyy-M-d" also accepts two-digit months and days, so "yyyy-MM-dd" text parses too.
        Date d = getDateFromString(date, "yyyy-M-d");
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The date in the text, or null when it doesn't match the pattern. */
    public static Date getDateFromString(String date, String pattern) {
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. It is
            // lenient: a day 30 in a 28-day month rolls into the next month rather than failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static String getStringFromDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A carpool's publish time: how long ago. */
    public static String getCarpoolTimestampString(Date date) {
        return date == null ? "" : TextUtil.getDuration(date);
    }

    /** A message's time: how long ago. */
    public static String getMessageTimestampString(Date date) {
        return date == null ? "" : TextUtil.getDuration(date);
    }

    /** A chat line's time: the clock time today, else month, day and time. */
    public static String getChatTimestampString(Date date) {
        if (date == null) {
            return "";
        }
        // Compared as yyyy-MM-dd text, so the time of day does not matter.
        boolean today = getStringFromDate(date, "yyyy-MM-dd").equals(getCurrentDay());
        return getStringFromDate(date, today ? "HH:mm" : "M月d日 HH:mm");
    }

    public static Calendar getBeforeDay(String date) {
        return addDays(date, -1);
    }

    public static Calendar getAfterDay(String date) {
        return addDays(date, 1);
    }

    private static Calendar addDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        Date d = getDateFromString(date, "yyyy-M-d");
        // Text that does not parse leaves the calendar at now, so a bad date gives yesterday or
        // tomorrow.
        if (d != null) {
            c.setTime(d);
        }
        // Rolls over months and years, e.g. the 1st minus one day gives the last day of the month
        // before.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }
}
