package com.calravo.chuchubang.home.model;

import com.calravo.chuchubang.AccountManager;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.home.view.HomeFragmentContract;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.mvp.model.BaseModel;

import io.reactivex.functions.Consumer;

/**
 * Loads the home tab list when the page becomes visible and reports it to the presenter.
 */
public class HomeModel extends BaseModel<HomeFragmentContract.Presenter> {

    public void setUserVisible(boolean isUserVisible) {
        if (!isUserVisible) {
            return;
        }
        IApiService service = AccountManager.getInstance().getApiClient()
                .createService("https://backend.shop.example/", IApiService.class);
        toSubscribe(service.requestHomeTabs(RequestHelper.buildParams("cct_home_tabs", null)), new Consumer<HomeResponse>() {
            @Override
            public void accept(HomeResponse response) throws Exception {
                if (mModelCallback != null) {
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
