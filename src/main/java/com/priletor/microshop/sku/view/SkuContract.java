/*
 * Declares the SKU view with no calls beyond BaseView's.
 */
package com.priletor.microshop.sku.view;

import com.priletor.basebusiness.mvp.view.BaseView;

/**
 * The SKU page's contract: its view is the container activity.
 */
public interface SkuContract {

    interface View extends BaseView {
    }
}
