/*
 * Adds isDetached to the core view, so a presenter can check it before updating. LoadingView only
 * marks a view type and declares no methods of its own.
 */
package com.priletor.basebusiness.mvp.view;

/**
 * A business view; updates arriving after it is detached are dropped by its presenter.
 */
public interface BaseView extends com.priletor.core.mvp.v.BaseView {

    boolean isDetached();

    /**
     * A business view that shows progress while its presenter loads (showProgress/hideProgress).
     */
    interface LoadingView extends BaseView {
    }
}
