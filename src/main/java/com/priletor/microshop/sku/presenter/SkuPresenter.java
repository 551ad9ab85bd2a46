package com.priletor.microshop.sku.presenter;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.microshop.sku.view.SkuContract;

/**
 * The SKU container's presenter; the choice itself is made in SkuFragment and goes back as the
 * activity's result, so it loads nothing.
 */
public class SkuPresenter extends BaseResponsePresenter<SkuContract.View, BaseModel, BlankResponse> {
}
