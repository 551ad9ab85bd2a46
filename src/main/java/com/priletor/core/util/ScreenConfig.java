/*
 * Provides one shared screen measure computed from the system display density.
 */
package com.priletor.core.util;

import android.content.res.Resources;

/**
 * Screen measures shared by the pages.
 */
public class ScreenConfig {

    /**
     * The height of a top bar (48dp) in pixels: the scroll offset from which a page counts as
     * scrolled past its top.
     */
    public static int getBaseOffset() {
        // Adding 0.5 before the int cast rounds the result: at density 1.33, 48 × 1.33 = 63.84
        // becomes 64.
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
