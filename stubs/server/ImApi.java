/*
 * Part of the server stand-in (see StandInServer): the IM API: message-centre config and the user's
 * level (its push topic), the IM user sig, trainings with their sign-ins.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ImApi {
    private ImApi() {
    }

    static JSONObject answer(StandInServer server, String path, Map<String, String> params) {
        switch (path) {
            case "message/center/config":
                return StandInServer.ok(server.getData().getJSONObject("message_center"));
            case "user/type/get":
                return StandInServer.ok(new JSONObject().fluentPut("level_info", server.getData().getJSONObject("user_level")));
            case "im/user/sign":
                return userSign(server, params);
            case "train/next":
                return trainNext(server, params);
            case "train/sign/status":
                return trainSignStatus(server, params, false);
            case "train/sign":
                return trainSignStatus(server, params, true);
            // Favourite files and their upload; the chat check of the personal detail page.
            case "im/favorite/list":
                return favoriteList(server, params);
            case "im/favorite/delete":
                return favoriteDelete(server, params);
            case "im/upload/image/info":
                return uploadInfo(server, 1);
            case "im/upload/video/info":
                return uploadInfo(server, 2);
            case "im/upload/file/info":
                return uploadInfo(server, 3);
            case "im/upload":
                return upload(server, params);
            case "im/favorite/add":
                return favoriteAdd(server, params);
            case "im/user/same_gm":
                return sameGm(server, params);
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

    /**
     * The IM identifier (user_id, "ccb_" + the app uid) and its user sig: the hex SHA-256 of the
     * identifier and the IM secret of the data.
     */
    private static JSONObject userSign(StandInServer server, Map<String, String> params) {
        String identifier = params.getOrDefault("user_id", "");
        if (!identifier.startsWith("ccb_") || identifier.length() == "ccb_".length()) {
            return StandInServer.error(40001, "invalid user_id");
        }
        String sig = sha256(identifier + ":" + server.getData().getString("im_sign_secret"));
        return StandInServer.ok(new JSONObject().fluentPut("identifier", identifier).fluentPut("userSign", sig));
    }

    /**
     * Whether signer_id has signed in to train_id (signStatus 1 or 0) and on how many days of this month
     * they signed in. With sign, a started train (status 1) is signed first; a train not started stays
     * unsigned. An unknown train is an error.
     */
    private static JSONObject trainSignStatus(StandInServer server, Map<String, String> params, boolean sign) {
        String signer = params.getOrDefault("signer_id", "");
        JSONObject train = server.find("trainings", "id", params.get("train_id"));
        if (train == null || signer.isEmpty()) {
            return StandInServer.error(40004, "no such train");
        }
        JSONArray signs = server.getData().getJSONArray("train_signs");
        if (signs == null) {
            signs = new JSONArray();
            server.getData().put("train_signs", signs);
        }
        boolean signed = false;
        for (Object item : signs) {
            JSONObject row = (JSONObject) item;
            signed |= signer.equals(row.getString("signer_id")) && train.getString("id").equals(row.getString("train_id"));
        }
        if (sign && !signed && train.getIntValue("status") == 1) {
            signs.add(new JSONObject().fluentPut("signer_id", signer).fluentPut("train_id", train.getString("id"))
                    .fluentPut("time", System.currentTimeMillis()));
            signed = true;
        }
        Calendar month = Calendar.getInstance();
        Set<Integer> days = new HashSet<>();
        for (Object item : signs) {
            JSONObject row = (JSONObject) item;
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(row.getLongValue("time"));
            if (signer.equals(row.getString("signer_id")) && time.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && time.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                days.add(time.get(Calendar.DAY_OF_MONTH));
            }
        }
        return StandInServer.ok(new JSONObject().fluentPut("signStatus", signed ? 1 : 0).fluentPut("currentMonthCount", days.size()));
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Favourite files (im_favorites), their upload (im_upload) and the chat check (im_gm_groups).

    private static final int FAVORITE_PAGE = 10;

    /**
     * A page of identifier's favourite files, newest first; next_query (identifier and the next page)
     * when more follow.
     */
    private static JSONObject favoriteList(StandInServer server, Map<String, String> params) {
        String identifier = params.getOrDefault("identifier", "");
        if (identifier.isEmpty()) {
            return StandInServer.error(40001, "no identifier");
        }
        JSONArray mine = new JSONArray();
        for (Object item : server.getData().getJSONArray("im_favorites")) {
            if (identifier.equals(((JSONObject) item).getString("identifier"))) {
                mine.add(item);
            }
        }
        mine.sort(new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Long.compare(((JSONObject) b).getLongValue("addTime"), ((JSONObject) a).getLongValue("addTime"));
            }
        });
        int page = Math.max(1, StandInServer.toInt(params.get("page"), 1));
        int from = Math.min(mine.size(), (page - 1) * FAVORITE_PAGE);
        int to = Math.min(mine.size(), from + FAVORITE_PAGE);
        JSONObject answer = new JSONObject().fluentPut("rows", new JSONArray(mine.subList(from, to)));
        if (to < mine.size()) {
            answer.put("next_query", new JSONObject().fluentPut("identifier", identifier).fluentPut("page", String.valueOf(page + 1)));
        }
        return StandInServer.ok(answer);
    }

    /** Deletes identifier's favourite files favorite_id ("5,9,12"); an error when none of them is theirs. */
    private static JSONObject favoriteDelete(StandInServer server, Map<String, String> params) {
        String identifier = params.getOrDefault("identifier", "");
        Set<String> ids = new HashSet<>(java.util.Arrays.asList(params.getOrDefault("favorite_id", "").split(",")));
        JSONArray favorites = server.getData().getJSONArray("im_favorites");
        int before = favorites.size();
        for (java.util.Iterator<Object> it = favorites.iterator(); it.hasNext(); ) {
            JSONObject row = (JSONObject) it.next();
            if (identifier.equals(row.getString("identifier")) && ids.contains(row.getString("id"))) {
                it.remove();
            }
        }
        return favorites.size() < before ? StandInServer.ok(null) : StandInServer.error(40004, "no such favourite file");
    }

    /**
     * Where and how to upload a file of kind (1 image, 2 video, 3 other): this server's upload path,
     * the file's form field and the fields that vouch for the kind (its token).
     */
    private static JSONObject uploadInfo(StandInServer server, int kind) {
        JSONObject form = new JSONObject().fluentPut("kind", String.valueOf(kind)).fluentPut("token", uploadToken(server, kind));
        return StandInServer.ok(new JSONObject().fluentPut("uploadUrl", "http://" + server.getHost() + "/im/upload")
                .fluentPut("formFileName", "file").fluentPut("formParams", form));
    }

    private static String uploadToken(StandInServer server, int kind) {
        return sha256("upload:" + kind + ":" + server.getData().getJSONObject("im_upload").getString("secret"));
    }

    /**
     * Keeps an uploaded file whose token fits its kind and whose size is within the kind's limit; an
     * image must be readable, and its pixel size is answered. The file is served under uploads/.
     */
    private static JSONObject upload(StandInServer server, Map<String, String> params) {
        int kind = StandInServer.toInt(params.get("kind"), 0);
        java.io.File file = server.uploaded(params.get("file"));
        if (kind < 1 || kind > 3 || !uploadToken(server, kind).equals(params.get("token"))) {
            return StandInServer.error(40003, "invalid upload token");
        }
        if (file == null || !file.isFile()) {
            return StandInServer.error(40001, "no file");
        }
        long limit = server.getData().getJSONObject("im_upload").getJSONObject("max_size").getLongValue(String.valueOf(kind));
        if (file.length() > limit) {
            return StandInServer.error(40005, "file too large");
        }
        int width = 0;
        int height = 0;
        if (kind == 1) {
            try {
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(file);
                if (image == null) {
                    return StandInServer.error(40002, "not an image");
                }
                width = image.getWidth();
                height = image.getHeight();
            } catch (java.io.IOException e) {
                return StandInServer.error(40002, "not an image");
            }
        }
        return StandInServer.ok(new JSONObject().fluentPut("url", "http://" + server.getHost() + "/uploads/" + file.getName())
                .fluentPut("width", width).fluentPut("height", height).fluentPut("figure", "").fluentPut("duration", 0)
                .fluentPut("type", kind).fluentPut("size", file.length()));
    }

    /** Adds a favourite file of identifier (name, http(s) url, size, type 1-3, ext JSON); its id is the next free one. */
    private static JSONObject favoriteAdd(StandInServer server, Map<String, String> params) {
        String identifier = params.getOrDefault("identifier", "");
        String url = params.getOrDefault("url", "");
        int type = StandInServer.toInt(params.get("type"), 0);
        if (identifier.isEmpty() || !url.matches("(?i)https?://.+") || type < 1 || type > 3) {
            return StandInServer.error(40001, "invalid favourite file");
        }
        JSONArray favorites = server.getData().getJSONArray("im_favorites");
        long id = 0;
        for (Object item : favorites) {
            id = Math.max(id, ((JSONObject) item).getLongValue("id"));
        }
        favorites.add(new JSONObject().fluentPut("id", id + 1).fluentPut("identifier", identifier)
                .fluentPut("name", params.getOrDefault("name", "")).fluentPut("url", url)
                .fluentPut("size", StandInServer.toInt(params.get("size"), 0)).fluentPut("type", type)
                .fluentPut("addTime", System.currentTimeMillis()).fluentPut("ext", params.getOrDefault("ext", "")));
        return StandInServer.ok(null);
    }

    /** Success when the app users user_cct_uid and cct_uid are under the same GM (they may chat). */
    private static JSONObject sameGm(StandInServer server, Map<String, String> params) {
        String me = params.getOrDefault("user_cct_uid", "");
        String other = params.getOrDefault("cct_uid", "");
        for (Object item : server.getData().getJSONArray("im_gm_groups")) {
            JSONArray uids = ((JSONObject) item).getJSONArray("uids");
            if (uids.contains(me) && uids.contains(other)) {
                return StandInServer.ok(null);
            }
        }
        return StandInServer.error(40010, "not under the same GM");
    }
}
