/*
 * Default presenter-side handling of request outcomes: each callback logs, the abnormal handler
 * also opens login for one status, and the loading callbacks drive the attached view's progress
 * indicator.
 */
package com.priletor.basebusiness.mvp;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.mvp.presenter.BasePresenter;
import com.priletor.core.mvp.v.BaseView;
import com.calravo.core.utils.log.Logger;

public abstract class BaseResponsePresenter<V extends BaseView, M extends BaseModel, R extends BaseResponse>
        extends BasePresenter<V, M> implements BaseContract.RequestCallback<R> {

    private static final String TAG = "f";

    /**
     * A status equal to this value in onRequestAbnormal opens the login route.
     */
    private static int LOGIN_EXPIRED_CODE = 150001;

    DataStorage storage;

    @Override
    public void onRequestSuccess(R data) {
        Logger.debug(TAG, "request success:" + (data != null ? data.toString() : ""));
    }

    @Override
    public void onRequestFailed(Throwable t) {
        Logger.error(TAG, "request failed:" + (t != null ? t.toString() : ""));
    }

    @Override public void onNoResponse() {
        Logger.debug(TAG, "request no response.");
    }

    @Override public void onRequestAbnormal(int bid, int status, String message) {
        Logger.debug(TAG, "request abnormal, bid:" + bid + ", status:" + status + ", message:" + message);


        if (status == LOGIN_EXPIRED_CODE) {
            // NEW_TASK with CLEAR_TASK starts login in a fresh task and clears the existing
            // activities from it, so back does not return to the failed screen.
            ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(getActivity());
        }
    }

    @Override public void showLoading() {
        Logger.debug(TAG, "show loading");
        // The view may be detached when the response arrives, so progress calls are skipped while
        // it is null.
        if (view != null) {
            view.showProgress();
        }
    }

    @Override public void dismissLoading() {
        Logger.debug(TAG, "dismiss loading");
        if (view != null) {
            view.hideProgress();
        }
    }

    public DataStorage getStorage() {
        return storage;
    }
}
