/*
 * Two static formatters that differ only in pattern. Each call creates a fresh SimpleDateFormat,
 * which is not thread-safe to share, so any thread can call them.
 */
package com.priletor.imgroupchat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch times in milliseconds in the device's time zone.
 */
public class TimeFormatter {

    /**
     * The day, e.g. "2024-05-01".
     */
    public static String formatDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * Day and time to the minute, e.g. "2024-05-01 20:00".
     */
    public static String formatDateTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }
}
