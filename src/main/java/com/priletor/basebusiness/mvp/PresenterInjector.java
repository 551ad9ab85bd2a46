/*
 * Gives a baserv BasePresenter its list model and DataStorage through the presenter's setters. The
 * model provider may yield any BaseListModel subtype. Each method queries its provider once.
 */
package com.priletor.basebusiness.mvp;

import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.baserv.presenter.BasePresenter;
import com.priletor.core.data.storage.DataStorage;

import javax.inject.Provider;

/**
 * Injects the fields declared by the list presenter (baserv BasePresenter).
 */
public final class PresenterInjector {

    private PresenterInjector() {
    }

    public static void injectModel(BasePresenter instance, Provider<? extends BaseListModel> modelProvider) {
        instance.setDataModel(modelProvider.get());
    }

    public static void injectDataStorage(BasePresenter instance, Provider<? extends DataStorage> storageProvider) {
        instance.setStorage(storageProvider.get());
    }
}
