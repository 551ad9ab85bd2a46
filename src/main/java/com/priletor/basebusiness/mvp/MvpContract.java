/*
 * Declares what a list screen's model may call on its presenter while a request runs: the loading,
 * content and error states, toasts, an RxLifecycle transformer that ties the request's stream to
 * the view's lifecycle, and the final success or failure with the typed answer.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.core.mvp.v.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The contract of the list screens (baserv) and of the requests their presenters make.
 */
public interface MvpContract {

    /**
     * A view that can show the state of a failed load.
     */
    interface ErrorView extends BaseView {
    }

    /**
     * What a model reports to while its request (answer type T) runs.
     */
    interface RequestCallback<T> {

        void showLoading();

        void hideLoading();

        void showContent();

        void showError(int resId, int viewHide, String stackTag);

        void showToast(int resId);

        void showToast(String content);

        <X> LifecycleTransformer<X> bindToLifecycle();

        void onSuccess(T response);

        void onFailure(Throwable e);
    }
}
