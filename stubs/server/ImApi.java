/*
 * Part of the server stand-in (see StandInServer): the IM API: message-centre config, trainings.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Map;

final class ImApi {
    private ImApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "message/center/config":
                return StandInServer.ok(server.getData().getJSONObject("message_center"));
            case "train/next":
                return trainNext(server, params);
            default:
                return null;
        }
    }

    /** The coming trainings of the given groups ("g1,g2,"), earliest first, one page of them. */
    private static JSONObject trainNext(StandInServer server, Map<String, String> params) {
        String groups = "," + params.getOrDefault("group_ids", "") + ",";
        JSONArray rows = new JSONArray();
        for (Object item : server.getData().getJSONArray("trainings")) {
            JSONObject train = (JSONObject) item;
            if (groups.contains("," + train.getString("groupId") + ",")) {
                rows.add(train);
            }
        }
        rows.sort(new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(((JSONObject) a).getLongValue("trainStart"), ((JSONObject) b).getLongValue("trainStart"));
            }
        });
        int size = Math.max(1, StandInServer.toInt(params.get("page_size"), 10));
        int from = Math.min(rows.size(), (Math.max(1, StandInServer.toInt(params.get("page_num"), 1)) - 1) * size);
        return StandInServer.ok(new JSONObject().fluentPut("rows", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)))));
    }
}
