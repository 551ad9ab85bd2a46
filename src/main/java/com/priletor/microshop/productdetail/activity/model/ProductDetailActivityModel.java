/*
 * Loads everything the product detail screen needs and reports through ProductDetailCallback.
 * loadProductDetail zips five requests (detail, level status, button style, sale status and user
 * layer) into one ProductDetailWrapBean, checks every part, keeps it for getRequestData and passes
 * it to the callback. loadSalesDivision and checkLevelStatus are separate one-shot lookups that
 * fall back to opening the product chat, or to false, on any failure. Every handler tests its
 * callback first, so results that arrive after the view is gone are dropped.
 */
package com.priletor.microshop.productdetail.activity.model;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductDetailWrapBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.ProductUserInfo;
import com.priletor.microshop.model.RequestDataBean;
import com.priletor.microshop.model.SalesDivisionBean;
import com.priletor.microshop.productdetail.activity.view.ProductDetailContract;
import com.priletor.microshop.productdetail.fragment.domain.BindResponse;
import com.priletor.microshop.productdetail.fragment.domain.ButtonStyleResponse;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function5;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc:商品详情
 */
public class ProductDetailActivityModel extends BaseRequestPresenter<ProductDetailContract.ProductDetailCallback, BlankResponse> {

    /**
     * Supplies the token for getUserInfo. ProductDetailPresenterInjector sets it, and it must be
     * set before loadProductDetail runs.
     */
    DataStorage tokenStore;
    /**
     * Written only by loadSalesDivision. No other method in this class reads it.
     */
    io.reactivex.disposables.Disposable subscription;
    /**
     * Last complete result from loadProductDetail. getRequestData reads it and returns null until
     * one has arrived.
     */
    private ProductDetailWrapBean productDetailWrap;
    /**
     * Used only to tag the network failure line logged by loadProductDetail.
     */
    private String tag = ProductDetailActivityModel.class.getSimpleName();

    @Override
    public String getApiName() {
        // The other requests here pass their own base URL to networkClient.createService instead
        // of using this value.
        return ApiConfig.productApiUrl;
    }

    /**
     * Both keys are always present. A null adid (a product opened without an ad) is sent empty,
     * as a query map takes no null value.
     */
    private Map<String, Object> buildParams(String product, String adid) {
        // A fresh map on every call. For example, product "2001" with adid null gives
        // {product_id=2001, ad_id=}.
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", product);
        params.put("ad_id", adid == null ? "" : adid);
        return params;
    }

    /**
     * buildParams is called twice, so the query map and the map given to RequestHelper are
     * separate maps with equal contents.
     */
    public Observable<ProductDetailBean> getProductDetail(String product, String adid) {
        return getService(IMSApiService.class)
                .getProductDetail(buildParams(product, adid), RequestHelper.buildParams("product_detail", buildParams(product, adid)));
    }

    /**
     * Sends RequestHelper.buildCommonParams(null), so no extra parameters go with the level-status request.
     */
    public Observable<BindResponse> getLevelStatus() {
        // Same endpoint and parameters as checkLevelStatus, but built on networkClient and
        // returned without subscribeOn or observeOn. It runs only when the zip in
        // loadProductDetail subscribes to it.
        return networkClient.createService(ApiConfig.arkApiUrl, IMSApiService.class)
                .getLevelStatus(RequestHelper.buildCommonParams(null));
    }

    @Override
    public Observable<ProductDetailBean> createObservable() {
        return null;
    }

    /**
     * Progress is shown before the requests start. It is hidden in both the success handler and
     * the error handler, as long as the callback is still set.
     */
    public void loadProductDetail(String product, String adid) {
        if (mModelCallback != null) {
            mModelCallback.showProgress();
        }
        // zip emits only once all five sources have emitted. If any one of them fails, the error
        // handler runs and nothing is combined. toSubscribe keeps the subscription, so disposeAll
        // cancels the requests when the screen goes.
        toSubscribe(Observable.zip(getProductDetail(product, adid)
                , getLevelStatus()
                , getButtonStyle()
                , getProductStatus(product)
                , getUserInfo()
                , new Function5<ProductDetailBean, BindResponse, ButtonStyleResponse, ProductStatusResponse, ProductUserInfo, ProductDetailWrapBean>() {
                    @Override
                    public ProductDetailWrapBean apply(ProductDetailBean productDetailBean
                            , BindResponse bindResponse
                            , ButtonStyleResponse buttonStyleResponse
                            , ProductStatusResponse productStatusResponse
                            , ProductUserInfo productUserInfo) throws Exception {
                        // Only wraps the five answers. A null or empty part is still wrapped here
                        // and is rejected later by the success handler.
                        return new ProductDetailWrapBean(productDetailBean
                                , bindResponse
                                , buttonStyleResponse
                                , productStatusResponse
                                , productUserInfo);
                    }
                }), new Consumer<ProductDetailWrapBean>() {
                    @Override
                    public void accept(ProductDetailWrapBean p) throws Exception {
                        // When the callback is gone, progress is not hidden and the result is not
                        // stored.
                        if (mModelCallback == null) {
                            return;
                        }
                        // Progress is hidden before any check, so both the failure branch and the
                        // success branch leave it hidden.
                        mModelCallback.hideProgress();

                        // Any missing or empty part counts as failure. showLoadFailed is called, and
                        // productDetailWrap keeps its earlier value.
                        if (p == null
                                || p.getBindResponse() == null || !p.getBindResponse().hasData()
                                || p.getProductDetailBean() == null || !p.getProductDetailBean().hasData()
                                || p.getProductDetailBean().getData().getProduct() == null
                                || p.getButtonStyleResponse() == null || !p.getButtonStyleResponse().hasData()
                                || p.getProductStatusResponse() == null || !p.getProductStatusResponse().hasData()
                                || p.getProductUserInfo() == null || p.getProductUserInfo().getData() == null) {

                            // The user layer is tested only for a non-null list rather than
                            // hasData(), so an empty UserInfo list does not lead here.
                            mModelCallback.showLoadFailed();
                            return;
                        }
                        // Stored only when all five parts passed the checks above.
                        productDetailWrap = p;
                        // The callback receives the same object now held in productDetailWrap, so
                        // from here on getRequestData reads this load's request_data.
                        mModelCallback.showProductDetail(p);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Mirrors the failure branch of the success handler: hide progress, then
                        // report failure. The log line below runs even when the callback is gone.
                        if (mModelCallback != null) {
                            mModelCallback.hideProgress();
                            mModelCallback.showLoadFailed();
                        }
                        // A null throwable or an empty message logs an empty reason after the
                        // separator.
                        Logger.d(tag, "request net failed||" + (throwable == null || StringUtils
                                .isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                    }
                });
    }

    /**
     * 获取地域渠道信息
     */
    public void loadSalesDivision(String productId, String shop) {
        // Both values are put as given, so a null productId or shop enters the map as a null
        // value.
        Map<String, Object> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("shop", shop);

        // Each call replaces subscription with the one returned by toSubscribe for this request.
        subscription = toSubscribe(
                networkClient.createService(ApiConfig.orderApiUrl, IMSApiService.class)
                        .getOrderSalesDivision(RequestHelper.buildParams("userOrder", params)),
                new Consumer<SalesDivisionBean>() {
                    @Override
                    public void accept(SalesDivisionBean bean) throws Exception {
                        // No progress is hidden here, as loadSalesDivision never calls
                        // showProgress.
                        if (mModelCallback == null) {
                            return;
                        }
                        // A null bean opens the product chat instead of showing the division. An error does
                        // the same.
                        if (bean != null) {
                            // Passed on without testing hasData() or the order, so a response with
                            // no order still reaches showSalesDivision.
                            mModelCallback.showSalesDivision(bean);
                        } else {
                            mModelCallback.openProductChat();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mModelCallback != null) {
                            mModelCallback.openProductChat();
                        }
                    }
                });
    }

    /**
     * Uses devProductApiUrl with the "businessShow" request name and no parameters.
     */
    public Observable<ButtonStyleResponse> getButtonStyle() {
        // A cold request: nothing is sent until the zip in loadProductDetail subscribes.
        return networkClient.createService(ApiConfig.devProductApiUrl, IMSApiService.class)
                .getProductDetailButtonStyle(RequestHelper.buildParams("businessShow", null));
    }

    /**
     * Uses the ApiClient passed in rather than networkClient, so it can run with a client supplied
     * by the caller.
     */
    public void checkLevelStatus(ApiClient apiClient, final LevelCallback callback) {
        // Subscribes immediately, runs the request on the io scheduler and delivers on the Android
        // main thread, so onResult always runs on the main thread. The returned Disposable is not
        // kept, so toSubscribe and disposeAll do not track this request.
        apiClient.createService(ApiConfig.arkApiUrl, IMSApiService.class)
                .getLevelStatus(RequestHelper.buildCommonParams(null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BindResponse>() {
                    @Override
                    public void accept(BindResponse bindResponse) throws Exception {
                        // An empty response reports false, as an error does.
                        if (!bindResponse.hasData()) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                            return;
                        }

                        // For example, level_status 2 reports false, exactly like a missing
                        // level_info.
                        if (callback != null) {
                            // Only level_status == 1 reports true. Missing level_info or any other
                            // status reports false, and errors also report false.
                            if (bindResponse.getData().getLevel_info() != null && bindResponse.getData().getLevel_info().getLevel_status() == 1) {
                                callback.onResult(true);
                            } else {
                                callback.onResult(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * Returns null until loadProductDetail has stored a full result.
     */
    public RequestDataBean getRequestData() {
        if (productDetailWrap != null
                && productDetailWrap.getProductDetailBean() != null
                && productDetailWrap.getProductDetailBean().getData() != null) {
            // Can still be null, because the checks before a result is stored never test
            // request_data.
            return productDetailWrap.getProductDetailBean().getData().getRequest_data();
        }
        return null;
    }


    /**
     * The product id is passed as its own argument, not inside the built request.
     */
    public Observable<ProductStatusResponse> getProductStatus(String product) {
        // Read from adsApiUrl, a different base URL from the detail request, with the product id
        // as a separate argument.
        return networkClient.createService(ApiConfig.adsApiUrl, IMSApiService.class)
                .getProductStatus(RequestHelper.buildCommonParams(null), product);
    }

    public Observable<ProductUserInfo> getUserInfo() {
        // A new map on each call, so every load sends the token stored at that moment.
        Map<String, String> params = new HashMap<>();
        // An absent token is sent as an empty string under "tk".
        params.put("tk", tokenStore.getString("token", ""));
        return networkClient.createService(ApiConfig.apiBaseUrl, IMSApiService.class)
                .getProductUserinfo(RequestHelper.buildCommonParams(null), params);
    }

    //================callback================================

    public interface LevelCallback {
        /**
         * isLogin is true only when level_status is 1.
         */
        void onResult(boolean isLogin);
    }
}
