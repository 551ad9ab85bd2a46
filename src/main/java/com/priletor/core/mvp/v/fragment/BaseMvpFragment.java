package com.priletor.core.mvp.v.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priletor.core.mvp.presenter.BasePresenter;
import com.priletor.core.mvp.v.BaseView;

import butterknife.ButterKnife;

/**
 * A fragment with a presenter: inflates getLayoutId(), binds its views with ButterKnife and runs
 * the hooks once the view exists (see onViewCreated).
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseDaggerFragment implements BaseView {

    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order: the presenter takes this view and getArguments(), presenter.onCreate(savedState),
     * the presenter learns whether the page is visible, then parseArguments(arguments, isNewCreate),
     * initData(savedState, isRecreated), initView(), initListener(), loadData().
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this, getArguments());
            presenter.onCreate(savedInstanceState);
            // A pager sets the hint before the fragment is attached, when there is no presenter
            // yet to tell.
            presenter.setUserVisible(getUserVisibleHint());
        }
        parseArguments(getArguments(), savedInstanceState == null);
        initData(savedInstanceState, savedInstanceState != null);
        initView();
        initListener();
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (presenter != null && getView() != null) {
            presenter.setUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public abstract int getLayoutId();

    /**
     * The fragment's arguments (may be null); isNewCreate is false when restored from saved state.
     */
    public void parseArguments(Bundle arguments, boolean isNewCreate) {
    }

    /**
     * The saved state (null on a first start); isRecreated is true when restored from it.
     */
    public void initData(Bundle savedInstanceState, boolean isRecreated) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    /**
     * Starts the page's first load, once its views and listeners are set.
     */
    public void loadData() {
    }

    /**
     * Progress is shown by the host activity when it is a BaseView.
     */
    @Override
    public void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseView) {
            ((BaseView) activity).hideProgress();
        }
    }
}
