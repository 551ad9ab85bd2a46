/*
 * Sets a fragment's presenter field from a javax.inject Provider, through a static helper that is
 * never instantiated.
 */
package com.priletor.core.mvp.v.fragment;

import com.priletor.core.mvp.presenter.BasePresenter;

import javax.inject.Provider;

/**
 * Injects the presenter of a BaseMvpFragment.
 */
public final class BaseMvpFragment_MembersInjector {

    private BaseMvpFragment_MembersInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseMvpFragment<P> instance, Provider<P> presenterProvider) {
        // Calls get() once per injection, so whether fragments share one presenter depends on the
        // provider passed in.
        instance.presenter = presenterProvider.get();
    }
}
