/*
 * Fills a ProductDetailFragmentPresenter from five providers. The view, model, context and data
 * storage go through static helpers of the base presenter injectors, and the API client and
 * storage are also written directly into the presenter's package-visible fields. create wraps the
 * constructor, and injectMembers casts its Object argument to the presenter type before forwarding
 * to injectFields.
 */
package com.priletor.microshop.productdetail.fragment.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.fragment.model.ProductDetailModel;
import com.priletor.microshop.productdetail.fragment.view.ProductDetailContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductDetailFragmentPresenterMembersInjector implements MembersInjector {
  /**
   * Fixed at true, so the constructor's null checks never throw. A null requestManagerProvider or
   * storeProvider is stored and fails only at the get() calls in injectFields.
   */
  private static final boolean assertionsDisabled;

  private final Provider<ProductDetailContract.GoodsDetailView> viewProvider;

  private final Provider<ProductDetailModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> storeProvider;

  private final Provider<ApiClient> requestManagerProvider;

  static {
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((ProductDetailFragmentPresenter) target);
  }

        public ProductDetailFragmentPresenterMembersInjector(Provider<ProductDetailContract.GoodsDetailView> viewProvider,Provider<ProductDetailModel> modelProvider,Provider<Context> contextProvider,Provider<DataStorage> storeProvider,Provider<ApiClient> requestManagerProvider) {
    if (!assertionsDisabled && viewProvider == null) {
      throw new AssertionError();
    }
    this.viewProvider = viewProvider;
    if (!assertionsDisabled && modelProvider == null) {
      throw new AssertionError();
    }
    this.modelProvider = modelProvider;
    if (!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!assertionsDisabled && storeProvider == null) {
      throw new AssertionError();
    }
    this.storeProvider = storeProvider;
    if (!assertionsDisabled && requestManagerProvider == null) {
      throw new AssertionError();
    }
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<ProductDetailFragmentPresenter> create(
      Provider<ProductDetailContract.GoodsDetailView> viewProvider,
      Provider<ProductDetailModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> storeProvider,
      Provider<ApiClient> requestManagerProvider) {
    return new ProductDetailFragmentPresenterMembersInjector(viewProvider, modelProvider, contextProvider, storeProvider, requestManagerProvider);
  }

  /**
   * A null instance is rejected before any helper runs. storeProvider is used twice here: it is
   * handed to the response-presenter helper, and its get() result is also stored in store.
   */
  public void injectFields(ProductDetailFragmentPresenter instance) {
        if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  BasePresenter_MembersInjector.injectView(instance,viewProvider);
  BasePresenter_MembersInjector.injectModel(instance,modelProvider);
  BasePresenter_MembersInjector.injectContext(instance,contextProvider);
  BaseResponsePresenter_MembersInjector.injectDataStorage(instance,storeProvider);
  // These direct assignments fill requestManager and store. requestMaterial passes both to each
  // MaterialModel it creates, so a presenter used before injectFields would hand over nulls.
  instance.requestManager = requestManagerProvider.get();
  instance.store = storeProvider.get();
  }

}
