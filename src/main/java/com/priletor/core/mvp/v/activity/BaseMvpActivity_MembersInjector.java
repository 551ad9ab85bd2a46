package com.priletor.core.mvp.v.activity;

import com.priletor.core.mvp.presenter.BasePresenter;

import javax.inject.Provider;

/**
 * Injects the presenter of a BaseMVPActivity.
 */
public final class BaseMvpActivity_MembersInjector {

    private BaseMvpActivity_MembersInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseMVPActivity<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
