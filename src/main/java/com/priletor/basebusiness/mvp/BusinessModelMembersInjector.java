/*
 * Gives a BaseListModel its ApiClient and DataStorage through the model's setters rather than by
 * writing fields, so those fields can stay private. Each method queries its provider once per
 * call.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;

import javax.inject.Provider;

/**
 * Injects the fields declared by the list model (BaseListModel).
 */
public final class BusinessModelMembersInjector {

    private BusinessModelMembersInjector() {
    }

    public static void injectApiClient(BaseListModel instance, Provider<ApiClient> apiClientProvider) {
        instance.setApiClient(apiClientProvider.get());
    }

    public static void injectDataStorage(BaseListModel instance, Provider<? extends DataStorage> storageProvider) {
        instance.setDataStorage(storageProvider.get());
    }
}
