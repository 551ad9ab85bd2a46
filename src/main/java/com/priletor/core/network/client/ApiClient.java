/*
 * Builds Retrofit service proxies that share one OkHttp client. Each base URL is first passed
 * through OkHttpManager.redirectUrl, and one Retrofit is cached per resulting URL. createService
 * rewrites the URL, and getRetrofit looks it up or builds it under the instance lock. Retrofit
 * then creates the proxy for the interface.
 */
package com.priletor.core.network.client;

import com.calravo.core.networks.okhttp.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Creates Retrofit services (RxJava 2 calls, fastjson bodies) on one shared OkHttp client.
 * <p>
 * One setting: when the system property {@value #HOST_PROPERTY} is set (e.g. "127.0.0.1:8123"),
 * every base URL is sent to http://that-host:port with its path kept; unset, URLs are used as
 * written.
 */
public class ApiClient {
    /**
     * Holds the same value as OkHttpManager.HOST_PROPERTY and is exposed here for callers.
     */
    public static final String HOST_PROPERTY = OkHttpManager.HOST_PROPERTY;

    private final OkHttpClient okHttpClient;
    /**
     * Keyed by the base URL after redirection, so two inputs that rewrite to the same URL share
     * one Retrofit.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public ApiClient() {
        // With no argument, each ApiClient gets its own new OkHttpClient, so separate instances
        // share neither client nor cache.
        this(new OkHttpClient());
    }

    public ApiClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }


    /**
     * A service of type cls whose relative paths resolve against baseUrl.
     */
    public <T> T createService(String baseUrl, Class<T> cls) {
        return getRetrofit(OkHttpManager.redirectUrl(baseUrl)).create(cls);
    }

    /**
     * synchronized guards the HashMap, which is not thread-safe, so concurrent first calls for one
     * URL build only one Retrofit.
     */
    private synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
