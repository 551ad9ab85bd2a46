/*
 * Signs a user into a training session over the network and reports the outcome to a
 * SignInCallback. The setters supply the signer ID, train ID, callback and network client. sign
 * builds the request through createSignRequest, runs it on the io scheduler and delivers success
 * or failure on the main thread. dispose cancels the pending request and drops the callback.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.repository.RequestHelper;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;
import com.priletor.imgroupchat.http.repository.IMApiService;
import com.priletor.imgroupchat.train.callback.SignInCallback;
import com.calravo.core.utils.string.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TrainSignModel {
    /**
     * The signer and train IDs must both be non-empty, or createSignRequest returns null.
     */
    String signerId;
    String trainId;
    ApiClient networkClient;
    SignInCallback callback;
    /**
     * Holds only the latest sign request, since a second sign call replaces it.
     */
    private Disposable disposable;

    public void setSignerId(String signerId) {
        this.signerId = signerId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public SignInCallback getCallback() {
        return this.callback;
    }

    public void setCallback(SignInCallback callback) {
        this.callback = callback;
    }

    public void setNetworkClient(ApiClient networkClient) {
        this.networkClient = networkClient;
    }

    /**
     * Returns null rather than throwing when an ID is empty or no client has been set; sign turns
     * that into onSignFailure(null).
     */
    public Observable<TrainSignStatusResponse> createSignRequest() {
        if (StringUtils.isEmpty(this.signerId) || StringUtils.isEmpty(this.trainId) || this.networkClient == null) {
            return null;
        }
        Map<String, String> signerParams = new HashMap();
        signerParams.put("signer_id", this.signerId);
        signerParams.put("train_id", this.trainId);
        // Both the encoded form and the raw map of signer_id and train_id are passed to trainSign.
        return this.networkClient.createService(ChatRepositoryConfig.BASE_URL, IMApiService.class).trainSign(RequestHelper.encodeParams(signerParams), signerParams);
    }

    public void sign() {
        Observable<TrainSignStatusResponse> request = createSignRequest();
        if (request == null) {
            if (getCallback() != null) {
                // Passes null because there is no exception; the same null is also used when the
                // server reports not signed.
                getCallback().onSignFailure(null);
                return;
            }
            return;
        }
        this.disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TrainSignStatusResponse>() {
            public void accept(TrainSignStatusResponse trainSignStatusResponse) throws Exception {
                onSignResponse(trainSignStatusResponse);
            }

            public void onSignResponse(TrainSignStatusResponse signResponse) throws Exception {
                // The callback is read when the result arrives, so once dispose has set it to null
                // the result is dropped.
                if (TrainSignModel.this.getCallback() != null) {
                    // A null response, missing data or a not-signed answer all become
                    // onSignFailure(null).
                    if (signResponse == null || !signResponse.hasData() || !signResponse.getData().signed()) {
                        TrainSignModel.this.getCallback().onSignFailure(null);
                    } else if (signResponse.getData().signed()) {
                        TrainSignModel.this.getCallback().onSignSuccess(signResponse);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                onSignError(throwable);
            }

            public void onSignError(Throwable error) throws Exception {
                if (TrainSignModel.this.getCallback() != null) {
                    // Only this path passes the actual throwable to the callback.
                    TrainSignModel.this.getCallback().onSignFailure(error);
                }
            }
        });
    }

    public void dispose() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        // Until setCallback is called again, later sign calls run without reporting anything.
        this.callback = null;
    }
}
