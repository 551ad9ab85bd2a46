/*
 * Sets BaseActivity's dataStorage from a provider by writing the field directly, so that field
 * must stay visible to this package.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.core.data.storage.DataStorage;

import javax.inject.Provider;

/**
 * Injects the fields declared by BaseActivity.
 */
public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static void injectDataStorage(BaseActivity instance, Provider<? extends DataStorage> dataStorageProvider) {
        instance.dataStorage = dataStorageProvider.get();
    }
}
