package com.priletor.core.mvp.model;

import android.content.Context;

import javax.inject.Provider;

/**
 * Injects the fields declared by BaseModel.
 */
public final class BaseModelMembersInjector {

    private BaseModelMembersInjector() {
    }

    public static void injectContext(BaseModel instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }
}
