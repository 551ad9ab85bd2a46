/*
 * Fills a FeaturedListModel's dependencies from three providers: the Android context, the API
 * client and the data storage. The constructor checks the providers only when assertions are
 * enabled. injectMembers reads them one at a time, so each call fetches values from the providers
 * again. FeaturedListModelFactory calls injectMembers on each new model right after constructing
 * it.
 */
package com.calravo.chuchubang.featured.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BusinessModelMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturedListModelMembersInjector implements MembersInjector<FeaturedListModel> {

    private final Provider<Context> contextProvider;

    private final Provider<ApiClient> networkClientProvider;

    private final Provider<DataStorage> cacheManagerProvider;

    public FeaturedListModelMembersInjector(Provider<Context> contextProvider,
                                            Provider<ApiClient> networkClientProvider,
                                            Provider<DataStorage> cacheManagerProvider) {
        // Plain asserts run only with assertions enabled; otherwise a null provider is stored as
        // is.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert networkClientProvider != null;
        this.networkClientProvider = networkClientProvider;
        assert cacheManagerProvider != null;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static MembersInjector<FeaturedListModel> create(Provider<Context> contextProvider,
                                                            Provider<ApiClient> networkClientProvider,
                                                            Provider<DataStorage> cacheManagerProvider) {
        return new FeaturedListModelMembersInjector(contextProvider, networkClientProvider, cacheManagerProvider);
    }

    @Override
    public void injectMembers(FeaturedListModel instance) {
        // Rejects a null instance before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseModelMembersInjector.injectContext(instance, contextProvider);
        BusinessModelMembersInjector.injectApiClient(instance, networkClientProvider);
        BusinessModelMembersInjector.injectDataStorage(instance, cacheManagerProvider);
    }
}
