package com.calravo.chuchubang.account.login2.bind.contract;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.Contracts;

public interface BindContract {

    interface Presenter extends Contracts.BaseContract {

    }

    /**
     * The BlankResponse type argument must match BindPresenter's response type.
     */
    interface View2 extends Contracts.RequestCallback<BlankResponse> {
        void showLoading();

        void showError(String errMsg);

        void redirectToHomeIfForeign();
        void showMessage(String message);

        void onError2(Throwable throwable);

        void onFailure(Throwable ex) ;
    }
}
