/*
 * Writes one cookie string for a URL into the WebView cookie store and flushes it. Any exception
 * is caught and only its stack trace is printed.
 */
package com.calravo.chuchubang.utils.cookie;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Cookie工具类
 *
 */
public class CookieUtils {

    /**
     * 为Webview设置Cookie.
     */
    public static void setCookie(Context context, String url, String cookieValue) {
        try {
            // The sync manager must be created before getInstance().sync() below can return an
            // instance; sync then pushes the new cookie from memory to storage.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(url, cookieValue);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
