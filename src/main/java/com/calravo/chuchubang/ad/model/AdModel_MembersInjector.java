/*
 * Fills an AdModel's inherited fields from three providers it keeps for its whole life. Context
 * goes through the base model injector. The network client and data storage go through the request
 * presenter injector. The same providers are reused for every model injected, so one instance of
 * this class can serve every AdModel.
 */
package com.calravo.chuchubang.ad.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the model's inherited context, network client and storage.
 */
public final class AdModel_MembersInjector implements MembersInjector<AdModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> networkClientProvider;

  private final Provider<DataStorage> storageProvider;

  public AdModel_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkClientProvider,
      Provider<DataStorage> storageProvider) {
    // These asserts check only when assertions are enabled at runtime. Otherwise a null provider
    // is stored here and the failure shows up only when injectMembers uses it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<AdModel> create(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkClientProvider,
      Provider<DataStorage> storageProvider) {
    return new AdModel_MembersInjector(contextProvider, networkClientProvider, storageProvider);
  }

  @Override
  public void injectMembers(AdModel instance) {
    // A null model fails at once, with this message, instead of inside one of the base injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseModelMembersInjector.injectContext(instance, contextProvider);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkClientProvider);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, storageProvider);
  }
}
