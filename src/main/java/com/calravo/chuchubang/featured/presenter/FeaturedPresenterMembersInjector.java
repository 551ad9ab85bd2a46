/*
 * Fills a FeaturedPresenter's dependencies from six providers. The view, list model, context and
 * data storage go through the shared base injectors, while the QR model and API client are
 * assigned straight to the presenter's package-visible fields. The factory calls it right after
 * construction, so these fields are still null inside the presenter's constructor and can be used
 * only from onCreate on.
 */
package com.calravo.chuchubang.featured.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.PresenterInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.calravo.chuchubang.featured.model.FeaturedListModel;
import com.calravo.chuchubang.featured.model.QrModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeaturedPresenterMembersInjector implements MembersInjector {
    private static final boolean assertionsOff;

    static {
        // With the flag set to true, none of the constructor's null checks on providers ever
        // throws, and a null provider is stored as given.
        assertionsOff = true;
    }

    private final Provider<FeaturedContract.FeaturedView> viewProvider;
    private final Provider<FeaturedListModel> listModelProvider;
    private final Provider<Context> contextProvider;
    private final Provider<DataStorage> dataStorageProvider;
    private final Provider<QrModel> qrModelProvider;
    private final Provider<ApiClient> apiClientProvider;

    @Override
    public void injectMembers(Object instance) {
        injectPresenter((FeaturedPresenter) instance);
    }

    public FeaturedPresenterMembersInjector(
            Provider<FeaturedContract.FeaturedView> viewProvider,
            Provider<FeaturedListModel> listModelProvider,
            Provider<Context> contextProvider, Provider<DataStorage> dataStorageProvider, Provider<QrModel> qrModelProvider, Provider<ApiClient> apiClientProvider) {
        if (!assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!assertionsOff && listModelProvider == null) {
            throw new AssertionError();
        }
        this.listModelProvider = listModelProvider;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsOff && dataStorageProvider == null) {
            throw new AssertionError();
        }
        this.dataStorageProvider = dataStorageProvider;
        if (!assertionsOff && qrModelProvider == null) {
            throw new AssertionError();
        }
        this.qrModelProvider = qrModelProvider;
        if (!assertionsOff && apiClientProvider == null) {
            throw new AssertionError();
        }
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<FeaturedPresenter> create(
            Provider<FeaturedContract.FeaturedView> viewProvider,
            Provider<FeaturedListModel> listModelProvider,
            Provider<Context> contextProvider, Provider<DataStorage> dataStorageProvider, Provider<QrModel> qrModelProvider, Provider<ApiClient> apiClientProvider) {
        return new FeaturedPresenterMembersInjector(
                viewProvider, listModelProvider, contextProvider, dataStorageProvider, qrModelProvider, apiClientProvider);

    }

    public void injectPresenter(FeaturedPresenter instance) {
        // A null instance stops at this explicit exception before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectView(instance, viewProvider);
        PresenterInjector.injectModel(instance, listModelProvider);
        BasePresenter_MembersInjector.injectContext(instance, contextProvider);
        PresenterInjector.injectDataStorage(instance, dataStorageProvider);
        // Each call asks these two providers for a value anew, so whether presenters share a QR
        // model or API client depends on the provider's binding. onCreate attaches the presenter's
        // callback to this QR model, and the API client becomes the downloader used for image
        // downloads and checked by share.
        instance.model = qrModelProvider.get();
        instance.downloader = apiClientProvider.get();
    }
}
