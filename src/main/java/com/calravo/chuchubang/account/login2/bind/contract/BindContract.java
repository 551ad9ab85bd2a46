/*
 * Contract for phone binding. Presenter is the view-side interface and adds nothing to BaseView.
 * ModelCallback extends the base request callback with loading, error, bound, message, SMS-code
 * error and failure hooks, and BindPresenter implements it.
 */
package com.calravo.chuchubang.account.login2.bind.contract;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.view.BaseView;

public interface BindContract {

    interface Presenter extends BaseView {

    }

    interface ModelCallback extends BaseContract.RequestCallback<BlankResponse> {
        void showLoading();

        void showError(String errMsg);

        void onPhoneBound();
        void showMessage(String message);

        void onSmsCodeError(Throwable throwable);

        void onFailure(Throwable ex) ;
    }
}
