/*
 * Fills BaseResponsePresenter's storage field from a provider by a direct write, which needs the
 * field to stay visible to this package.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.core.data.storage.DataStorage;

import javax.inject.Provider;

/**
 * Injects the fields declared by BaseResponsePresenter.
 */
public final class BaseResponsePresenter_MembersInjector {

    private BaseResponsePresenter_MembersInjector() {
    }

    public static void injectDataStorage(BaseResponsePresenter instance, Provider<? extends DataStorage> storageProvider) {
        instance.storage = storageProvider.get();
    }
}
