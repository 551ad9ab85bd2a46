/*
 * Injects a TrainPresenter with a context, a network client and data storage taken from three
 * providers. create and the constructor store the providers. injectMembers casts its argument and
 * delegates to inject. inject passes each provider to a base-class injector helper instead of
 * setting fields itself.
 */
package com.priletor.imgroupchat.train.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainModelMembersInjector implements MembersInjector {
    private static final boolean assertionsDisabled;
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> networkClientProvider;
    private final Provider<DataStorage> cacheProvider;

    static {
        // Set to true, so every null check in the constructor passes and the providers are stored
        // even when null.
        assertionsDisabled = true;
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a TrainPresenter fails here with ClassCastException before
        // anything is injected.
        inject((TrainPresenter) instance);
    }

    public TrainModelMembersInjector(Provider<Context> contextProvider, Provider<ApiClient> networkClientProvider, Provider<DataStorage> cacheProvider) {
        if (assertionsDisabled || contextProvider != null) {
            this.contextProvider = contextProvider;
            if (assertionsDisabled || networkClientProvider != null) {
                this.networkClientProvider = networkClientProvider;
                if (assertionsDisabled || cacheProvider != null) {
                    this.cacheProvider = cacheProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static MembersInjector<TrainPresenter> create(Provider<Context> contextProvider, Provider<ApiClient> networkClientProvider, Provider<DataStorage> cacheProvider) {
        return new TrainModelMembersInjector(contextProvider, networkClientProvider, cacheProvider);
    }

    public void inject(TrainPresenter instance) {
        // A null instance fails fast, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The context goes through the base model helper, while the network client and storage go
        // through the request-presenter helper; each helper receives the provider itself, not a
        // value.
        BaseModelMembersInjector.injectContext(instance, this.contextProvider);
        BaseRequestPresenterMembersInjector.injectNetworkClient(instance, this.networkClientProvider);
        BaseRequestPresenterMembersInjector.injectDataStorage(instance, this.cacheProvider);
    }
}
