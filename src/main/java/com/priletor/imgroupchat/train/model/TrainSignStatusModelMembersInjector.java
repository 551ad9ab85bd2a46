/*
 * Sets a TrainSignStatusModel's networkClient from one provider. inject rejects a null model with
 * NullPointerException and then calls the provider's get. Each injection therefore receives
 * whatever the provider returns at that moment. injectMembers casts its argument and delegates to
 * inject.
 */
package com.priletor.imgroupchat.train.model;

import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainSignStatusModelMembersInjector implements MembersInjector {
    private static final boolean assertionsDisabled;
    private final Provider<ApiClient> networkClientProvider;

    static {
        // Set to true, so the constructor never throws for a null provider.
        assertionsDisabled = true;
    }

    @Override
    public void injectMembers(Object instance) {
        inject((TrainSignStatusModel) instance);
    }

    public TrainSignStatusModelMembersInjector(Provider<ApiClient> networkClientProvider) {
        if (assertionsDisabled || networkClientProvider != null) {
            this.networkClientProvider = networkClientProvider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<TrainSignStatusModel> create(Provider<ApiClient> networkClientProvider) {
        return new TrainSignStatusModelMembersInjector(networkClientProvider);
    }

    public void inject(TrainSignStatusModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.networkClient = this.networkClientProvider.get();
    }
}
