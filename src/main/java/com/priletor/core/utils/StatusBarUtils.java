/*
 * Looks up the platform status bar height by resource name.
 */
package com.priletor.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    /**
     * The system status bar height in pixels (0 when the system gives none).
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Finds the framework dimen by name at runtime; getIdentifier returns 0 when no such
        // resource exists, hence the check below.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
