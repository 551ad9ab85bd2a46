/*
 * Checks whether an activity holds every permission in a list, asking the support library about
 * each one in turn.
 */
package com.calravo.chuchubang.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtils {

    /**
     * True only when every permission is granted; a null activity or empty list counts as not
     * granted.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            // Stops at the first permission not granted: with two permissions where the second is
            // denied, the result is false after two checks.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
