/*
 * Subclasses choose the callback type L and the response type R. The API name below is the only
 * thing fixed here, and every training request model shares it.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.BaseRequestPresenter;
import com.priletor.imgroupchat.http.repository.ChatRepositoryConfig;

/**
 * Base of a request model of the IM training API: its requests go to ChatRepositoryConfig.BASE_URL.
 * TrainModelMembersInjector fills its context, ApiClient and DataStorage.
 */
public abstract class TrainPresenter<L extends BaseContract.RequestCallback<R>, R extends BaseResponse>
        extends BaseRequestPresenter<L, R> {

    @Override
    public String getApiName() {
        // Every subclass inherits this value, so overriding it in one model would move only that
        // model's requests.
        return ChatRepositoryConfig.BASE_URL;
    }
}
