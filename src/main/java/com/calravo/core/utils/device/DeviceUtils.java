package com.calravo.core.utils.device;

import android.app.ActivityManager;
import android.content.Context;

import com.calravo.chuchubang.AppApplication;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    /**
     * A device the system itself counts as low on memory (ActivityManager.isLowRamDevice).
     */
    public static boolean isLowEndDevice() {
        Context context = AppApplication.getAppContext();
        ActivityManager manager = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
