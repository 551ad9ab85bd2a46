/*
 * Declares the product detail screen's contract on top of BaseContract. It holds an error view
 * that can show a poster URL, and the callback through which the QR model reports QR results,
 * material responses and action types.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import com.priletor.basebusiness.mvp.BaseContract;
import com.priletor.basebusiness.mvp.BaseContract.RequestCallback;
import com.priletor.basebusiness.mvp.view.BaseView;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;

/**
 * FileName: com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract.java
 */
public interface ProductDetailContract extends BaseContract {

    interface ProductDetailErrorView extends BaseView {
        void showPoster(String posterUrl);
    }

    /**
     * ProductDetailPresenter's qrCallback implements this interface and leaves its material and
     * action-type methods empty.
     */
    interface PresenterCallback extends RequestCallback<QrResponse> {
        void onMaterialResponse(MaterialResponse materialResponse);

        void onActionType(MaterialPresenter.ActionType actionType);
    }
}
