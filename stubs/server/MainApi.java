/*
 * Part of the server stand-in (see StandInServer): the main screen's API: cart count, settings, home tabs.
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
                return StandInServer.ok(new JSONObject().fluentPut("data_list", server.getData().getJSONArray("home_tabs")));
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
    /** The app settings, for a known session token only. */
    private static JSONObject settings(StandInServer server, Map<String, String> params) {
        if (server.find("users", "token", params.get("access_token")) == null) {
            return StandInServer.error(StandInServer.SESSION_EXPIRED, "session expired");
        }
        return StandInServer.ok(server.getData().getJSONObject("settings"));
    }
}
