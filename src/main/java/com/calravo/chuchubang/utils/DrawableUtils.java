/*
 * Loads drawables through the support library, each one mutated so that its state belongs to the
 * caller alone.
 */
package com.calravo.chuchubang.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

public class DrawableUtils {

    /**
     * A drawable of its own (mutated), so changing its alpha leaves other users of the resource alone.
     */
    public static Drawable getDrawable(Resources resources, int resId) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, null);
        // A null drawable is passed straight back; mutate is called only on a drawable that
        // exists.
        return drawable == null ? null : drawable.mutate();
    }
}
