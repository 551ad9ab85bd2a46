/*
 * Reads the display metrics of the context's resources for dp conversion and screen size in
 * pixels.
 */
package com.calravo.core.utils.density;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels, rounded, e.g. 10dp at density 3 gives 30.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, then 5.0,
        // giving 5 rather than 4.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
