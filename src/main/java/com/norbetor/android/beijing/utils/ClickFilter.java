/*
 * Debounces clicks with one static timestamp shared by every caller.
 */
package com.norbetor.android.beijing.utils;

/**
 * 单击过滤
 */
public class ClickFilter {

    private static long lastClickTime = 0;

    public static final long INTERVAL = 500;//间隔时间

    /*
      间隔内的重复点击返回true
	 */
    public static boolean filter() {
        long currentTime = System.currentTimeMillis();//返回以毫秒为单位的当前时间
        // Every call moves lastClickTime, whether or not it is filtered. Example: clicks at 1000
        // and 1400 ms make the second return true, and a third at 1800 also returns true, so
        // steady rapid clicking stays filtered.
        if ((currentTime - lastClickTime) > INTERVAL) {
            lastClickTime = currentTime;
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
