package com.calravo.chuchubang.thirdpart;

import android.content.Context;

import com.calravo.core.utils.app.AppUtils;

/**
 * 第三方平台配置
 */
public class ThirdPartConfig {

    /**
     * 微信开放平台 AppID of this app.
     */
    public static final String WX_APP_ID = "wx8a1c3e5f7b9d2046";

    /**
     * 闪屏缓存, relative to FileUtils.getCachePath.
     */
    public static final String SPLASH_PATH = "splash";

    private static final String WX_PACKAGE = "com.tencent.mm";

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static boolean isWxInstalled(Context context) {
        return AppUtils.isAppInstalled(context, WX_PACKAGE);
    }
}
