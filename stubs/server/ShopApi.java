/*
 * Part of the server stand-in (see StandInServer): the product API: product detail, QR, materials, comments, coupons, follow.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ShopApi {
    private ShopApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            default:
                return null;
        }
    }
}
