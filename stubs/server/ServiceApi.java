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
            default:
                return null;
        }
    }
}
