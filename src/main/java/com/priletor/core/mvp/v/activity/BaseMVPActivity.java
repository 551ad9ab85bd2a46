package com.priletor.core.mvp.v.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.priletor.core.mvp.presenter.BasePresenter;
import com.priletor.core.mvp.v.BaseView;
import com.priletor.core.mvp.v.delegate.ViewDelegate;
import com.priletor.core.mvp.v.loading.LoadingView;

import butterknife.ButterKnife;
import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Base of the activities: injected by Dagger, hosts the injectors of its fragments, attaches
 * itself to its presenter and runs the subclass hooks in a fixed order (see onCreate).
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseView, HasSupportFragmentInjector, HasFragmentInjector {

    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector;

    protected P presenter;

    /**
     * True when the activity is recreated from saved state: the selected tab is then restored
     * and clicked again.
     */
    protected boolean autoClickTab;

    private ViewDelegate viewDelegate;

    private LoadingView loadingView;

    /**
     * Order: Dagger injection, the presenter takes this view and the intent extras, then
     * 1. argument hooks: initParams(extras, isFirst), parseBundle(extras, isRestored),
     *    onInitialize(savedState, isRestored), restoreSelectedTab(savedState, autoClickTab);
     * 2. window: setWindowLayout(), createViewDelegate(), createLoadingView();
     * 3. setContentView(getLayoutId()) and ButterKnife.bind(this); presenter.onCreate(savedState);
     * 4. view hooks: initViews(), initViews(extras, isFirst), initView();
     * 5. listener hooks: registerPreferenceListener(), setupListeners(), initListeners(),
     *    initListener(), onEmptyData();
     * 6. data hooks: initData(), initData(savedState, hasExtras), loadData(), showSkuFragment().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        boolean restored = savedInstanceState != null;
        autoClickTab = restored;
        if (presenter != null) {
            presenter.attachView(this, extras);
        }

        initParams(extras, !restored);
        parseBundle(extras, restored);
        onInitialize(savedInstanceState, restored);
        restoreSelectedTab(savedInstanceState, autoClickTab);

        setWindowLayout();
        viewDelegate = createViewDelegate();
        loadingView = createLoadingView();

        setContentView(getLayoutId());
        ButterKnife.bind(this);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }

        initViews();
        initViews(extras, !restored);
        initView();

        registerPreferenceListener();
        setupListeners();
        initListeners();
        initListener();
        onEmptyData();

        initData();
        initData(savedInstanceState, extras != null);
        loadData();
        showSkuFragment();
    }

    public abstract int getLayoutId();

    /**
     * The intent extras (may be null); isFirst is false when recreated from saved state.
     */
    public void initParams(Bundle arguments, boolean isFirst) {
    }

    /**
     * The intent extras (may be null); isRestored is true when recreated from saved state.
     */
    public void parseBundle(Bundle savedInstanceState, boolean isRestored) {
    }

    public void onInitialize(Bundle savedInstanceState, boolean isRestored) {
    }

    public void restoreSelectedTab(Bundle savedInstanceState, boolean autoClickTab) {
    }

    public void setWindowLayout() {
    }

    protected ViewDelegate createViewDelegate() {
        return null;
    }

    protected LoadingView createLoadingView() {
        return null;
    }

    public void initViews() {
    }

    /**
     * The intent extras (may be null); isFirst is false when recreated from saved state.
     */
    public void initViews(Bundle arguments, boolean isFirst) {
    }

    public void initView() {
    }

    public void registerPreferenceListener() {
    }

    public void setupListeners() {
    }

    public void initListeners() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * The saved state (null on a first start); hasArguments tells whether the intent had
     * extras.
     */
    public void initData(Bundle savedInstanceState, boolean hasArguments) {
    }

    public void loadData() {
    }

    /**
     * Listener hook, after initListener().
     */
    public void onEmptyData() {
    }

    /**
     * Data hook, after loadData(): starts the page's first load (or adds its content fragment).
     */
    public void showSkuFragment() {
    }

    /**
     * Shows or hides the action bar, when the theme gives one.
     */
    public void setToolbarVisible(boolean visible) {
        if (getSupportActionBar() == null) {
            return;
        }
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }


    /**
     * Colours the status bar (API 21+) with the colour resource colorRes.
     */
    public void setStatusBarColorRes(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showProgress() {
        if (loadingView != null && !isFinishing()) {
            loadingView.show();
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * A finishing or destroyed activity no longer takes presenter updates.
     */
    public boolean isDetached() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.setUserVisible(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.setUserVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return frameworkFragmentInjector;
    }
}
