/*
 * Static wrappers over android.util.Log at verbose, debug, info, warn and error levels. d and i
 * log at the same levels as debug and info. Each message passes through String.valueOf, so a null
 * message is logged as the text "null".
 */
package com.calravo.core.utils.log;

import android.util.Log;

/**
 * Log helpers over android.util.Log; the one-argument forms use the tag "Logger".
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    /**
     * The log forms write at verbose level.
     */
    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }
}
