/*
 * Builds TrainSignStatusModel instances. createInstance constructs a bare model and runs the
 * stored members injector over it, so networkClient is set before the model is returned. get
 * returns that same result as an Object for the factory interface.
 */
package com.priletor.imgroupchat.train.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TrainSignStatusModelFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MembersInjector<TrainSignStatusModel> modelProvider;

    static {
        // Set to true, so a null injector passes the constructor check and is kept.
        assertionsDisabled = true;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public TrainSignStatusModel createInstance() {
        return MembersInjectors.injectMembers(this.modelProvider, new TrainSignStatusModel());
    }

    public TrainSignStatusModelFactory(MembersInjector<TrainSignStatusModel> modelProvider) {
        if (assertionsDisabled || modelProvider != null) {
            this.modelProvider = modelProvider;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<TrainSignStatusModel> create(MembersInjector<TrainSignStatusModel> modelProvider) {
        return new TrainSignStatusModelFactory(modelProvider);
    }
}
