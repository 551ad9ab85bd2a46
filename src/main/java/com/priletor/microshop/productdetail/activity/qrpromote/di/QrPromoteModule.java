package com.priletor.microshop.productdetail.activity.qrpromote.di;

import com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;

public class QrPromoteModule {

    /**
     * Hands back the activity itself as the poster view, so QrPromoteActivity must implement
     * ProductDetailErrorView.
     */
    ProductDetailContract.ProductDetailErrorView provideView(QrPromoteActivity activity) {
        return activity;
    }
}
