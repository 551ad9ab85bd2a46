package com.priletor.basebusiness.mvp.view;

import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.mvp.BaseContract;

/**
 * The request callback of a model whose answer carries no payload.
 */
public interface RequestCallback extends BaseContract.RequestCallback<BlankResponse> {
}
