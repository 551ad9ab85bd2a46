/*
 * Part of the server stand-in (see StandInServer): the featured list.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class FeaturedApi {
    private FeaturedApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "featured/list":
                return featured(server, params);
            default:
                return null;
        }
    }

    /** One page (page, per_page) of the featured list. */
    private static JSONObject featured(StandInServer server, Map<String, String> params) {
        JSONArray all = server.getData().getJSONArray("featured");
        int page = Math.max(1, StandInServer.toInt(params.get("page"), 1));
        int perPage = Math.max(1, StandInServer.toInt(params.get("per_page"), 20));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        JSONObject result = new JSONObject();
        result.put("data_list", new JSONArray(all.subList(from, to)));
        result.put("page", new JSONObject().fluentPut("page_has", to < all.size()));
        result.put("default_data", server.getData().getJSONObject("featured_default"));
        return StandInServer.ok(result);
    }
}
