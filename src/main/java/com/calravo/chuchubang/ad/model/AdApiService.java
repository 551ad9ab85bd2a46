/*
 * Declares the one GET call to the ad/launch endpoint, taking every query parameter from a map the
 * caller fills.
 */
package com.calravo.chuchubang.ad.model;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The ad server's API.
 */
public interface AdApiService {

    @GET("ad/launch")
    Observable<AdResponse> requestAd(@QueryMap Map<String, String> params);
}
