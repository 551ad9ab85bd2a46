/*
 * Keeps a single timestamp for the whole process, so every caller shares one debounce window,
 * whichever button was tapped.
 */
package com.priletor.basebusiness.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static long lastClickTime;

    /**
     * True when the last accepted tap was less than intervalMillis ago; otherwise this tap is
     * accepted and false is returned.
     */
    public static synchronized boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means no tap has been accepted yet. e.g. with an interval of 500, taps at
        // 1000 and 1300 ms: the second one returns true, and the window stays anchored at 1000.
        if (lastClickTime > 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
