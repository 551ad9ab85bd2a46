/*
 * Part of the server stand-in (see StandInServer): the account API: sign-in, login, phone binding, recommender, user level.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            default:
                return null;
        }
    }
}
