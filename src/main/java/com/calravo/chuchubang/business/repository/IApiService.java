/*
 * Retrofit endpoint declarations for the app's server. Each method returns an RxJava Observable,
 * and the HTTP call is made only when that Observable is subscribed, as HomeModel does through
 * toSubscribe. Paths are relative to the base URL passed to createService. GET methods put every
 * parameter in the query string. The form POSTs put their fields in the body, and the signed ones
 * also carry a separate query map.
 */
package com.calravo.chuchubang.business.repository;

import com.calravo.chuchubang.account.domain.LoginResponse;
import com.calravo.chuchubang.account.domain.UserResponse;
import com.calravo.chuchubang.featured.bean.FeaturedResponse;
import com.calravo.chuchubang.home.model.HomeResponse;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterResponse;
import com.calravo.chuchubang.main.domain.CartNumResponse;
import com.calravo.chuchubang.main.domain.SettingsResponse;
import com.priletor.basebusiness.domain.base.BlankResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The app's own server API (cart, settings, home tabs, featured list, message centre, account).
 */
public interface IApiService {

    @GET("cart/num")
    Observable<CartNumResponse> getCartNum(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("settings")
    Observable<SettingsResponse> requestSettings(@QueryMap Map<String, String> signParams, @FieldMap Map<String, String> params);

    /**
     * HomeModel builds this map from the access_token through RequestHelper.buildParams.
     */
    @GET("home/tabs")
    Observable<HomeResponse> requestHomeTabs(@QueryMap Map<String, String> params);

    /**
     * signParams goes in the URL and params goes in the form body, so a key put in the wrong map
     * lands in the other part of the request.
     */
    @FormUrlEncoded
    @POST("featured/list")
    Observable<FeaturedResponse> requestFeatured(@QueryMap Map<String, String> signParams, @FieldMap Map<String, String> params);

    @GET("message/center/config")
    Observable<MessageCenterResponse> getMessageCenterConfig(@QueryMap Map<String, String> params);

    /**
     * Signs in with the WeChat user (is_upload "1" also stores its profile) or ties the user to a
     * recommender (invite_type "0": guider_sign/guider_user_id, "1": invite_code, empty = skip).
     */
    @FormUrlEncoded
    @POST("user/wx/login")
    Observable<LoginResponse> uploadWxInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/wx/info")
    Observable<BlankResponse> uploadWxUserInfo(@FieldMap Map<String, String> params);

    @GET("user/level")
    Observable<UserResponse> getUserLevel(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/sms/send")
    Observable<BlankResponse> sendSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/phone/bind")
    Observable<BlankResponse> bindPhone(@FieldMap Map<String, String> params);
}
