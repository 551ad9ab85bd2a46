package com.calravo.core.utils.device;

import android.os.Build;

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
}
