/*
 * Builds TrainNextModel instances. createInstance constructs an empty model and runs the stored
 * members injector over it, so networkClient and cache are set before it is returned; get
 * delegates to createInstance.
 */
package com.priletor.imgroupchat.train.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TrainNextModelFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MembersInjector<TrainNextModel> modelProvider;

    static {
        // Set to true, so the constructor accepts a null injector without error.
        assertionsDisabled = true;
    }

    @Override
    public Object get() {
        return createInstance();
    }

    public TrainNextModel createInstance() {
        return MembersInjectors.injectMembers(this.modelProvider, new TrainNextModel());
    }

    public TrainNextModelFactory(MembersInjector<TrainNextModel> modelProvider) {
        if (assertionsDisabled || modelProvider != null) {
            this.modelProvider = modelProvider;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<TrainNextModel> create(MembersInjector<TrainNextModel> modelProvider) {
        return new TrainNextModelFactory(modelProvider);
    }
}
