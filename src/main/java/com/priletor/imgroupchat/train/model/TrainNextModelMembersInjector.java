/*
 * Fills a TrainNextModel's package-visible networkClient and cache fields from two providers.
 * create and the constructor store the providers. inject, reached directly or through
 * injectMembers, calls get on each provider at injection time, so each model receives whatever the
 * providers return at that moment.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainNextModelMembersInjector implements MembersInjector {
    private static final boolean assertionsDisabled;
    private final Provider<ApiClient> networkClientProvider;
    private final Provider<DataStorage> cacheProvider;

    static {
        // Set to true, so both constructor checks pass even for null providers.
        assertionsDisabled = true;
    }

    @Override
    public void injectMembers(Object instance) {
        // Any other object type fails the cast with ClassCastException.
        inject((TrainNextModel) instance);
    }

    public TrainNextModelMembersInjector(Provider<ApiClient> networkClientProvider, Provider<DataStorage> cacheProvider) {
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

    public static MembersInjector<TrainNextModel> create(Provider<ApiClient> networkClientProvider, Provider<DataStorage> cacheProvider) {
        return new TrainNextModelMembersInjector(networkClientProvider, cacheProvider);
    }

    public void inject(TrainNextModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields must be set before fetchNextTrain or loadNextTrain, which use them without
        // null checks.
        instance.networkClient = this.networkClientProvider.get();
        instance.cache = this.cacheProvider.get();
    }
}
