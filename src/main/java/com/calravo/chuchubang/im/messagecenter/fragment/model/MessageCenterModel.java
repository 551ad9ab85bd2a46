/*
 * Loads the message center configuration and keeps Mi Push topic subscriptions in line with the
 * user's layer type. createObservable builds the "businessShow" request, which the base request
 * presenter runs and reports through its callback. loadLevelStatus is a separate call: it fetches
 * the level status on an IO thread and handles the result on the main thread, where it
 * unsubscribes stale topics and subscribes the current one.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.model;

import android.text.TextUtils;

import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.util.NumberUtils;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.productdetail.fragment.domain.BindResponse;
import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.business.repository.IApiService;
import com.calravo.core.utils.log.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MessageCenterModel extends BaseRequestPresenter<BaseContract.RequestCallback<MessageCenterResponse>, MessageCenterResponse> {

    private static final String TAG = "a";

    @Inject
    DataStorage configService;

    @Override
    public Observable createObservable() {
        // Uses the app's IApiService with parameters built from the "businessShow" key. The result
        // arrives through the base class as a MessageCenterResponse.
        return getService(IApiService.class).getMessageCenterConfig(RequestHelper.buildParams("businessShow", null));
    }

    @Override
    public String getApiName() {
        return "https://api-product.example/";
    }

    public void loadLevelStatus() {
        networkClient.createService(ApiConfig.arkApiUrl, IMSApiService.class)
                .getLevelStatus(RequestHelper.buildCommonParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BindResponse>() {
                    @Override
                    public void accept(BindResponse bindResponse) throws Exception {
                        // Topics change only when the response has data, reports success and
                        // carries level info. Otherwise the current subscriptions stay as they
                        // are.
                        if (bindResponse.hasData() && bindResponse.isSuccess() && bindResponse.getData().getLevel_info() != null) {
                            int uploadLayerType = bindResponse.getData().getUploadLayerType();
                            // Drop topics bound to a different layer type before binding the current one
                            if (MiPushClient.getAllTopic(AppApplication.getAppContext()) != null && MiPushClient.getAllTopic(AppApplication.getAppContext()).size() > 0) {
                                for (String s : MiPushClient.getAllTopic(AppApplication.getAppContext())) {
                                    // Empty topic names are skipped. Any topic whose integer value
                                    // differs from the layer type is dropped: for example, topics
                                    // "2" and "5" with layer type 5 leave only "5" subscribed.
                                    if (!TextUtils.isEmpty(s) && NumberUtils.toInt(s) != uploadLayerType) {
                                        MiPushClient.unsubscribe(AppApplication.getAppContext(), s, null);
                                        Logger.debug("MiPush.", "正式地址解除原topic绑定：" + s);
                                    }
                                }
                            }
                            // Within this branch, subscribing runs even when the loop kept a
                            // matching topic, so the current layer type is always requested.
                            MiPushClient.subscribe(AppApplication.getAppContext(), uploadLayerType + "", null);
                            Logger.debug("MiPush.", "绑定新的topic：bindResponse.getData().getLayer_type(): " + uploadLayerType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged. Subscriptions are left untouched and nothing
                        // reaches the view.
                        Logger.debug("MiPush.", "绑定topic发生异常");
                    }
                });
    }
}
