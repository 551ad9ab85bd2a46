/*
 * Injects a QrModel's context through the shared base helper and assigns networkClient directly
 * from its provider, which works because that field is package-private in this same package. Each
 * injectMembers call reads the providers again.
 */
package com.calravo.chuchubang.featured.model;

import android.content.Context;

import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QrModelMembersInjector implements MembersInjector<QrModel> {

    private final Provider<Context> contextProvider;

    private final Provider<ApiClient> networkClientProvider;

    public QrModelMembersInjector(Provider<Context> contextProvider,
                                  Provider<ApiClient> networkClientProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert networkClientProvider != null;
        this.networkClientProvider = networkClientProvider;
    }

    public static MembersInjector<QrModel> create(
            Provider<Context> contextProvider,
            Provider<ApiClient> networkClientProvider) {
        return new QrModelMembersInjector(contextProvider, networkClientProvider);
    }

    @Override
    public void injectMembers(QrModel instance) {
        // A null instance is rejected before any provider is touched, so no dependency is fetched
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseModelMembersInjector.injectContext(instance, contextProvider);
        instance.networkClient = networkClientProvider.get();
    }
}
