/*
 * Declares the two sides of a request flow. One is a view whose loading state can be shown, hidden
 * and queried. The other is a callback through which a request reports success, failure, an answer
 * with no body, or a non-success status with its bid, status and message, and through which it
 * asks for loading to be shown or dismissed.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.basebusiness.domain.base.BaseResponse;

/**
 * The contract between a request model (BaseRequestPresenter) and the presenter it reports to.
 */
public interface BaseContract {

    /**
     * A view that shows a loading state while its presenter works.
     */
    interface BaseView extends com.priletor.core.mvp.v.BaseView {

        void showLoading();

        void hideLoading();

        boolean isLoading();
    }

    interface RequestCallback<R extends BaseResponse> {

        void onRequestSuccess(R response);

        void onRequestFailed(Throwable throwable);

        /**
         * The request finished without a body.
         */
        void onNoResponse();

        /**
         * The server answered with a status other than success.
         */
        void onRequestAbnormal(int bid, int status, String message);

        void showLoading();

        void dismissLoading();
    }
}
