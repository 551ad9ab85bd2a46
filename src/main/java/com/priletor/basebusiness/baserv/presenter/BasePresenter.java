/*
 * Presenter that connects a list model, an adapter, and a LoadingView. On create, it registers
 * itself as the model's callback; refresh and loadMore then ask the model for pages. When results
 * come back through the DataCallback methods, it updates the spinner, the list's load-more state,
 * and the adapter, and chooses between the empty and content views. Every view update goes through
 * getLoadingView, so when the attached view is not a LoadingView these callbacks do nothing.
 */
package com.priletor.basebusiness.baserv.presenter;

import android.os.Bundle;

import com.priletor.basebusiness.R;
import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.baserv.model.DataCallback;
import com.priletor.basebusiness.baserv.view.LoadMoreRecyclerView;
import com.priletor.basebusiness.baserv.view.LoadingView;
import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.mvp.v.BaseView;

import java.util.Map;

/**
 * The presenter of a list page (RvFragment): it is the callback of its list model (a
 * DataCallback), pages the model with refresh/loadMore and shows its rows through an adapter.
 */
public abstract class BasePresenter extends com.priletor.core.mvp.presenter.BasePresenter<BaseView, BaseModel> {

    protected BaseListModel dataModel;

    private DataStorage storage;

    /**
     * Created lazily on first getAdapter and kept from then on. The fragment binds it to the list
     * when its view is created.
     */
    private BaseAdapter adapter;

    /**
     * The list's own adapter, or null for the default one (rows drawn by the delegates their
     * view types name).
     */
    protected abstract BaseAdapter createAdapter();

    public abstract Map<String, String> getRequestParams();

    public abstract String getRequestUrl();

    protected BaseListModel getListModel() {
        return dataModel;
    }

    public void setDataModel(BaseListModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setStorage(DataStorage storage) {
        this.storage = storage;
    }

    /**
     * Becomes the list model's callback (a list presenter implements the model's DataCallback)
     * and hands it the context and the page's arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseListModel listModel = getListModel();
        if (listModel != null) {
            // A concrete presenter must implement DataCallback; otherwise this cast throws
            // ClassCastException.
            listModel.setModelCallback((DataCallback) this);
            listModel.init(getContext());
            // The boolean result of handleArguments is not used here.
            listModel.handleArguments(getArguments());
        }
    }

    @Override
    public void onDestroy() {
        BaseListModel listModel = getListModel();
        if (listModel != null) {
            listModel.release();
            // The model's own release runs before its subscriptions are disposed, and both run
            // before the base presenter's teardown.
            listModel.disposeAll();
        }
        super.onDestroy();
    }

    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            // The default adapter shares the model's list, so the notifyDataSetChanged in
            // onResponse is enough to show new rows.
            if (adapter == null && getListModel() != null) {
                adapter = new BaseAdapter(getListModel().getDataList(), this);
            }
        }
        return adapter;
    }

    /**
     * Loads the first page again.
     */
    public void refresh() {
        // The spinner is switched on here, so that taps on the empty view also show it. Either
        // onResponse or onError turns it off.
        LoadingView loadingView = getLoadingView();
        if (loadingView != null) {
            loadingView.setRefreshing(true);
        }
        if (getListModel() != null) {
            getListModel().request(true);
        }
    }

    public void loadMore() {
        if (getListModel() != null) {
            getListModel().request(false);
        }
    }

    /**
     * A page arrived: the list shows the model's rows, or the empty view when there are none.
     */
    public void onResponse(BaseResponse response) {
        LoadingView loadingView = getLoadingView();
        if (loadingView == null) {
            return;
        }
        loadingView.setRefreshing(false);
        LoadMoreRecyclerView listView = loadingView.getListView();
        if (listView != null) {
            // Clears the list's loading flag, and allows further loads only when the answer
            // reports a next page. A null response disables load-more.
            listView.setLoadState(response != null && response.hasNextPage(), false);
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // Chooses the empty view from the model's whole list, not from this page. An empty further
        // page therefore keeps the content visible.
        if (getListModel() == null || getListModel().getDataList().isEmpty()) {
            loadingView.showEmptyView();
        } else {
            loadingView.showContentView();
        }
    }

    /**
     * The page failed: loading stops, more can be asked for again, and an empty list shows the
     * empty view.
     */
    public void onError(Throwable error) {
        LoadingView loadingView = getLoadingView();
        if (loadingView == null) {
            return;
        }
        loadingView.setRefreshing(false);
        if (loadingView.getListView() != null) {
            // Re-enables load-more, so scrolling down again retries the failed page.
            loadingView.getListView().setLoadState(true, false);
        }
        if (getListModel() == null || getListModel().getDataList().isEmpty()) {
            // An error with rows present leaves the current view as it is; the content is not
            // hidden.
            loadingView.showEmptyView();
        }
        if (getContext() != null) {
            showToast(getContext().getString(R.string.biz_list_load_failed));
        }
    }

    public void onLastPage() {
        LoadingView loadingView = getLoadingView();
        if (loadingView != null && loadingView.getListView() != null) {
            // onResponse has already set the state from hasNextPage. This call settles the state
            // to no-more-pages before the finish callback runs.
            loadingView.getListView().setLoadState(false, false);
        }
    }

    /**
     * Empty hooks by default; subclasses may override them.
     */
    public void onRefreshFinished() {
    }

    public void onLoadMoreFinished() {
    }

    public void showLoading() {
        if (view != null) {
            view.showProgress();
        }
    }

    public void hideLoading() {
        if (view != null) {
            view.hideProgress();
        }
    }

    private LoadingView getLoadingView() {
        // Views that are not LoadingViews get no list updates from this presenter.
        return view instanceof LoadingView ? (LoadingView) view : null;
    }
}
