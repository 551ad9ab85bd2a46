/*
 * The view side of a list page that BasePresenter drives. It exposes the list plus switches for
 * the empty view and the refresh spinner.
 */
package com.priletor.basebusiness.baserv.view;

import com.priletor.core.mvp.v.BaseView;

/**
 * A list view as its presenter drives it while pages load.
 */
public interface LoadingView extends BaseView {

    /**
     * The presenter checks this for null, so an implementation may return null before its list
     * exists.
     */
    LoadMoreRecyclerView getListView();

    /**
     * Shown instead of the list when it has no rows.
     */
    void showEmptyView();

    /**
     * Hides the empty view again once the list has rows.
     */
    void showContentView();

    void setRefreshing(boolean refreshing);
}
