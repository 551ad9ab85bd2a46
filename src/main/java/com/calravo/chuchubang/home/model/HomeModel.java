/*
 * Model half of the home tabs screen. When the page becomes visible it requests the tabs with the
 * stored access token, then routes the answer to the presenter held in mModelCallback.
 */
package com.calravo.chuchubang.home.model;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.account.session.UserSession;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.home.view.HomeFragmentContract;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.mvp.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Loads the user's home tab list when the page becomes visible and reports it to the presenter;
 * an answer with a failure status (e.g. an expired session) goes to onRequestAbnormal.
 */
public class HomeModel extends BaseModel<HomeFragmentContract.Presenter> {

    public void setUserVisible(boolean isUserVisible) {
        // Hidden pages request nothing, so each switch to visible sends a new request.
        if (!isUserVisible) {
            return;
        }
        IApiService service = AccountManager.getInstance().getApiClient()
                .createService("https://backend.shop.example/", IApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        // toSubscribe from BaseModel runs the request. The token and the name cct_home_tabs go
        // through RequestHelper.buildParams to form the query map.
        toSubscribe(service.requestHomeTabs(RequestHelper.buildParams("cct_home_tabs", params)), new Consumer<HomeResponse>() {
            @Override
            public void accept(HomeResponse response) throws Exception {
                // The presenter can be gone by the time the answer arrives; in that case the
                // answer is dropped.
                if (mModelCallback == null) {
                    return;
                }
                // A null response is not treated as a failure here: it reaches onResponse, so the
                // presenter receives null.
                if (response != null && !response.isSuccess()) {
                    mModelCallback.onRequestAbnormal(response.getBid(), response.getStatus(), response.getMessage());
                } else {
                    mModelCallback.onResponse(response);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mModelCallback != null) {
                    mModelCallback.onRequestError();
                }
            }
        });
    }
}
