/*
 * Wraps one shared OkHttpClient in a lazily created singleton and offers a builder chain for GET
 * requests. get makes a GetBuilder, build turns it into a RequestCall, and execute enqueues it.
 * Each URL passes through redirectUrl at build time. Every failure and response is logged before
 * the caller's callback sees it.
 */
package com.calravo.core.networks.okhttp;

import com.calravo.core.utils.log.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP calls outside Retrofit, e.g. {@code getInstance().get(url).build().execute(callback)}.
 * Calls run asynchronously on OkHttp's dispatcher; the callback (may be null) is called there.
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";

    /**
     * The one network setting: when this system property is set (e.g. "127.0.0.1:8123"), every
     * request URL is sent to http://that-host:port with its path and query kept.
     */
    public static final String HOST_PROPERTY = "chuchubang.api.host";

    /**
     * volatile so double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile OkHttpManager instance;

    private final OkHttpClient client;

    private OkHttpManager() {
        client = new OkHttpClient();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }


    /**
     * Starts a GET request for url.
     */
    public GetBuilder get(String url) {
        return new GetBuilder(url);
    }

    /**
     * Applies the host setting to url: with {@value #HOST_PROPERTY} = "127.0.0.1:8123",
     * "https://api.shop.example/v1/?a=1" becomes "http://127.0.0.1:8123/v1/?a=1". Unset, or for a
     * url that is not http(s), url is returned unchanged.
     */
    public static String redirectUrl(String url) {
        // Read on every call, so setting or clearing the property affects the next request built.
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.trim().length() == 0 || url == null) {
            return url;
        }
        // HttpUrl.parse gives null for anything but an http or https URL, e.g. an ftp: string,
        // which is then returned unchanged.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        // Wrapping host[:port] as an http URL lets OkHttp split it. A bare host gets the http
        // default port 80, while "host:8123" keeps 8123.
        HttpUrl target = HttpUrl.parse("http://" + host.trim() + "/");
        if (target == null) {
            return url;
        }
        // Only scheme, host and port are replaced; fragment, path and query carry over.
        return parsed.newBuilder()
                .scheme("http")
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    public class GetBuilder {
        private final String url;

        GetBuilder(String url) {
            this.url = url;
        }

        /**
         * Builds the request; the URL goes through the host setting ({@link #redirectUrl}).
         */
        public RequestCall build() {
            // Request.Builder.url throws for a null or non-http(s) URL, so bad input fails here,
            // before anything is sent.
            Request request = new Request.Builder().url(redirectUrl(url)).get().build();
            return new RequestCall(request);
        }
    }

    /**
     * Non-static, so execute reaches the outer manager's shared client.
     */
    public class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }


        /**
         * Sends the request; with a null callback the answer is read and dropped.
         */
        public void execute(Callback callback) {
            final Callback target = callback;
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.error(TAG, "request failed: " + call.request().url() + " " + e);
                    if (target != null) {
                        target.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug(TAG, "response " + response.code() + ": " + call.request().url());
                    if (target != null) {
                        target.onResponse(call, response);
                    } else {
                        // With no caller to own the response, it is closed here to release its
                        // body and connection. A caller that receives the response must close it
                        // itself.
                        response.close();
                    }
                }
            });
        }
    }
}
