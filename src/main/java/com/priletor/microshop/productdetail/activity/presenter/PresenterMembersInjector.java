/*
 * Injects a ProductDetailPresenter. create or the constructor stores six providers, and
 * injectMembers casts the target and passes it to injectPresenter. That method fills the inherited
 * view, model, context and data storage through the base injectors, then sets the presenter's own
 * dataHelper, qrModel and networkManager fields. ProductDetailPresenterFactory runs this on each
 * new presenter. It must happen before onCreate, so that onCreate finds qrModel and registers its
 * callback.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.activity.model.ProductDetailActivityModel;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.activity.view.ProductDetailContract.ProductDetailView;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector {
    private final Provider<ProductDetailView> viewProvider;
    private final Provider<ProductDetailActivityModel> modelProvider;
    private final Provider<Context> contextProvider;

    private final Provider<DataStorage> helperProvider;
    private final Provider<QrPresenter> qrModelProvider;
    private final Provider<ApiClient> networkProvider;

    @Override
    public void injectMembers(Object o) {
        // Any target that is not a ProductDetailPresenter throws ClassCastException here.
        injectPresenter((ProductDetailPresenter) o);
    }

    public PresenterMembersInjector(Provider<ProductDetailView> viewProvider,
                                         Provider<ProductDetailActivityModel> modelProvider,
                                         Provider<Context> contextProvider,
                                         Provider<DataStorage> helperProvider,
                                         Provider<QrPresenter> qrModelProvider,
                                         Provider<ApiClient> networkProvider
                                        ) {
        // These asserts run only when assertions are enabled; without them a null provider is kept
        // and fails at injectPresenter.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;

        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert qrModelProvider != null;
        this.qrModelProvider = qrModelProvider;

        assert networkProvider != null;
        this.networkProvider = networkProvider;
    }

    public static MembersInjector<ProductDetailPresenter> create(Provider<ProductDetailView> viewProvider,
                                                                      Provider<ProductDetailActivityModel> modelProvider,
                                                                      Provider<Context> contextProvider,
                                                                      Provider<DataStorage> helperProvider,
                                                                      Provider<QrPresenter> qrModelProvider,
                                                                      Provider<ApiClient> networkProvider

    ) {
        // The argument order must match the constructor: view, model, context, storage, QR model,
        // network.
        return new PresenterMembersInjector(viewProvider, modelProvider, contextProvider, helperProvider, qrModelProvider, networkProvider);
    }

    /**
     * A null target throws. The base fields come first: view, model and context through
     * BasePresenter_MembersInjector, then the data storage through the response-presenter base.
     */
    public void injectPresenter(ProductDetailPresenter mInstance) {
        if (mInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenter_MembersInjector.injectView(mInstance, viewProvider);
        BasePresenter_MembersInjector.injectModel(mInstance, modelProvider);
        BasePresenter_MembersInjector.injectContext(mInstance, contextProvider);

        BaseResponsePresenter_MembersInjector.injectDataStorage(mInstance, helperProvider);
        // helperProvider.get() runs a second time here, so dataHelper is the same object the base
        // received only if the provider returns a shared instance.
        mInstance.dataHelper = helperProvider.get();
        // qrModel is the QR model whose callback onCreate sets. It must be injected before onCreate,
        // or no callback is set.
        mInstance.qrModel = qrModelProvider.get();

        // shareToWechat and shareToTimeline do nothing while networkManager is null, so leaving
        // this field unset disables sharing without any message.
        mInstance.networkManager = networkProvider.get();
    }

}
