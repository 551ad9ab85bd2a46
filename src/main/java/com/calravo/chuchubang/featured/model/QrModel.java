/*
 * Fetches QR data for a product, either by ad id or by product id, and reports the outcome to the
 * attached callback. loadQrData picks the route. The load methods show a loading state, run the
 * request on the IO scheduler and deliver results on the Android main thread. The request methods
 * build and sign the query parameters. networkClient must be injected before any load starts.
 */
package com.calravo.chuchubang.featured.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.core.network.client.ApiClient;
import com.calravo.chuchubang.featured.presenter.QrContract;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

//接口返回单独处理
public class QrModel extends BaseModel<QrContract.QrCallback> {

    private static final String TAG = "d";

    ApiClient networkClient;

    /**
     * A non-empty ad id always wins; for example, pId "5" with adId "7" goes by ad id. When both
     * are empty the call returns without showing loading or calling back.
     */
    public void loadQrData(String pId, String adId,String trackId) {
        if (!StringUtils.isEmpty(adId)) {
            loadQrByAdId(adId,trackId);
        } else {
            if (StringUtils.isEmpty(pId)) {
                return;
            }
            loadQrByPid(pId,trackId);
        }
    }

    private void loadQrByPid(String pId, String trackId) {
        // Loading is shown only if a callback is attached at call time, and the result handlers
        // check the field again before using it.
        if(mModelCallback!=null){
            mModelCallback.showLoading();
        }
        requestQrByPid(pId,trackId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QrResponse>() {
            @Override
            public void accept(QrResponse qrResponse) throws Exception {
                if(mModelCallback==null){
                    return;
                }
                mModelCallback.hideLoading();
                // Three outcomes: a null response is reported as a failure with a null error, a
                // response without data only shows the content, and only a response with data
                // reaches onSuccess.
                if(qrResponse==null){
                    mModelCallback.onFailure(null);
                }else if(!qrResponse.hasData()){
                    mModelCallback.showContent();
                }else {
                    mModelCallback.onSuccess(qrResponse);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable error) throws Exception {
                if (mModelCallback == null) {
                    return;
                }
                Logger.d(TAG, "getQrImgsDataByPId interface failed");
                mModelCallback.hideLoading();
                mModelCallback.onFailure(error);
            }
        });
    }

    private void loadQrByAdId(String adId, String trackId) {
        if(mModelCallback!=null){
            mModelCallback.showLoading();
        }
        requestQrByAdId(adId,trackId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<QrResponse>() {
            @Override
            public void accept(QrResponse qrResponse) throws Exception {
                if(mModelCallback==null){
                    return;
                }
                mModelCallback.hideLoading();
                if(qrResponse==null){
                    mModelCallback.onFailure(null);
                }else if(!qrResponse.hasData()){
                    mModelCallback.showContent();
                }else {
                    mModelCallback.onSuccess(qrResponse);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable error) throws Exception {
                // Unlike the product id path, this log line is written even when no callback is
                // attached.
                Logger.d(TAG, "getQrImgsDataByAdId interface failed");
                if (mModelCallback == null) {
                    return;
                }
                mModelCallback.hideLoading();
                mModelCallback.onFailure(error);
            }
        });
    }

    public Observable<QrResponse> requestQrByPid(String pId, String trackId) {
        Map<String, String> params = new HashMap<>();
        params.put("pId", pId);
        // trackId is sent only when non-empty, so the signed map and the plain map carry either
        // one key or two.
        if(!StringUtils.isEmpty(trackId)) {
            params.put("trackId", trackId);
        }
        // Product id requests use the arkShareApiUrl base and ad id requests use shareApiUrl; the
        // same map is passed both encoded and raw.
        return networkClient.createService(
                ApiConfig.arkShareApiUrl,
                IMSApiService.class
        ).getQrDataByPid(
                RequestHelper.encodeParams(params),
                params
        );
    }

    public Observable<QrResponse> requestQrByAdId(String adid,String trackId) {
        Map<String, String> params = new HashMap<>();
        params.put("adId", adid);
        if(!StringUtils.isEmpty(trackId)) {
            params.put("trackId", trackId);
        }
        return networkClient.createService(
                ApiConfig.shareApiUrl,
                IMSApiService.class
        ).getQrDataByAdid(
                RequestHelper.encodeParams(params),
                params
        );
    }
}
