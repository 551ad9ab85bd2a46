/*
 * Fetches the shopping cart count from a fixed service host and reports it through a callback.
 * loadCartNum builds the request parameters from the WXUserInfo kept in data storage, subscribes
 * to the request, and passes on either the result or a failure. cancel disposes the pending
 * subscription. The network client and storage are set by the members injector and must be present
 * before loading.
 */
package com.calravo.chuchubang.main.presenter;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.json.JsonUtil;
import com.priletor.core.network.client.ApiClient;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.chuchubang.main.domain.CartNumResponse;
import com.calravo.chuchubang.wxapi.domain.UserInfo;
import com.calravo.chuchubang.wxapi.domain.WXUserInfo;
import com.calravo.core.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CartNumPresenter {
    private static final String TAG = "c";
    ApiClient network;
    DataStorage cache;


    /**
     * Creates a new service instance for the host on every call.
     */
    private Observable<CartNumResponse> requestCartNum(Map<String, String> params) {
        return network.createService("https://basket.store.example", IApiService.class).getCartNum(params);

    }

    public interface CartNumCallback {
        void onSuccess(CartNumResponse response);

        void onFailure();
    }

    /**
     * Holds only the latest subscription; a second load replaces it, so cancel affects that one
     * alone.
     */
    private Disposable disposable;

    public void loadCartNum(final CartNumCallback callback) {
        final Map<String, String> map = buildParams();
        // Stops without subscribing when the service returns no observable.
        if (requestCartNum(map)==null){
            return;
        }
        // The network work runs on the io scheduler, and both consumers run on the Android main
        // thread, so the callbacks can update the UI.
        disposable = requestCartNum(map).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Consumer<CartNumResponse>() {
            @Override
            public void accept(CartNumResponse cartNumResponse) throws Exception {
                Logger.info(TAG, "request cart num success");
                // A null callback is allowed; the result is then only logged.
                if (callback != null) {
                    callback.onSuccess(cartNumResponse);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error(TAG, "request cart num failed");
                // The failure callback gets no details; the throwable is only printed after the
                // callback runs.
                if (callback != null) {
                    callback.onFailure();
                }
                throwable.printStackTrace();
            }
        });
    }

    private Map<String, String> buildParams() {
        // Returns null when the stored JSON yields no user info.
        String userinfoJson = cache.getString("WX_USER_INFO_KEY", "");
        WXUserInfo userInfo = JsonUtil.fromJson(userinfoJson, WXUserInfo.class);
        if (userInfo==null){
            return null;
        }
        // Sends the open and union ids, plus the raw user info and its UserInfo wrapper, each
        // serialized to JSON. These are then handed with the method name to RequestHelper.
        Map<String, Object> params = new HashMap<>();
        params.put("open_id", userInfo.getOpenid());
        params.put("union_id", userInfo.getUnionid());
        params.put("original_user_info", JsonUtil.toJson(userInfo));
        params.put("user_info", JsonUtil.toJson(new UserInfo(userInfo)));
        return RequestHelper.buildParams("cct_goods_cart_tally",params);
    }

    public void cancel() {
        // Does nothing if load was never called or the subscription has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
