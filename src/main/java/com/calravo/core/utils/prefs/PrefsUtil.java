/*
 * Reads and writes ints and strings in one private SharedPreferences file, always opened through
 * the application context. Whatever context callers pass, they share the same preferences
 * instance.
 */
package com.calravo.core.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. DataStorage writes to the same file, so listeners
 * registered on {@link #getPreferences(Context)} see its changes.
 */
public class PrefsUtil {
    public static final String PREFS_NAME = "chuchubang_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and the disk in the background, so a following get sees the
        // value even before it is written.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
