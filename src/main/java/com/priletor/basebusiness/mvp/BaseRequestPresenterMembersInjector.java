/*
 * Fills BaseRequestPresenter's networkClient and storage fields from providers by direct field
 * writes, so both fields must stay visible to this package. The two methods are independent and
 * can run in either order.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;

import javax.inject.Provider;

/**
 * Injects the fields declared by BaseRequestPresenter.
 */
public final class BaseRequestPresenterMembersInjector {

    private BaseRequestPresenterMembersInjector() {
    }

    public static void injectNetworkClient(BaseRequestPresenter instance, Provider<ApiClient> networkClientProvider) {
        instance.networkClient = networkClientProvider.get();
    }

    public static void injectDataStorage(BaseRequestPresenter instance, Provider<? extends DataStorage> storageProvider) {
        instance.storage = storageProvider.get();
    }
}
