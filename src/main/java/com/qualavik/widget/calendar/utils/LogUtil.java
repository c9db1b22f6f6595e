/*
 * Accepts a log message and discards it, since the body is empty.
 */
package com.qualavik.widget.calendar.utils;

public class LogUtil {

    public static void log(String msg) {
        // 日志输出已关闭
    }
}
