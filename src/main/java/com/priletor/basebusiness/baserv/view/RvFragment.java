/*
 * Fragment that implements LoadingView on the biz_fragment_rv layout. onCreateView finds the
 * header, refresh layout, list, empty view, and footer container by id, and binds the presenter's
 * adapter to the list. It routes pulls and empty-view taps to presenter.refresh and list
 * end-of-scroll to presenter.loadMore. The presenter's callbacks then come back through the
 * LoadingView methods below.
 */
package com.priletor.basebusiness.baserv.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priletor.basebusiness.R;
import com.priletor.basebusiness.baserv.presenter.BasePresenter;
import com.priletor.basebusiness.mvp.BaseFragment;
import com.priletor.basebusiness.mvp.MvpContract;

/**
 * A list page: a header area (mRootHeaderView), a list with pull to refresh and load more, an
 * empty view that reloads on a tap, and an optional footer. The presenter's adapter shows the
 * rows.
 */
public abstract class RvFragment<P extends BasePresenter> extends BaseFragment<P>
        implements LoadingView, MvpContract.ErrorView {

    /**
     * Container from the layout for a subclass's header views. It is assigned in onCreateView, so
     * it is null before then.
     */
    protected ViewGroup mRootHeaderView;

    private SwipeRefreshLayout refreshLayout;

    private LoadMoreRecyclerView listView;

    private View emptyView;

    /**
     * Told when the list asks for more rows (the presenter is already loading them).
     */
    public abstract void onLoadMore();

    /**
     * A view shown below the list, or null.
     */
    public abstract View getFooterView();

    @Override
    public int getLayoutId() {
        return R.layout.biz_fragment_rv;
    }

    /**
     * The list is set up here, so it is ready before the hooks run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view ids below must exist in the inflated layout. A missing list or empty view
        // throws NullPointerException when its listener is set.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mRootHeaderView = (ViewGroup) root.findViewById(R.id.rv_header);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.rv_refresh);
        listView = (LoadMoreRecyclerView) root.findViewById(R.id.rv_list);
        emptyView = root.findViewById(R.id.rv_empty);

        if (presenter != null) {
            // The adapter is bound only if the presenter already exists when the view is created.
            listView.setAdapter(presenter.getAdapter());
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.refresh();
                } else {
                    // Without a presenter nothing would stop the pull spinner, so it is switched
                    // off here.
                    setRefreshing(false);
                }
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.loadMore();
                }
                // The subclass hook runs after the presenter has started its load.
                RvFragment.this.onLoadMore();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.refresh();
                }
                // onRetry runs after the presenter's refresh, whether or not a presenter is
                // attached.
                onRetry();
            }
        });
        View footerView = getFooterView();
        if (footerView != null) {
            ((ViewGroup) root.findViewById(R.id.rv_footer)).addView(footerView);
        }
        return root;
    }

    @Override
    public LoadMoreRecyclerView getListView() {
        return listView;
    }

    @Override
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContentView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Null until onCreateView has run, so early calls do nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }
}
