/*
 * Requests the launch ad through the shared request presenter base: it names the server root,
 * builds the ad/launch observable with the position set to launch, and turns off the loading
 * dialog.
 */
package com.calravo.chuchubang.ad.model;

import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Requests the launch ad.
 */
public class AdModel extends BaseRequestPresenter<BaseContract.RequestCallback<AdResponse>, AdResponse> {

    @Override
    public String getApiName() {
        return "https://ad.shop.example/";
    }

    @Override
    public Observable createObservable() {
        Map<String, String> params = new HashMap<>();
        params.put("position", "launch");
        // The position map goes through RequestHelper.buildParams with the "cct_ad" tag before the
        // call, so the server receives whatever that helper puts into the map.
        return getService(AdApiService.class).requestAd(RequestHelper.buildParams("cct_ad", params));
    }

    /**
     * The ad screen shows no loading dialog over the ad.
     */
    @Override
    protected boolean needsLoading() {
        return false;
    }
}
