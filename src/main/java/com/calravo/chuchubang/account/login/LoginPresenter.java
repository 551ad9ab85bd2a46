/*
 * Both calls put the session token and phone in a map, show loading and subscribe to an
 * IApiService request through BaseModel.toSubscribe. A refused answer goes to showError with the
 * server's message, while a thrown failure goes to onSmsCodeError or onFailure depending on the
 * call.
 */
package com.calravo.chuchubang.account.login;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.business.repository.IApiService;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.core.mvp.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The phone-bind screen's model: sends the SMS code to a phone number and binds the phone to the
 * signed-in user with that code. Answers go to the BindPresenter (BindContract.ModelCallback).
 */
public class LoginPresenter extends BaseModel<BindContract.ModelCallback> {

    private static final String API_URL = "https://backend.shop.example/";

    public void sendSmsCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        params.put("phone", phone);
        // Shown before subscribing; each of the branches below dismisses it first, so the
        // indicator closes on every answer or failure.
        mModelCallback.showLoading();
        toSubscribe(service().sendSmsCode(params), new Consumer<BlankResponse>() {
            @Override
            public void accept(BlankResponse response) throws Exception {
                mModelCallback.dismissLoading();
                if (response.isSuccess()) {
                    // On success the server's own message is shown, not a fixed text.
                    mModelCallback.showMessage(response.getMessage());
                } else {
                    mModelCallback.showError(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.dismissLoading();
                // Thrown failures get their own callback, kept apart from the showError used for
                // refused answers.
                mModelCallback.onSmsCodeError(throwable);
            }
        });
    }

    /**
     * On success the presenter loads the settings and goes home (onPhoneBound).
     */
    public void bindPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        params.put("phone", phone);
        // Phone and code are sent as given; nothing here checks them, so empty values go to the
        // server unchanged.
        params.put("code", code);
        mModelCallback.showLoading();
        toSubscribe(service().bindPhone(params), new Consumer<BlankResponse>() {
            @Override
            public void accept(BlankResponse response) throws Exception {
                mModelCallback.dismissLoading();
                if (response.isSuccess()) {
                    mModelCallback.onPhoneBound();
                } else {
                    mModelCallback.showError(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mModelCallback.dismissLoading();
                // The bind call reports thrown failures to onFailure, not onSmsCodeError.
                mModelCallback.onFailure(throwable);
            }
        });
    }

    /**
     * A service is requested from AccountManager's ApiClient on each call, so AccountManager.init
     * must have run first.
     */
    private IApiService service() {
        return AccountManager.getInstance().getApiClient().createService(API_URL, IApiService.class);
    }
}
