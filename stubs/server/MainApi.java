/*
 * Part of the server stand-in (see StandInServer): the main screen's API: cart count, settings, home tabs
 * and their view counts.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class MainApi {
    private MainApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "cart/num":
                return cartNum(server, params);
            case "settings":
                return settings(server, params);
            case "home/tabs":
                return homeTabs(server, params);
            case "home/tab/stat":
                return homeTabStat(server, params);
            default:
                return null;
        }
    }

    /** The number of goods in the cart of the user with that open_id. */
    private static JSONObject cartNum(StandInServer server, Map<String, String> params) {
        JSONObject user = server.find("users", "open_id", params.get("open_id"));
        if (user == null) {
            return StandInServer.error(10001, "unknown user");
        }
        JSONArray cart = user.getJSONArray("cart");
        return StandInServer.ok(new JSONObject().fluentPut("goodscart_num", cart == null ? 0 : cart.size()));
    }
    /** The home page's sub-tabs, for a known session token only. */
    private static JSONObject homeTabs(StandInServer server, Map<String, String> params) {
        if (server.find("users", "token", params.get("access_token")) == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        return StandInServer.ok(new JSONObject().fluentPut("data_list", server.getData().getJSONArray("home_tabs")));
    }

    /** Counts a view of the home sub-tab "name" in home_tab_views; answers the new count. */
    private static JSONObject homeTabStat(StandInServer server, Map<String, String> params) {
        String name = params.get("name");
        if (name == null) {
            return StandInServer.error(10002, "no tab name");
        }
        JSONObject views = server.getData().getJSONObject("home_tab_views");
        if (views == null) {
            views = new JSONObject();
            server.getData().put("home_tab_views", views);
        }
        views.put(name, views.getIntValue(name) + 1);
        return StandInServer.ok(new JSONObject().fluentPut("views", views.getIntValue(name)));
    }

    /** The app settings, for a known session token only. */
    private static JSONObject settings(StandInServer server, Map<String, String> params) {
        if (server.find("users", "token", params.get("access_token")) == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        return StandInServer.ok(server.getData().getJSONObject("settings"));
    }
}
