/*
 * Runs one network request for a model and turns its outcome into RequestCallback calls. A
 * subclass supplies getApiName and createObservable; requestData shows loading, subscribes through
 * toSubscribe, then routes a null response, a successful one, an unsuccessful one or an error to
 * the matching callback.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.network.client.ApiClient;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * Model 请求类
 */
public abstract class BaseRequestPresenter<L extends BaseContract.RequestCallback<R>, R extends BaseResponse>
        extends BaseModel<L> {

    protected DataStorage storage;
    protected ApiClient networkClient;

    /**
     * Created on the first getService call from getApiName and that call's class; later calls
     * return this same instance cast to whatever class they pass.
     */
    private Object cachedService;

    public abstract String getApiName();

    public abstract Observable createObservable();

    protected boolean needsLoading() {
        return true;
    }

    public <I> I getService(Class<I> cls) {
        if (cachedService == null) {
            cachedService = networkClient.createService(getApiName(), cls);
        }
        return (I) cachedService;
    }

    public void requestData() {
        // createObservable runs twice per request, once for this null check and once for the
        // subscription below.
        if (createObservable() == null)
            return;
        if (needsLoading()) {
            mModelCallback.showLoading();
        }
        toSubscribe(createObservable(), new Consumer<R>() {
            @Override public void accept(R response) throws Exception {
                // Both handlers dismiss loading under the same needsLoading check that showed it,
                // before any result callback runs.
                if (needsLoading()) {
                    mModelCallback.dismissLoading();
                }
                if (response == null) {
                    mModelCallback.onNoResponse();
                    return;
                }
                if (response.isSuccess()) {
                    mModelCallback.onRequestSuccess(response);
                } else {
                    mModelCallback.onRequestAbnormal(response.getBid(), response.getStatus(), response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                if (needsLoading()) {
                    mModelCallback.dismissLoading();
                }
                mModelCallback.onRequestFailed(throwable);
            }
        });
    }
}
