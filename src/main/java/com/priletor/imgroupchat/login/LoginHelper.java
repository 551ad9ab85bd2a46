/*
 * Logs the current user into the Tencent IM SDK, first fetching an identifier and user signature
 * from the backend when either one is not stored. login checks the stored pair through
 * isLoginInfoMissing; if either is empty it goes through fetchSignAndLogin, which requests the
 * pair, saves both through ConversationHelper and then calls loginIm. loginIm reads the same
 * stored pair back and passes it, with the caller's callback, to TIMManager. The pair stored in
 * ConversationHelper is the shared state, so it must be saved before loginIm runs, and loginIm
 * does nothing while either value is still empty.
 */
package com.priletor.imgroupchat.login;

import android.content.Context;
import android.text.TextUtils;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.conversation.model.ConversationHelper;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

    /**
     * The callback gets the IM login result. If the signature request fails or returns no usable
     * data, it gets onError.
     */
    public static void login(Context context, String userId, ApiClient apiClient,  TIMCallBack callback) {
        // 登录信息缺失时先获取签名再登录
        if (isLoginInfoMissing(context)) {
            fetchSignAndLogin(context, userId, apiClient, callback);
        } else {
            loginIm(context, callback);
        }
    }

    /**
     * Requests the identifier and signature for the given user, stores them, then logs in with
     * them.
     */
    private static void fetchSignAndLogin(final Context context, String userId, ApiClient apiClient, final TIMCallBack callback) {
        Map<String, String> params = new HashMap<>();
        // The backend id gets a "ccb_" prefix, so user "42" is sent as "ccb_42".
        params.put("user_id", "ccb_" + userId);
        // The request runs on the scheduler from Schedulers.io(), and results arrive on the main
        // thread.
        apiClient.createService(ChatRepositoryConfig.baseUrl, IMApiService.class)
                .getUserSign(RequestHelper.encodeParams(params), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResponse>() {
                    @Override
                    public void accept(LoginResponse loginResponse) throws Exception {
                        handleResponse(loginResponse);
                    }

                    private void handleResponse(LoginResponse response) throws Exception {
                        // A response that carries data but is not marked successful also ends
                        // here, reporting code -1 to the callback.
                        if (null == response || !response.hasData() || !response.isSuccess()) {
                            Logger.info("LoginBusiness", "腾讯云登录loginResponse为null");
                            callback.onError(-1, "get user sign failed");
                            return;
                        }

                        // Both values must be saved before loginIm, because loginIm reads them
                        // back from ConversationHelper instead of taking them as arguments.
                        ConversationHelper.getInstance().saveIdentifier(context, response.getData().getIdentifier());
                        ConversationHelper.getInstance().saveUserSign(context, response.getData().getUserSign());
                        Logger.info("LoginBusiness", "腾讯云获取id与usersign成功" + response.toString());
                        loginIm(context, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    private void handleError(Throwable e) throws Exception {
                        Logger.info("LoginBusiness", "腾讯云登录发生错误" + e.getMessage());
                        // Network failures reach the callback with code -1, the same as an
                        // unusable response, so the two are told apart only by the message.
                        callback.onError(-1, e.getMessage());
                    }
                });
    }

    private static void loginIm(Context context, TIMCallBack callback) {
        // Guards the SDK call against an empty identifier or signature; in that case the callback
        // is not called here.
        if (isLoginInfoMissing(context)) {
            return;
        }
        TIMManager.getInstance().login(
                ConversationHelper.getInstance().getIdentifier(context),
                ConversationHelper.getInstance().getUserSign(context),
                callback
        );
    }

    /**
     * True when the stored identifier or the stored signature is null or empty, so a single
     * missing value triggers a new signature request.
     */
    public static boolean isLoginInfoMissing(Context context) {
        return TextUtils.isEmpty(ConversationHelper.getInstance().getIdentifier(context))
                || TextUtils.isEmpty(ConversationHelper.getInstance().getUserSign(context));
    }
}
