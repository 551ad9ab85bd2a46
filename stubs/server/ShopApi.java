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
            case "share/short/pid":
                return shareQr(server, "product_id", params.get("pId"), params.get("trackId"));
            case "share/short/get":
                return shareQr(server, "ad_id", params.get("adId"), params.get("trackId"));
            default:
                return null;
        }
    }

    /**
     * The promotion QR of a product found by product id or ad id (table share_products): the
     * poster image (its URL names the product and trackId), the sharer's level and the share
     * texts.
     */
    private static JSONObject shareQr(StandInServer server, String key, String id, String trackId) {
        JSONObject product = server.find("share_products", key, id);
        if (product == null) {
            return StandInServer.error(1, "商品不存在");
        }
        String poster = "https://img.share.example/qr/poster.png?pId=" + product.getString("product_id")
                + (trackId == null ? "" : "&trackId=" + trackId);
        JSONObject share = new JSONObject();
        for (String field : new String[]{"ad_name", "image_urls_head", "detail_url", "cck_price"}) {
            share.put(field, product.get(field));
        }
        JSONObject result = new JSONObject();
        result.put("shareImg", poster);
        result.put("level_info", server.getData().getJSONObject("share_level_info"));
        result.put("productShare", share);
        return StandInServer.ok(result);
    }
}
