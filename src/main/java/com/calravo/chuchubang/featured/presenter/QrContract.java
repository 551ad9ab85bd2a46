/*
 * Callback that the QR model reports to. Besides the request results, it takes the action a
 * pending QR request is for and the featured response to extend.
 */
package com.calravo.chuchubang.featured.presenter;

import com.priletor.basebusiness.mvp.MvpContract;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.calravo.chuchubang.featured.bean.FeaturedResponse;

public interface QrContract extends MvpContract {

    interface QrCallback extends MvpContract.RequestCallback<QrResponse> {
        void onActionType(FeaturedPresenter.ActionType actionType);

        void onFeaturedData(FeaturedResponse response);
    }
}
