/*
 * Carries a date chosen in a calendar screen as a year, a 1-based month and a day, or, for a
 * multi-day choice, a list of Day values; it only holds what its setters are given.
 */
package com.qualavik.widget.calendar;

import java.util.ArrayList;

/**
 * A date picked in CalendarActivity, month 1-based; a multi-day pick fills list instead.
 */
public class CustomDate {
    private int year;
    private int month;
    private int day;
    /**
     * Stays null unless setList is called.
     */
    private ArrayList<Day> list;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList<Day> getList() {
        return list;
    }

    public void setList(ArrayList<Day> list) {
        this.list = list;
    }

    /** One day of a multi-day pick, month 1-based. */
    public static class Day {
        private int year;
        private int month;
        private int day;

        /**
         * The month is 1-based here, whereas CalendarModel, which CalendarView builds, holds a
         * 0-based month for the same day.
         */
        public Day(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
