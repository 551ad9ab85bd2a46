/*
 * Fills in a ProductDetailModel's dependencies for Dagger. It holds providers for Context,
 * ApiClient and DataStorage and, in injectMembers, passes them in that order to the base classes'
 * inject helpers. The model's request methods do nothing while networkClient is null, so they
 * depend on this injection having run.
 */
package com.priletor.microshop.productdetail.fragment.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailModel_MembersInjector implements MembersInjector<ProductDetailModel> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiClient> networkProvider;
  private final Provider<DataStorage> dataStorageProvider;

  public ProductDetailModel_MembersInjector(
      Provider<Context> contextProvider, 
      Provider<ApiClient> networkProvider, 
      Provider<DataStorage> dataStorageProvider) {
    // These asserts act only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, during injection.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
  }

  public static MembersInjector<ProductDetailModel> create(
      Provider<Context> contextProvider, 
      Provider<ApiClient> networkProvider, 
      Provider<DataStorage> dataStorageProvider) {
      // Static factory equivalent to the constructor.
      return new ProductDetailModel_MembersInjector(contextProvider, networkProvider, dataStorageProvider);
  }

  @Override
  public void injectMembers(ProductDetailModel instance) {
    // A null instance is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseModelMembersInjector.injectContext(instance, contextProvider);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkProvider);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, dataStorageProvider);
  }
}
