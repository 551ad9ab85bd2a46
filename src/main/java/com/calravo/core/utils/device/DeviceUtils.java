/*
 * Two device facts: the Build model string, never null, and the system's own low-RAM flag, read
 * through the application context from AppApplication.
 */
package com.calravo.core.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.calravo.chuchubang.AppApplication;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    /**
     * The device's model name, e.g. "Redmi Note 7".
     */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * A device the system itself counts as low on memory (ActivityManager.isLowRamDevice).
     */
    public static boolean isLowEndDevice() {
        Context context = AppApplication.getAppContext();
        // Without an application context or ActivityManager, the device is reported as not
        // low-end.
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
