/*
 * Declares a request presenter whose view only receives request callbacks and whose response type
 * is BlankResponse, with a fixed base address as its API name.
 */
package com.calravo.chuchubang.main.presenter;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.mvp.view.RequestCallback;

import io.reactivex.Observable;

public class ArkPresenter extends BaseRequestPresenter<ArkPresenter.ArkView, BlankResponse> {
    public interface ArkView extends RequestCallback {
    }

    private static final String TAG = "f";

    @Override
    public Observable createObservable() {
        return null;
    }

    @Override
    public String getApiName() {
        return  "https://backend.shop.example/";
    }
}
