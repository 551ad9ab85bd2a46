/*
 * Treats a package as installed when PackageManager returns its info, and as absent on
 * NameNotFoundException. A null context or a null or empty name gives false without a lookup.
 */
package com.calravo.core.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Whether the package (e.g. "com.tencent.mm") is installed on the device.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
