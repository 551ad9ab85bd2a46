/*
 * Dagger factory for ProductQrPresenter: each get call builds a new presenter with the no-argument
 * constructor and runs the held members injector on it. As a result, view, model, context, storage
 * and API client are set before the instance is returned.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory used to generate new Presenter object
 * */
public final class ProductQrPresenter_Factory implements Factory<ProductQrPresenter> {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final MembersInjector<ProductQrPresenter> presenterProvider;

    public ProductQrPresenter_Factory(MembersInjector<ProductQrPresenter> presenterProvider) {
        assert assertionsOff || presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ProductQrPresenter get() {
        return createPresenter();
    }

    public ProductQrPresenter createPresenter() {
        // Nothing is cached, so each call yields a separate presenter.
        return MembersInjectors.injectMembers(presenterProvider, new ProductQrPresenter());
    }

    public static Factory<ProductQrPresenter> create(MembersInjector<ProductQrPresenter> presenterProvider) {
        return new ProductQrPresenter_Factory(presenterProvider);
    }

}
