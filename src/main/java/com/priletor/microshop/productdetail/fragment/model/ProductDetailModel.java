/*
 * Sends the product-detail page's side requests through the inherited networkClient: coupon
 * lookup, coupon claim, favorite add, remove and status, and a cck_price query. Each request is
 * built in its own method, runs on the io scheduler and has its results handled on the Android
 * main thread. Every method returns without sending anything while networkClient is null. Success
 * handlers parse the reply and report through mModelCallback, which is checked for null when the
 * reply arrives. Failures are logged, and only the coupon claim also reports an error through the
 * callback.
 */
package com.priletor.microshop.productdetail.fragment.model;

import android.text.TextUtils;

import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.productdetail.fragment.domain.CouponResponse;
import com.priletor.microshop.productdetail.fragment.view.ProductDetailContract.ProductDetailView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取产品详情页面的数据
 */
public class ProductDetailModel extends BaseRequestPresenter<ProductDetailView, ProductDetailBean> {
    /**
     * Tag on every log line this class writes; it is the simple class name, ProductDetailModel.
     */
    private String logTag = ProductDetailModel.class.getSimpleName();

    public void loadCouponData(final String productId, String couponId) {
        // Without a client nothing is sent and no callback fires, so the caller gets no result at
        // all.
        if (networkClient == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The method name goes into params and is also handed to RequestHelper.buildParams; both
        // the raw map and the built params are sent.
        final String mMethod = "dwxk_coupon_product";
        params.put("method", mMethod);
        params.put("couponId", couponId);
        params.put("productId", productId);

        // subscribeOn runs the call on an io thread, and observeOn brings both consumers back to
        // the main thread, where the callback runs.
        networkClient.createService(ApiConfig.productApiUrl, IMSApiService.class).getCouponData(params,
                RequestHelper.buildParams(mMethod, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CouponResponse>() {
                    @Override
                    public void accept(CouponResponse couponResponse) throws Exception {
                        Logger.info(logTag, "request coupon data suc");
                        if (mModelCallback == null) {
                            return;
                        }
                        mModelCallback.onCouponLoaded(couponResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs an empty message when the throwable is null or has no message.
                        // The coupon is then not shown; the failure is only logged.
                        Logger.error(logTag,
                                "request coupon data failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                    }
                });
    }

    /**
     * Claims coupon id. The same id is passed back with both the success and the error callback so
     * the receiver knows which coupon the reply is for.
     */
    public void obtainCoupon(final String id) {
        if (networkClient == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        final String mMethod = "accpt_coupon";
        // Unlike loadCouponData, the method name is not put in this map; it reaches the request
        // only through buildParams, which is the only argument sent.
        params.put("id", id);

        networkClient.createService(ApiConfig.couponApiUrl, IMSApiService.class).obtainCoupon(RequestHelper.buildParams(mMethod, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CouponResponse>() {
            @Override
            public void accept(CouponResponse couponResponse) throws Exception {
                Logger.info(logTag, "obtain coupon suc");
                if (mModelCallback != null) {
                    mModelCallback.onObtainCouponResult(couponResponse, id);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(logTag, "obtain coupon data failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                if (mModelCallback == null) {
                    return;
                }
                mModelCallback.onObtainCouponError(id);
            }
        });
    }

    public void addCollection(String pId) {
        if (networkClient == null) {
            return;
        }

        // buildPidParams runs twice, giving two separate maps with the same pid entry: one is
        // encoded by RequestHelper.encodeParams and the other is sent as is.
        networkClient.createService(ApiConfig.itemApiUrl, IMSApiService.class)
                .collect(RequestHelper.encodeParams(buildPidParams(pId)), buildPidParams(pId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {
                        // In RxJava, an exception thrown here, such as from a reply that is not
                        // JSON, is routed to the error consumer below and logged as a collection
                        // failure.
                        JSONObject object = new JSONObject(
                                jsonObject.toString());
                        // Example: a reply of {"code":0} calls onCollectionAdded, while {"code":1}
                        // or a reply without code is dropped with no log line.
                        if (object.has("code") && object.getInt("code") == 0
                                && mModelCallback != null) {
                            mModelCallback.onCollectionAdded();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(logTag,
                                "collection failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                    }
                });

    }

    /**
     * Mirrors addCollection using cancelCollection; success again means code 0 and ends in
     * onCollectionRemoved, and other replies are dropped.
     */
    public void removeCollection(String pId) {
        if (networkClient == null) {
            return;
        }
        networkClient.createService(ApiConfig.itemApiUrl, IMSApiService.class)
                .cancelCollection(RequestHelper.encodeParams(buildPidParams(pId)), buildPidParams(pId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {
                        JSONObject object = new JSONObject(
                                jsonObject.toString());
                        if (object.has("code") && object.getInt("code") == 0
                                && mModelCallback != null) {
                            mModelCallback.onCollectionRemoved();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(logTag,
                                "cancel collection failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                    }
                });
    }

    /**
     * Reports the favorite status string unchanged; the callback fires only when code is 0, data
     * is present and data.status is non-empty.
     */
    public void checkCollectionStatus(String pId) {
        if (networkClient == null) {
            return;
        }
        networkClient.createService(ApiConfig.itemApiUrl, IMSApiService.class)
                .queryCollectionStatus(RequestHelper.encodeParams(buildPidParams(pId)), buildPidParams(pId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {
                        JSONObject object = new JSONObject(
                                jsonObject.toString());
                        if (object.has("code") && object.getInt("code") == 0
                                && object.has("data")) {
                            // getJSONObject throws if data is not an object, which sends the reply
                            // to the error consumer instead.
                            JSONObject dataObject = object.getJSONObject("data");
                            if (mModelCallback != null && dataObject.has("status")
                                    && !TextUtils.isEmpty(dataObject.getString("status"))) {
                                mModelCallback.onCollectionStatus(dataObject.getString("status"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(logTag,
                                "query collection failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                    }
                });
    }

    /**
     * Asks for one product's price. For productId 123 the params are us=1 and pIds=["123"], and a
     * reply such as {"status":0,"data":{"123":{"cck_price":...}}} hands that cck_price string to
     * onPriceLoaded.
     */
    public void queryCckPrice(final String productId) {
        if (networkClient == null) {
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("us", "1");
        JSONArray idArray = new JSONArray();
        idArray.put(productId);
        mapParams.put("pIds", idArray.toString());

        networkClient.createService(ApiConfig.apiUrl, IMSApiService.class)
                .queryCCkPrice(RequestHelper.encodeParams(mapParams), mapParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {
                        // Returning before parsing means no JSON work is done when no callback is
                        // set.
                        if (mModelCallback == null) {
                            return;
                        }
                        JSONObject object = new JSONObject(
                                jsonObject.toString());
                        // This endpoint signals success with status rather than the code field
                        // that the favorite requests check.
                        if (object.has("status") && object.getInt("status") == 0) {
                            JSONObject dataObject = object.getJSONObject("data");
                            // The reply's data is keyed by the product id, so a reply without this
                            // id gives no callback.
                            if (dataObject != null && dataObject.has(productId)) {
                                JSONObject productObject = dataObject.getJSONObject(productId);
                                if (productObject != null && productObject.has("cck_price")) {
                                    mModelCallback.onPriceLoaded(productObject.getString("cck_price"));
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No callback reports a failed price query; only this log line records it.
                        Logger.error(logTag,
                                "cck_price failed" + "|message:" + (throwable == null || StringUtils.isEmpty(throwable.getMessage()) ? "" : throwable.getMessage()));
                        if (mModelCallback == null) {
                            return;
                        }
                    }
                });
    }

    /**
     * Each call builds a new single-entry map, so the encoded and sent copies in the favorite
     * requests are separate objects.
     */
    private Map<String, String> buildPidParams(String pId) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pId);
        return params;
    }

    /**
     * Both base-class hooks return null; this model builds each request in its own methods
     * instead.
     */
    @Override
    public String getApiName() {
        return null;
    }

    @Override
    public Observable<ProductDetailBean> createObservable() {
        return null;
    }

}
