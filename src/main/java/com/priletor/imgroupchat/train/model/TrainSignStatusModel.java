/*
 * Asks the server whether the current IM login user has signed into a given training session and
 * maps the answer to a listener call. requestSignStatus builds signer_id from the IM SDK's login
 * user plus the train ID. It runs the request on the io scheduler and handles the result on the
 * main thread. networkClient must be injected first, and dispose cancels the pending request.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.tencent.imsdk.TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TrainSignStatusModel {
    /**
     * Set by the members injector; requestSignStatus uses it without a null check.
     */
    ApiClient networkClient;
    private Disposable disposable;

    /**
     * onError covers both network errors and empty responses.
     */
    public interface SignStatusListener {
        void onError();

        void onSigned();

        void onUnsigned();
    }

    public void requestSignStatus(String trainId, final SignStatusListener listener) {
        Map<String, String> params = buildSignParams(trainId);
        Observable<TrainSignStatusResponse> request = this.networkClient.createService(ChatRepositoryConfig.BASE_URL, IMApiService.class).getTrainSignStatus(RequestHelper.encodeParams(params), params);
        this.disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TrainSignStatusResponse>() {
            public void accept(TrainSignStatusResponse trainSignStatusResponse) throws Exception {
                onStatusResponse(trainSignStatusResponse);
            }

            public void onStatusResponse(TrainSignStatusResponse resp) throws Exception {
                if (resp == null || !resp.hasData()) {
                    if (listener != null) {
                        listener.onError();
                        return;
                    }
                    return;
                }
                TrainSignStatusData data = resp.getData();
                // If the data reports neither signed nor unsigned, no listener method is called.
                if (data.signed()) {
                    if (listener != null) {
                        listener.onSigned();
                    }
                } else if (data.unSigned() && listener != null) {
                    listener.onUnsigned();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                onStatusError(throwable);
            }

            public void onStatusError(Throwable error) throws Exception {
                if (listener != null) {
                    // The throwable is dropped, so the listener only learns that an error
                    // happened.
                    listener.onError();
                }
            }
        });
    }

    private Map<String, String> buildSignParams(String trainId) {
        Map<String, String> signerParams = new HashMap();
        // signer_id is whatever the IM SDK reports as the login user when the request is built;
        // train_id is put as given.
        signerParams.put("signer_id", TIMManager.getInstance().getLoginUser());
        signerParams.put("train_id", trainId);
        return signerParams;
    }

    public void dispose() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
