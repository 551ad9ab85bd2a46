/*
 * Stand-in for the app's HTTP servers (the *.example hosts), which cannot be reached here. Plain Java on
 * the JDK's HTTP server: it answers only the paths the app calls, computing each answer from the request
 * and its data files (stubs/server/*.json). Tests and the start command run it on 127.0.0.1 and point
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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer implements HttpHandler {
    /** The status the app treats as an expired session. */
    static final int SESSION_EXPIRED = 150001;

    private final HttpServer http;
    private final JSONObject data;
    /** Where the files of multipart requests are kept, served back under uploads/. */
    private final Path uploads;

    private StandInServer(JSONObject data) throws IOException {
        this.data = data;
        uploads = Files.createTempDirectory("stand-in-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts on a free port with the content of the data files (every stubs/server/*.json). */
    public static StandInServer start() throws IOException {
        JSONObject data = new JSONObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server"), "*.json")) {
            for (Path file : files) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
            }
        }
        return new StandInServer(data);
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
        File[] kept = uploads.toFile().listFiles();
        for (File file : kept == null ? new File[0] : kept) {
            file.delete();
        }
        uploads.toFile().delete();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] request = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type, request, params);
        } else {
            parse(new String(request, StandardCharsets.UTF_8), params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        if (serveFile(exchange, Paths.get("stubs/server/files"), path)
                || path.startsWith("uploads/") && serveFile(exchange, uploads, path.substring("uploads/".length()))) {
            return;
        }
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

    /**
     * Image hosts (pictures, QR posters): a path naming a file under stubs/server/files (or, after
     * uploads/, an uploaded file) is answered with that file's bytes.
     */
    private static boolean serveFile(HttpExchange exchange, Path dir, String path) throws IOException {
        Path root = dir.toAbsolutePath().normalize();
        Path file = root.resolve(path).normalize();
        if (path.isEmpty() || !file.startsWith(root) || !Files.isRegularFile(file)) {
            return false;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    /** Each part of the API answers its own paths, or null. */
    private JSONObject answer(String path, Map<String, String> params) {
        JSONObject answer = MainApi.answer(this, path, params);
        if (answer == null) {
            answer = FeaturedApi.answer(this, path, params);
        }
        if (answer == null) {
            answer = ImApi.answer(this, path, params);
        }
        if (answer == null) {
            answer = AccountApi.answer(this, path, params);
        }
        if (answer == null) {
            answer = ShopApi.answer(this, path, params);
        }
        if (answer == null) {
            answer = ServiceApi.answer(this, path, params);
        }
        return answer;
    }





    JSONObject find(String table, String key, String value) {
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

    static JSONObject ok(Object payload) {
        return new JSONObject().fluentPut("status", 0).fluentPut("message", "ok").fluentPut("data", payload);
    }

    static JSONObject error(int status, String message) {
        return new JSONObject().fluentPut("status", status).fluentPut("message", message);
    }

    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An uploaded file (see parseMultipart), by the name its form field was given. */
    File uploaded(String name) {
        return name == null ? null : uploads.resolve(name).toFile();
    }

    /**
     * A multipart/form-data body: each text field goes into params (a JSON-typed part, as Retrofit
     * writes a String part, is decoded); each file is kept in the uploads directory and its field
     * gets the kept file's name.
     */
    private void parseMultipart(String contentType, byte[] body, Map<String, String> params) throws IOException {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, end);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=\"")) {
                String kept = java.util.UUID.randomUUID() + "-" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(kept), value);
                params.put(name, kept);
            } else {
                String field = new String(value, StandardCharsets.UTF_8);
                if (headers.toLowerCase().contains("application/json")) {
                    Object decoded = JSON.parse(field);
                    field = decoded == null ? "" : decoded.toString();
                }
                params.put(name, field);
            }
        }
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
