/*
 * Each of its two calls builds a parameter map with the session token, subscribes to an
 * IApiService request through BaseModel.toSubscribe and reports to mModelCallback. A server answer
 * that is not a success is turned into an IllegalStateException carrying the server's message, so
 * refusals and thrown failures reach the same error method.
 */
package com.calravo.chuchubang.account.login;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.domain.UserResponse;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.mvp.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The login screen's model: uploads the signed-in WeChat user (stored under WX_USER_INFO_KEY),
 * which makes a pending recommender tie final, and loads the user's level. Both go to the app's
 * server with the session token.
 */
public class ContactUploadPresenter extends BaseModel<ContactUploadPresenter.ContactUploadView> {

    public interface ContactUploadView {
        void onWxInfoUploaded(Object response);

        void onWxInfoError(Throwable e);

        /**
         * level arrives as the server's string and levelStatus as an int, both passed on
         * unconverted.
         */
        void onUserLevelLoaded(String level, int levelStatus);

        void onUserLevelError(Throwable e);
    }

    private static final String API_URL = "https://backend.shop.example/";

    public void uploadWxUserInfo() {
        // The stored JSON is read with an empty default; the WeChat fields are added only when
        // parsing yields a user.
        WXUserInfo user = JsonUtil.fromJson(AccountManager.getInstance().getStorage().get("WX_USER_INFO_KEY", ""), WXUserInfo.class);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        // With a null user the request still goes out carrying only access_token.
        if (user != null) {
            params.put("open_id", user.getOpenid());
            params.put("union_id", user.getUnionid());
            params.put("nick_name", user.getNickname());
            params.put("head_image_url", user.getHeadimgurl());
        }
        // This call wraps the map with RequestHelper.buildCommonParams; loadUserLevel sends its
        // map unwrapped.
        toSubscribe(service().uploadWxUserInfo(RequestHelper.buildCommonParams(params)), new Consumer<BlankResponse>() {
            @Override
            public void accept(BlankResponse response) throws Exception {
                if (response.isSuccess()) {
                    mModelCallback.onWxInfoUploaded(response);
                } else {
                    mModelCallback.onWxInfoError(new IllegalStateException(response.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.onWxInfoError(throwable);
            }
        });
    }

    public void loadUserLevel() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        toSubscribe(service().getUserLevel(params), new Consumer<UserResponse>() {
            @Override
            public void accept(UserResponse response) throws Exception {
                // Both checks must pass, so a success with no data is reported as an error and
                // getData is read only when data is present.
                if (response.isSuccess() && response.hasData()) {
                    mModelCallback.onUserLevelLoaded(response.getData().getLevel(), response.getData().getLevel_status());
                } else {
                    mModelCallback.onUserLevelError(new IllegalStateException(response.getMessage()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.onUserLevelError(throwable);
            }
        });
    }

    /**
     * The service is requested from the shared ApiClient on every call; before
     * AccountManager.init, getApiClient returns null and this throws NullPointerException.
     */
    private IApiService service() {
        return AccountManager.getInstance().getApiClient().createService(API_URL, IApiService.class);
    }
}
