/*
 * Loads QR poster data for a product detail screen. loadQr chooses the ad-id request or the
 * product-id request. Each request shows loading, runs on the IO scheduler, and reports back on
 * the main thread to mModelCallback as success, no data, or failure. The fetch methods build the
 * parameter map and call the API service through serviceFactory, which must be set with
 * setServiceFactory before any request. fetchQr returns the Observable without touching the
 * callback.
 */
package com.priletor.microshop.productdetail.activity.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class QrPresenter extends BaseModel<ProductDetailContract.PresenterCallback> {

    private static final String TAG = "d";
    /**
     * Null until setServiceFactory gets a non-null client; a fetch before then throws
     * NullPointerException.
     */
    ApiClient serviceFactory;

    public void loadQr(String productId, String adId, String trackId) {
        // the ad id is used unless it is empty or "0"
        if (!StringUtils.isEmpty(adId) && !adId.equals("0")) {
            requestQrByAdId(adId, trackId);
        } else if (!StringUtils.isEmpty(productId)) {
            requestQrByPid(productId, trackId);
        }
    }

    /**
     * Results arrive on the main thread. A null response is reported as an error with a null
     * throwable, and a response without data is reported as no response.
     */
    private void requestQrByPid(String pId, String trackId) {
        // The callback can be detached at any time, so each step checks it again instead of
        // relying on this check.
        if (mModelCallback != null) {
            mModelCallback.showLoading();
        }
        // The returned Disposable is not kept, so a result that arrives after the callback is
        // detached is dropped only by the null checks in the consumers.
        fetchQrByPid(pId, trackId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QrResponse>() {
                    @Override
                    public void accept(QrResponse qrResponse) throws Exception {
                        if (mModelCallback == null) {
                            return;
                        }
                        mModelCallback.dismissLoading();
                        if (qrResponse == null) {
                            mModelCallback.onRequestFailed(null);
                        } else if (!qrResponse.hasData()) {
                            mModelCallback.onNoResponse();
                        } else {
                            mModelCallback.onRequestSuccess(qrResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Here the callback check comes before the log line, so nothing is logged
                        // once the callback is gone.
                        if (mModelCallback == null) {
                            return;
                        }
                        Logger.d(TAG, "getQrImgsDataByPId interface failed");
                        mModelCallback.dismissLoading();
                        mModelCallback.onRequestFailed(throwable);
                    }
                });
    }

    /**
     * Same result handling as the product route, but it goes to the share API base URL with an
     * adId parameter.
     */
    private void requestQrByAdId(String adId, String trackId) {
        if (mModelCallback != null) {
            mModelCallback.showLoading();
        }
        fetchQrByAdId(adId, trackId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QrResponse>() {
                    @Override
                    public void accept(QrResponse qrResponse) throws Exception {
                        if (mModelCallback == null) {
                            return;
                        }
                        mModelCallback.dismissLoading();
                        if (qrResponse == null) {
                            mModelCallback.onRequestFailed(null);
                        } else if (!qrResponse.hasData()) {
                            mModelCallback.onNoResponse();
                        } else {
                            mModelCallback.onRequestSuccess(qrResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logged before the callback check, so this failure is logged even with no
                        // callback attached.
                        Logger.d(TAG, "getQrImgsDataByAdId interface failed");
                        if (mModelCallback == null) {
                            return;
                        }
                        mModelCallback.dismissLoading();
                        mModelCallback.onRequestFailed(throwable);

                    }
                });
    }


    /**
     * trackId is added only when it is non-empty. The map is signed into the query
     * (RequestHelper.encodeParams) and sent as the form.
     */
    public Observable<QrResponse> fetchQrByPid(String pId, String trackId) {
        // For example, pId "p1" with trackId "" gives {pId=p1}, and with trackId "t9" gives
        // {pId=p1, trackId=t9}.
        Map<String, String> params = new HashMap<>();
        params.put("pId", pId);
        if (!StringUtils.isEmpty(trackId)) {
            params.put("trackId", trackId);
        }
        // The product route uses arkShareApiUrl, and a service instance is created on each call.
        return serviceFactory.createService(ApiConfig.arkShareApiUrl, IMSApiService.class)
                .getQrDataByPid(RequestHelper.encodeParams(params), params);
    }

    public Observable<QrResponse> fetchQrByAdId(String adId, String trackId) {
        Map<String, String> params = new HashMap<>();
        params.put("adId", adId);
        if (!StringUtils.isEmpty(trackId)) {
            params.put("trackId", trackId);
        }
        return serviceFactory.createService(ApiConfig.shareApiUrl, IMSApiService.class)
                .getQrDataByAdid(RequestHelper.encodeParams(params), params);
    }

    /**
     * Any non-empty adId wins here, "0" included, and the result is null when both ids are empty,
     * so callers must check for null before subscribing.
     */
    public Observable<QrResponse> fetchQr(String pid, String adId, String tId) {
        if (!StringUtils.isEmpty(adId)) {
            return fetchQrByAdId(adId, tId);
        }

        if (!StringUtils.isEmpty(pid)) {
            return fetchQrByPid(pid, tId);
        }
        return null;
    }

    public void setServiceFactory(ApiClient networkClient) {
        // A null client is ignored and the earlier one is kept.
        if (networkClient != null) {
            this.serviceFactory = networkClient;
        }
    }
}
