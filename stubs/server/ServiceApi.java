/*
 * Part of the server stand-in (see StandInServer): the ad and other service APIs.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ServiceApi {
    private ServiceApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "ad/launch":
                return ad(server, params);
            default:
                return null;
        }
    }

    /** The ad booked for the asked position (its image, page and seconds on screen), or no data. */
    private static JSONObject ad(StandInServer server, Map<String, String> params) {
        return StandInServer.ok(server.find("ads", "position", params.get("position")));
    }
}
