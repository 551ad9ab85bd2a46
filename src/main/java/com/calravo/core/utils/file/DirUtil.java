/*
 * Picks the app's files root as an absolute path: app-specific external storage when available,
 * else internal storage.
 */
package com.calravo.core.utils.file;

import android.content.Context;

import java.io.File;

public class DirUtil {

    /**
     * The app's root directory for downloaded files (e.g. skins): the external files dir when
     * there is one, else the internal files dir.
     */
    public static String getRootDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, e.g. unmounted.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
