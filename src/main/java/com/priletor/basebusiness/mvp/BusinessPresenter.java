/*
 * Gives default handlers for the model's callbacks. Success, result and error only log, and a null
 * argument is logged as empty text. A failed refresh is routed into onError, so a subclass that
 * overrides onError handles both cases. showToast(int) looks up a string resource through the
 * presenter's context.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.domain.base.BaseResult;
import com.priletor.basebusiness.mvp.base.RequestCallback;
import com.priletor.core.mvp.model.BaseModel;
import com.calravo.core.utils.log.Logger;

/**
 * A request presenter (see BaseResponsePresenter) whose model reports loads through onSuccess /
 * onResult and their failures through onError; subclasses override these to update the view.
 */
public abstract class BusinessPresenter<V extends BaseContract.BaseView, M extends BaseModel, R extends BaseResponse>
        extends BaseResponsePresenter<V, M, R> implements RequestCallback<R> {

    private static final String TAG = "BusinessPresenter";

    @Override
    public void onSuccess(BaseResponse response) {
        // Logging only; a subclass must override this method to pass the response on to its view.
        Logger.debug(TAG, "load success:" + (response != null ? response.toString() : ""));
    }

    public void onResult(BaseResult result) {
        Logger.debug(TAG, "load result:" + (result != null ? result.toString() : ""));
    }

    public void onError(Throwable e) {
        Logger.error(TAG, "load failed:" + (e != null ? e.toString() : ""));
    }

    /**
     * A failed refresh is handled as a failed load (onError).
     */
    @Override
    public void onRefreshFailed(Throwable throwable) {
        onError(throwable);
    }

    public void showToast(int resId) {
        // When getContext returns null the toast is skipped, and no resource lookup is attempted.
        if (getContext() != null) {
            showToast(getContext().getString(resId));
        }
    }
}
