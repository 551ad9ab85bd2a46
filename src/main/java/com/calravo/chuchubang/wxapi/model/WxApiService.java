/*
 * Retrofit declarations of two GET calls to WeChat. Every query parameter comes from the caller's
 * map, and the paths are relative to the base URL the service is created with.
 */
package com.calravo.chuchubang.wxapi.model;

import com.calravo.chuchubang.wxapi.domain.AccessToken;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * WeChat's sign-in API: the authorization code from the WeChat app is exchanged for an access
 * token, which reads the WeChat user.
 */
public interface WxApiService {

    /**
     * Called first: the AccessToken it yields supplies both parameters of getUserInfo.
     */
    @GET("sns/oauth2/access_token")
    Observable<AccessToken> getAccessToken(@QueryMap Map<String, String> params);

    @GET("sns/userinfo")
    Observable<WXUserInfo> getUserInfo(@QueryMap Map<String, String> params);
}
