/*
 * Reads the app's third-party ids and keys from its manifest meta-data on every call, and checks
 * whether the WeChat app is installed. Every getter goes through getSetting, so a missing setting
 * reads as an empty string, never null.
 */
package com.calravo.chuchubang.thirdpart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calravo.chuchubang.AppApplication;
import com.calravo.core.utils.app.AppUtils;

/**
 * 第三方平台配置
 */
public class ThirdPartConfig {

    /**
     * The app's WeChat and QQ open-platform app ids are settings, not known values: the
     * manifest's application meta-data under these names (empty until the real ids are set).
     */
    public static final String WX_APP_ID_KEY = "chuchubang.wx_app_id";

    public static final String QQ_APP_ID_KEY = "chuchubang.qq_app_id";

    /**
     * The app's MiPush app id and key, settings in the same way.
     */
    public static final String MI_APP_ID_KEY = "chuchubang.mi_app_id";

    public static final String MI_APP_KEY_KEY = "chuchubang.mi_app_key";

    /**
     * 闪屏缓存, relative to FileUtils.getCachePath.
     */
    public static final String SPLASH_PATH = "splash";

    /**
     * Package name looked up by isWxInstalled to tell whether WeChat is present on the device.
     */
    private static final String WX_PACKAGE = "com.tencent.mm";

    public static String getWxAppId() {
        return getSetting(WX_APP_ID_KEY);
    }

    public static String getQqAppId() {
        return getSetting(QQ_APP_ID_KEY);
    }

    public static String getMiAppId() {
        return getSetting(MI_APP_ID_KEY);
    }

    public static String getMiAppKey() {
        return getSetting(MI_APP_KEY_KEY);
    }

    public static boolean isWxInstalled(Context context) {
        return AppUtils.isAppInstalled(context, WX_PACKAGE);
    }

    /**
     * Reads the meta-data afresh on each call, with nothing cached. A missing bundle, a missing
     * key or a package that cannot be found all give "". Bundle.getString also yields null for a
     * value the manifest stores as a number, so such an entry reads as "" too.
     */
    private static String getSetting(String key) {
        Context context = AppApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
