/*
 * Passes the app's session token to its web pages by writing it as a cookie for their host.
 */
package com.calravo.chuchubang.utils;

import android.content.Context;

import com.calravo.chuchubang.utils.cookie.CookieUtils;

/**
 * Hands the app's session to its web pages.
 */
public class SessionUtils {

    /**
     * The web pages the app shows (tabs, cart, user centre) live on this host.
     */
    private static final String WEB_HOST_URL = "https://www.shop.example/";

    /**
     * Sets the session token as the "token" cookie of the app's web pages.
     */
    public static void saveToken(Context context, String token) {
        // The cookie text is "token=" plus the value, so a token abc becomes "token=abc" for that
        // host, and pages there send it back with their requests.
        CookieUtils.setCookie(context, WEB_HOST_URL, "token=" + token);
    }
}
