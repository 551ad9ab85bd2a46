/*
 * Builds a pill-shaped badge background: a left-to-right gradient rectangle whose corner radius is
 * far larger than any badge, ringed by a white stroke of the given width.
 */
package com.calravo.chuchubang.im.chuchuim;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A round badge background filled from startColor to endColor, with a white stroke.
 */
public class GradientBadgeDrawable extends GradientDrawable {

    public GradientBadgeDrawable(int startColor, int endColor, int strokeWidth) {
        super(Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        setShape(RECTANGLE);
        setCornerRadius(1000f);
        setStroke(strokeWidth, Color.WHITE);
    }
}
