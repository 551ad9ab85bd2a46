/*
 * Looks up ARouter path prefixes for page template names in a fixed static table that is filled
 * once, when the class loads. Matching is exact and case-sensitive. An unknown or null template
 * falls back to a default given by the caller.
 */
package com.priletor.basebusiness.route;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a page template name to its ARouter path. The table holds the templates whose pages are
 * registered under a group root path in the route tables (com.alibaba.android.arouter.routes):
 * "HOME" → "/home/", "NATIVE_CUSTOMER" → "/native_customer/", "WEB" → "/web/".
 */
public class RouteUtil {
    private static final Map<String, String> TEMPLATE_PATHS = new HashMap<>();

    static {
        TEMPLATE_PATHS.put("HOME", "/home/");
        TEMPLATE_PATHS.put("NATIVE_CUSTOMER", "/native_customer/");
        TEMPLATE_PATHS.put("WEB", "/web/");
    }

    /**
     * The template's path, or "" when the template has no page.
     */
    public static String getRoutePath(String template) {
        return getRoutePath(template, "");
    }

    /**
     * The template's path, or defaultPath when the template has no page.
     */
    public static String getRoutePath(String template, String defaultPath) {
        // A null template skips the lookup and gets the default; a name in the wrong case, e.g.
        // "home", also gets the default.
        String path = template == null ? null : TEMPLATE_PATHS.get(template);
        return path != null ? path : defaultPath;
    }

    public static String buildPath(String template, String defaultPath) {
        return getRoutePath(template, defaultPath);
    }
}
