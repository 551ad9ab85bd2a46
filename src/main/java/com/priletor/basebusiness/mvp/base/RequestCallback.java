/*
 * Adds to BaseContract.RequestCallback the calls that BusinessPresenter implements: a success that
 * takes any BaseResponse rather than only R, a refresh failure, and a toast given as text.
 */
package com.priletor.basebusiness.mvp.base;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.mvp.BaseContract;

/**
 * The request callback of a model whose presenter is a BusinessPresenter: besides the plain request
 * callback, the answer of a (first-page) load, its failure, and a message to show.
 */
public interface RequestCallback<R extends BaseResponse> extends BaseContract.RequestCallback<R> {

    /**
     * A load succeeded with response.
     */
    void onSuccess(BaseResponse response);

    /**
     * A first-page load (refresh) failed.
     */
    void onRefreshFailed(Throwable throwable);

    void showToast(String message);
}
