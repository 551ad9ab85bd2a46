/*
 * Sets BaseFragment's package-private dataStorage from a provider by writing the field directly,
 * so the field must keep that visibility.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.core.data.storage.DataStorage;

import javax.inject.Provider;

/**
 * Injects the fields declared by BaseFragment.
 */
public final class BaseBusinessFragment_MembersInjector {

    private BaseBusinessFragment_MembersInjector() {
    }

    public static void injectDataStorage(BaseFragment instance, Provider<? extends DataStorage> dataStorageProvider) {
        // Each call asks the provider again; a provider that is not scoped may hand out a new
        // instance every time.
        instance.dataStorage = dataStorageProvider.get();
    }
}
