/*
 * Turns an epoch-millisecond timestamp into date text precise to the minute.
 */
package com.priletor.microshop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for material rows.
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Formats epoch milliseconds in the device's time zone, e.g. 0 gives "1970-01-01 08:00" in
     * China.
     */
    public static String formatTime(long millis) {
        // A new SimpleDateFormat per call means its mutable state is never shared between threads.
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }
}
