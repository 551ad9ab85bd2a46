package com.priletor.basebusiness.mvp.view;

/**
 * A business view; updates arriving after it is detached are dropped by its presenter.
 */
public interface BaseView extends com.priletor.core.mvp.v.BaseView {

    boolean isDetached();
}
