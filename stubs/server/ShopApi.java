/*
 * Part of the server stand-in (see StandInServer): the product API: product detail, QR, materials, comments, coupons, follow.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class ShopApi {
    private ShopApi() {
    }

    /** The fields of a product row that are the server's own, not the product's. */
    private static final String[] SERVER_FIELDS = {"ad_id", "cck_price", "score", "shop_type", "oversea_type", "sale_start_in",
            "limit_ends_in", "active_type", "coupon", "comment_tip", "comments", "materials", "order"};
    private static final int COMMENTS_PER_PAGE = 10;

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "api.php":
                return method(server, params);
            case "user/getUserLayer":
                return userLayer(server, params);
            case "chuchutui/v1/product_status":
                return productStatus(server, params);
            case "api/order/salesdivision":
                return salesDivision(server, params);
            case "share/short/pid":
                return shareQr(server, "product_id", params.get("pId"), params.get("trackId"));
            case "share/short/get":
                return shareQr(server, "ad_id", params.get("adId"), params.get("trackId"));
            case "product/inspection":
                return materials(server, params);
            case "material/delete":
                return deleteMaterial(server, params);
            case "collect/joinCollect":
                return collect(server, params.get("pid"), true);
            case "collect/cancelCollect":
                return collect(server, params.get("pid"), false);
            case "collect/collectStatus":
                return collectStatus(server, params.get("pid"));
            case "item/fullinfo/pid":
                return cckPrice(server, params);
            default:
                return null;
        }
    }

    /** api.php serves several methods, named by the "method" parameter. */
    private static JSONObject method(StandInServer server, Map<String, String> params) {
        String method = params.get("method");
        if ("product_detail".equals(method)) {
            return productDetail(server, params.get("product_id"));
        } else if ("businessShow".equals(method)) {
            JSONObject level = currentLevel(server, params);
            JSONArray buttons = level == null ? new JSONArray() : level.getJSONArray("buttons");
            return StandInServer.ok(new JSONObject().fluentPut("button", buttons));
        } else if ("dwxk_coupon_product".equals(method)) {
            return coupon(server, params.get("productId"), params.get("couponId"));
        } else if ("accpt_coupon".equals(method)) {
            return takeCoupon(server, params.get("id"));
        } else if ("product_comment".equals(method)) {
            return comments(server, params);
        }
        return null;
    }

    private static JSONObject product(StandInServer server, String productId) {
        return server.find("shop_products", "product_id", productId);
    }

    /** The product (without the server's own fields), its comment summary and its request data. */
    private static JSONObject productDetail(StandInServer server, String productId) {
        JSONObject row = product(server, productId);
        if (row == null) {
            return StandInServer.error(20001, "商品不存在");
        }
        JSONObject product = JSON.parseObject(row.toJSONString());
        for (String field : SERVER_FIELDS) {
            product.remove(field);
        }
        JSONArray comments = row.getJSONArray("comments");
        int withImages = 0;
        for (Object comment : comments) {
            JSONArray images = ((JSONObject) comment).getJSONArray("rate_imgs");
            if (images != null && !images.isEmpty()) {
                withImages++;
            }
        }
        JSONObject faillist = new JSONObject().fluentPut("total", comments.size()).fluentPut("with_img_count", withImages)
                .fluentPut("comment_tip", row.getString("comment_tip"));
        JSONObject requestData = new JSONObject().fluentPut("shop_type", row.getString("shop_type"))
                .fluentPut("oversea_type", row.getString("oversea_type"));
        return StandInServer.ok(new JSONObject().fluentPut("product", product).fluentPut("faillist", faillist)
                .fluentPut("request_data", requestData));
    }

    /**
     * The level of the user whose token is given ("tk" or "token"); without a token, the first
     * user's (the stand-in's signed-in user); null for an unknown token.
     */
    private static JSONObject currentLevel(StandInServer server, Map<String, String> params) {
        String token = params.containsKey("tk") ? params.get("tk") : params.get("token");
        if (token == null) {
            JSONArray levels = server.getData().getJSONArray("shop_levels");
            return levels.isEmpty() ? null : levels.getJSONObject(0);
        }
        return server.find("shop_levels", "token", token);
    }

    /** The signed-in user's layer (an empty list for a guest). */
    private static JSONObject userLayer(StandInServer server, Map<String, String> params) {
        JSONObject level = server.find("shop_levels", "token", params.get("tk"));
        JSONArray layers = new JSONArray();
        if (level != null) {
            JSONObject layer = new JSONObject();
            for (String field : new String[]{"cck_uid", "invite_uid", "leader_uid", "gm_uid", "type"}) {
                layer.put(field, level.getString(field));
            }
            layers.add(layer);
        }
        return StandInServer.ok(layers);
    }

    /** Sale start (0 when open) and limited-sale end, in seconds, by the server's clock now. */
    private static JSONObject productStatus(StandInServer server, Map<String, String> params) {
        JSONObject row = product(server, params.get("product_id"));
        if (row == null) {
            return StandInServer.error(20001, "商品不存在");
        }
        long now = System.currentTimeMillis() / 1000L;
        long startIn = row.getLongValue("sale_start_in");
        long endsIn = row.getLongValue("limit_ends_in");
        JSONObject status = new JSONObject();
        status.put("status", startIn > 0 ? now + startIn : 0);
        status.put("end_time", endsIn > 0 ? now + endsIn : 0);
        status.put("sys_time", now);
        status.put("active_type", row.getIntValue("active_type"));
        return StandInServer.ok(status);
    }

    /** The user's latest order of the product in that shop, if any. */
    private static JSONObject salesDivision(StandInServer server, Map<String, String> params) {
        JSONObject row = product(server, params.get("product_id"));
        JSONObject data = new JSONObject();
        if (row != null && row.getString("shop_id").equals(params.get("shop")) && row.containsKey("order")) {
            data.put("order", row.getJSONObject("order"));
        }
        return StandInServer.ok(data);
    }

    /**
     * The promotion QR of a product found by product id or ad id (table share_products): the
     * poster image (its URL names the product and trackId), the sharer's level (with the signed-in
     * user's level_status) and the share texts.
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
        JSONObject user = currentLevel(server, java.util.Collections.<String, String>emptyMap());
        JSONObject level = new JSONObject(server.getData().getJSONObject("share_level_info"));
        level.put("level_status", user == null ? 0 : user.getIntValue("level_status"));
        JSONObject result = new JSONObject();
        result.put("shareImg", poster);
        result.put("level_info", level);
        result.put("productShare", share);
        return StandInServer.ok(result);
    }

    /** A page of the product's material posts: "2" the user's own (cck_uid), else the official ones. */
    private static JSONObject materials(StandInServer server, Map<String, String> params) {
        JSONObject row = product(server, params.get("product_id"));
        if (row == null) {
            return StandInServer.error(20001, "商品不存在");
        }
        String owner = "2".equals(params.get("type")) ? params.get("cck_uid") : "";
        JSONArray all = new JSONArray();
        for (Object item : row.getJSONArray("materials")) {
            JSONObject material = (JSONObject) item;
            if (owner != null && owner.equals(material.getString("cck_uid"))) {
                JSONObject post = JSON.parseObject(material.toJSONString());
                post.put("product_id", row.getLongValue("product_id"));
                post.put("product_title", row.getString("title"));
                post.put("ad_id", row.getString("ad_id"));
                all.add(post);
            }
        }
        int page = Math.max(1, StandInServer.toInt(params.get("page"), 1));
        int perPage = Math.max(1, StandInServer.toInt(params.get("per_page"), 20));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        JSONObject data = new JSONObject();
        data.put("data_list", new JSONArray(all.subList(from, to)));
        data.put("page_has", to < all.size());
        data.put("alert", server.getData().getString("shop_material_alert"));
        data.put("default_data", server.getData().getJSONObject("shop_material_default"));
        return StandInServer.ok(data);
    }

    /** Deletes the user's own post of the product made at created_at. */
    private static JSONObject deleteMaterial(StandInServer server, Map<String, String> params) {
        JSONObject row = product(server, params.get("product_id"));
        if (row != null) {
            JSONArray materials = row.getJSONArray("materials");
            for (int i = 0; i < materials.size(); i++) {
                JSONObject material = materials.getJSONObject(i);
                if (material.getString("created_at").equals(params.get("created_at"))
                        && material.getString("cck_uid").equals(params.get("cck_uid")) && !material.getString("cck_uid").isEmpty()) {
                    materials.remove(i);
                    return StandInServer.ok(null);
                }
            }
        }
        return StandInServer.error(20004, "素材不存在");
    }

    /** A page of the product's comments, all (tag "0") or those with images (tag "1"). */
    private static JSONObject comments(StandInServer server, Map<String, String> params) {
        JSONObject row = product(server, params.get("product_id"));
        if (row == null) {
            return StandInServer.error(20001, "商品不存在");
        }
        JSONArray matching = new JSONArray();
        for (Object item : row.getJSONArray("comments")) {
            JSONArray images = ((JSONObject) item).getJSONArray("rate_imgs");
            if (!"1".equals(params.get("tag_id")) || images != null && !images.isEmpty()) {
                matching.add(item);
            }
        }
        int page = Math.max(1, StandInServer.toInt(params.get("page"), 1));
        int from = Math.min(matching.size(), (page - 1) * COMMENTS_PER_PAGE);
        int to = Math.min(matching.size(), from + COMMENTS_PER_PAGE);
        return StandInServer.ok(new JSONObject().fluentPut("list", new JSONArray(matching.subList(from, to)))
                .fluentPut("page_has", to < matching.size()));
    }

    /** The coupon of the product, when couponId names it. */
    private static JSONObject coupon(StandInServer server, String productId, String couponId) {
        JSONObject row = product(server, productId);
        JSONObject coupon = row == null ? null : row.getJSONObject("coupon");
        if (coupon == null || !coupon.getString("id").equals(couponId)) {
            return StandInServer.error(20003, "优惠券不存在");
        }
        return StandInServer.ok(new JSONObject().fluentPut("coupon", coupon));
    }

    /** Takes a coupon once; a second time answers status 20002 with the coupon's id. */
    private static JSONObject takeCoupon(StandInServer server, String id) {
        JSONArray taken = server.getData().getJSONArray("shop_taken_coupons");
        JSONObject data = new JSONObject().fluentPut("id", id);
        if (taken.contains(id)) {
            return StandInServer.error(20002, "已经领取过了").fluentPut("data", data);
        }
        taken.add(id);
        return StandInServer.ok(data);
    }

    /** Follow (or unfollow) a product; this server answers "code" like "status". */
    private static JSONObject collect(StandInServer server, String pid, boolean add) {
        if (product(server, pid) == null) {
            return StandInServer.error(20001, "商品不存在").fluentPut("code", 20001);
        }
        JSONArray collected = server.getData().getJSONArray("shop_collected");
        collected.remove(pid);
        if (add) {
            collected.add(pid);
        }
        return StandInServer.ok(null).fluentPut("code", 0);
    }

    /** data.status "0" when the product is followed, "1" when not. */
    private static JSONObject collectStatus(StandInServer server, String pid) {
        boolean collected = server.getData().getJSONArray("shop_collected").contains(pid);
        return StandInServer.ok(new JSONObject().fluentPut("status", collected ? "0" : "1")).fluentPut("code", 0);
    }

    /** The seller's price of each product in pIds (a JSON array of ids). */
    private static JSONObject cckPrice(StandInServer server, Map<String, String> params) {
        JSONObject prices = new JSONObject();
        JSONArray ids = params.get("pIds") == null ? new JSONArray() : JSON.parseArray(params.get("pIds"));
        for (Object id : ids) {
            JSONObject row = product(server, String.valueOf(id));
            if (row != null) {
                prices.put(String.valueOf(id), new JSONObject().fluentPut("cck_price", row.getString("cck_price")));
            }
        }
        return StandInServer.ok(prices);
    }
}
