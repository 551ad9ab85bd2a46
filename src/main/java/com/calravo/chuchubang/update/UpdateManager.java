/*
 * Ties an update helper to one activity; the private constructor means instances come only from
 * create.
 */
package com.calravo.chuchubang.update;

import android.app.Activity;

/**
 * App update for one screen. An update being installed posts AppUpdateEvent, on which the main
 * screen closes.
 */
public class UpdateManager {
    /**
     * Holds the screen the helper was created for.
     */
    private final Activity activity;

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public static UpdateManager create(Activity activity) {
        return new UpdateManager(activity);
    }
}
