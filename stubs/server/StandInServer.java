/*
 * Stand-in for the app's HTTP servers (the *.example hosts), which cannot be reached here. Plain Java on
 * the JDK's HTTP server: it answers only the paths the app calls, computing each answer from the request
 * and its data file (stubs/server/data.json). Tests and the start command run it on 127.0.0.1 and point
 * the app at it with the system property chuchubang.api.host.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class StandInServer implements HttpHandler {
    /** The status the app treats as an expired session. */
    static final int SESSION_EXPIRED = 150001;

    private final HttpServer http;
    private final JSONObject data;

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts on a free port with the data file's content. */
    public static StandInServer start() throws IOException {
        return new StandInServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)));
    }

    /** "127.0.0.1:port", the value of the app's chuchubang.api.host setting. */
    public String getHost() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The data the answers are computed from; a test may change it before the app asks. */
    public JSONObject getData() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        JSONObject answer;
        synchronized (data) {
            answer = answer(path, params);
        }
        byte[] body = (answer == null ? "" : answer.toJSONString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> params) {
        switch (path) {
            case "cart/num":
                return cartNum(params);
            case "settings":
                return settings(params);
            case "home/tabs":
                return ok(data.getJSONArray("home_tabs") == null ? null : new JSONObject().fluentPut("data_list", data.getJSONArray("home_tabs")));
            case "featured/list":
                return featured(params);
            case "message/center/config":
                return ok(data.getJSONObject("message_center"));
            case "train/next":
                return trainNext(params);
            default:
                return null;
        }
    }

    /** The number of goods in the cart of the user with that open_id. */
    private JSONObject cartNum(Map<String, String> params) {
        JSONObject user = find("users", "open_id", params.get("open_id"));
        if (user == null) {
            return error(10001, "unknown user");
        }
        JSONArray cart = user.getJSONArray("cart");
        return ok(new JSONObject().fluentPut("goodscart_num", cart == null ? 0 : cart.size()));
    }

    /** The app settings, for a known session token only. */
    private JSONObject settings(Map<String, String> params) {
        if (find("users", "token", params.get("access_token")) == null) {
            return error(SESSION_EXPIRED, "session expired");
        }
        return ok(data.getJSONObject("settings"));
    }

    /** One page (page, per_page) of the featured list. */
    private JSONObject featured(Map<String, String> params) {
        JSONArray all = data.getJSONArray("featured");
        int page = Math.max(1, toInt(params.get("page"), 1));
        int perPage = Math.max(1, toInt(params.get("per_page"), 20));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        JSONObject result = new JSONObject();
        result.put("data_list", new JSONArray(all.subList(from, to)));
        result.put("page", new JSONObject().fluentPut("page_has", to < all.size()));
        result.put("default_data", data.getJSONObject("featured_default"));
        return ok(result);
    }

    /** The coming trainings of the given groups ("g1,g2,"), earliest first, one page of them. */
    private JSONObject trainNext(Map<String, String> params) {
        String groups = "," + params.getOrDefault("group_ids", "") + ",";
        JSONArray rows = new JSONArray();
        for (Object item : data.getJSONArray("trainings")) {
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
        int size = Math.max(1, toInt(params.get("page_size"), 10));
        int from = Math.min(rows.size(), (Math.max(1, toInt(params.get("page_num"), 1)) - 1) * size);
        return ok(new JSONObject().fluentPut("rows", new JSONArray(rows.subList(from, Math.min(rows.size(), from + size)))));
    }

    private JSONObject find(String table, String key, String value) {
        JSONArray rows = data.getJSONArray(table);
        if (rows == null || value == null) {
            return null;
        }
        for (Object row : rows) {
            if (value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private static JSONObject ok(Object payload) {
        return new JSONObject().fluentPut("status", 0).fluentPut("message", "ok").fluentPut("data", payload);
    }

    private static JSONObject error(int status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message);
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
