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
}
