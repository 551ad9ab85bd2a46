/*
 * Runs WeChat sign-in as three network steps, each reporting only through the ResponseCallBack.
 * getAccessToken turns the authorization code into an AccessToken. getUserInfo uses that token to
 * read the WXUserInfo. uploadWxInfo posts that user and the invite data to the app's server. No
 * step starts the next, so the caller chains them from the success callbacks. The WeChat calls go
 * through WxApiService at WX_API_URL, the upload through IApiService at API_URL. Both services
 * come from the shared AccountManager API client.
 */
package com.calravo.chuchubang.wxapi.model;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.domain.LoginResponse;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.thirdpart.ThirdPartConfig;
import com.calravo.chuchubang.wxapi.domain.AccessToken;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.mvp.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * WeChat sign-in: exchanges the authorization code, reads the WeChat user, and hands the WeChat
 * user to the app's server (sign-in or recommender binding). Answers go to the ResponseCallBack.
 */
public class WxModel extends BaseModel<WxModel.ResponseCallBack> {

    /**
     * Each request reports through one success/failure pair. A WeChat reply that arrives but lacks
     * its key field is reported as a failure too.
     */
    public interface ResponseCallBack {
        void onAccessSuccess(AccessToken accessToken);

        void onAccessFailed();

        void onUserInfoSuccess(WXUserInfo user);

        void onUserInfoFailed();

        /**
         * isUpload and inviteType are echoed back on both outcomes, so the receiver can tell which
         * upload finished.
         */
        void onUploadUserInfoFailed(boolean isUpload, String inviteType);

        void onUploadUserInfoSuccess(LoginResponse data, boolean isUpload, String inviteType);
    }

    private static final String WX_API_URL = "https://api.weixin.qq.com/";
    private static final String API_URL = "https://backend.shop.example/";

    /**
     * The consumers below call mModelCallback without a null check, so a callback must be in place
     * before any request starts.
     */
    public void setCallBackListener(ResponseCallBack callBack) {
        setModelCallback(callBack);
    }

    /**
     * code is the authorization code handed over by the WeChat app. appid comes from
     * ThirdPartConfig, and grant_type is the fixed value the OAuth exchange takes.
     */
    public void getAccessToken(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", ThirdPartConfig.getWxAppId());
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        toSubscribe(wxService().getAccessToken(params), new Consumer<AccessToken>() {
            @Override
            public void accept(AccessToken accessToken) throws Exception {
                // A reply without access_token, such as WeChat's error body, counts as failure, so
                // onAccessSuccess only ever gets a non-null token.
                if (accessToken.getAccess_token() == null) {
                    mModelCallback.onAccessFailed();
                } else {
                    mModelCallback.onAccessSuccess(accessToken);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport errors and any other error from the observable end here, with no
                // detail passed on.
                mModelCallback.onAccessFailed();
            }
        });
    }

    /**
     * Needs the AccessToken from onAccessSuccess, because both its token and its openid are sent.
     */
    public void getUserInfo(AccessToken accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken.getAccess_token());
        params.put("openid", accessToken.getOpenid());
        toSubscribe(wxService().getUserInfo(params), new Consumer<WXUserInfo>() {
            @Override
            public void accept(WXUserInfo user) throws Exception {
                // As with the token, a reply without openid is reported as failure, so
                // onUserInfoSuccess always gets a non-null openid.
                if (user.getOpenid() == null) {
                    mModelCallback.onUserInfoFailed();
                } else {
                    mModelCallback.onUserInfoSuccess(user);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.onUserInfoFailed();
            }
        });
    }

    /**
     * Null values are left out of the request. isUpload: the WeChat profile is stored too (sign-in); inviteType "0" ties the user to the
     * guider (guiderSign, guiderUserId), "1" to the owner of inviteCode (empty: none).
     */
    public void uploadWxInfo(WXUserInfo user, final boolean isUpload, final String inviteType, String inviteCode,
                             String guiderSign, String guiderUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", user.getOpenid());
        params.put("union_id", user.getUnionid());
        params.put("nick_name", user.getNickname());
        params.put("head_image_url", user.getHeadimgurl());
        // The flag travels as text, e.g. a sign-in with isUpload true sends is_upload=1.
        params.put("is_upload", isUpload ? "1" : "0");
        params.put("invite_type", inviteType);
        params.put("invite_code", inviteCode);
        params.put("guider_sign", guiderSign);
        params.put("guider_user_id", guiderUserId);
        // Created on each call against the app server's API_URL, not the WeChat base URL used by
        // wxService().
        IApiService service = AccountManager.getInstance().getApiClient().createService(API_URL, IApiService.class);
        toSubscribe(service.uploadWxInfo(RequestHelper.buildCommonParams(params)), new Consumer<LoginResponse>() {
            @Override
            public void accept(LoginResponse response) throws Exception {
                // The LoginResponse is passed on without inspecting any field, so the receiver
                // decides whether the server accepted it.
                mModelCallback.onUploadUserInfoSuccess(response, isUpload, inviteType);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.onUploadUserInfoFailed(isUpload, inviteType);
            }
        });
    }

    /**
     * Both WeChat methods get a service built here on every call, from the shared API client with
     * the WeChat base URL.
     */
    private WxApiService wxService() {
        return AccountManager.getInstance().getApiClient().createService(WX_API_URL, WxApiService.class);
    }
}
