/*
 * Looks up a drawable in the app's own package by its resource name. An empty or unknown name
 * gives null rather than an exception.
 */
package com.priletor.microshop.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Drawables found by name.
 */
public class DrawableUtils {

    /**
     * The app's drawable resource called name, or null when there is none.
     */
    public static Drawable getDrawable(Context context, String name) {
        if (context == null || name == null || name.length() == 0) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists, and that case becomes null
        // here.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
