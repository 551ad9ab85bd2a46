/*
 * Members injector for QrPresenter. create or the constructor stores a context provider and an
 * ApiClient provider. injectMembers casts its argument and passes it to injectModel, which fills
 * the presenter's context and serviceFactory fields. The providers are read only at injection
 * time, so each injection calls get() on them again.
 */
package com.priletor.microshop.productdetail.activity.model;

import android.content.Context;

import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailModelInjector implements MembersInjector {
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> networkProvider;

    @Override
    public void injectMembers(Object o) {
        // The cast throws ClassCastException for any object that is not a QrPresenter.
        injectModel((QrPresenter) o);
    }

    public DetailModelInjector(Provider<Context> contextProvider,
                                 Provider<ApiClient> networkProvider) {
        // assert runs only when assertions are enabled; otherwise a null provider is stored and
        // fails at the first injection.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
    }

    public static MembersInjector<QrPresenter> create(Provider<Context> contextProvider,
                                                           Provider<ApiClient> networkProvider) {
        return new DetailModelInjector(contextProvider, networkProvider);
    }

    /**
     * A null target throws instead of being skipped. The context is set through BaseModelMembersInjector,
     * then serviceFactory gets one ApiClient taken from the provider on each call.
     */
    public void injectModel(QrPresenter mInstance) {
        if (mInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseModelMembersInjector.injectContext(mInstance, contextProvider);
        mInstance.serviceFactory = networkProvider.get();
    }

}
