/*
 * Fills a ProductQrPresenter's injected fields from five providers. The shared base-presenter
 * injectors set the view, model and context, and the base response-presenter injector sets the
 * data storage. The apiService field is then written directly, which works because that field is
 * not private and both classes share a package. Injection runs on an existing instance and never
 * creates one; ProductQrPresenter_Factory supplies the instance.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductQrPresenter_MembersInjector implements MembersInjector<ProductQrPresenter> {

    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    /**
     * One provider per injected value; create and the constructor take them in this order: view,
     * model, context, storage, API client.
     */
    private final Provider<ProductDetailContract.ProductDetailErrorView> viewProvider;

    private final Provider<QrPresenter> modelProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DataStorage> storeProvider;

    private final Provider<ApiClient> apiServiceProvider;

    public ProductQrPresenter_MembersInjector(Provider<ProductDetailContract.ProductDetailErrorView> viewProvider,
            Provider<QrPresenter> modelProvider, Provider<Context> contextProvider,
            Provider<DataStorage> storeProvider, Provider<ApiClient> apiServiceProvider) {
        assert assertionsOff || viewProvider != null;
        this.viewProvider = viewProvider;
        assert assertionsOff || modelProvider != null;
        this.modelProvider = modelProvider;
        assert assertionsOff || contextProvider != null;
        this.contextProvider = contextProvider;
        assert assertionsOff || storeProvider != null;
        this.storeProvider = storeProvider;
        assert assertionsOff || apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<ProductQrPresenter> create(Provider<ProductDetailContract.ProductDetailErrorView> viewProvider,
            Provider<QrPresenter> modelProvider, Provider<Context> contextProvider,
            Provider<DataStorage> storeProvider, Provider<ApiClient> apiServiceProvider) {
        return new ProductQrPresenter_MembersInjector(
                viewProvider, modelProvider, contextProvider, storeProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(ProductQrPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * A null instance throws NullPointerException before any field is set. Order follows the class
     * hierarchy: base presenter fields first, then the response presenter's storage, then this
     * class's own API client.
     */
    public void injectPresenter(ProductQrPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectView(instance, viewProvider);
        BasePresenter_MembersInjector.injectModel(instance, modelProvider);
        BasePresenter_MembersInjector.injectContext(instance, contextProvider);
        BaseResponsePresenter_MembersInjector.injectDataStorage(instance, storeProvider);
        // The client is read from its provider once per injection; shareImages later passes this
        // same client to ShareHelper.downloadImages.
        instance.apiService = apiServiceProvider.get();
    }

}
