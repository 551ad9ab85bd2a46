/*
 * Dagger-style members injector for ProductDetailActivityModel that keeps three providers.
 * injectMembers forwards to injectFields, which refuses a null instance and then uses the shared
 * base injectors to set the context, network client and data storage, in that order. The static
 * create method is the factory entry point.
 */
package com.priletor.microshop.productdetail.activity.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in the context, API client and data storage of a ProductDetailActivityModel, and also its
 * tokenStore.
 */
public final class ProductDetailPresenterInjector implements MembersInjector<ProductDetailActivityModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> networkProvider;
    private final Provider<DataStorage> cacheProvider;

    @Override
    public void injectMembers(ProductDetailActivityModel instance) {
        injectFields(instance);
    }

    public ProductDetailPresenterInjector(Provider<Context> contextProvider,
                                       Provider<ApiClient> networkProvider,
                                       Provider<DataStorage> cacheProvider) {
        // Asserts run only with assertions enabled; otherwise a null provider is accepted and
        // fails later, when get is called during injection.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    public static MembersInjector<ProductDetailActivityModel> create(Provider<Context> contextProvider,
                                                   Provider<ApiClient> networkProvider,
                                                   Provider<DataStorage> cacheProvider) {
        return new ProductDetailPresenterInjector(contextProvider, networkProvider, cacheProvider);
    }

    public void injectFields(ProductDetailActivityModel instance) {
        if (instance == null) {
            // Matches the NullPointerException the MembersInjector contract expects for a null
            // target.
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseModelMembersInjector.injectContext(instance, this.contextProvider);
            BaseRequestPresenterMembersInjector.injectNetworkClient(instance, this.networkProvider);
            BaseRequestPresenterMembersInjector.injectDataStorage(instance, this.cacheProvider);
            // A separate get call, so tokenStore is the same object as the injected data storage
            // only if the provider returns a shared instance.
            instance.tokenStore = cacheProvider.get();
        }
    }
}
