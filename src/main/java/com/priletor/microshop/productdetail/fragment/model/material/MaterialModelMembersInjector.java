/*
 * Fills a MaterialModel's context, API client and data storage from three providers by passing
 * each provider to static helpers on the base-model and business-model injectors. create wraps the
 * constructor, and injectMembers casts its Object argument to MaterialModel before forwarding to
 * injectFields, so any other type throws ClassCastException.
 */
package com.priletor.microshop.productdetail.fragment.model.material;

import android.content.Context;

import com.priletor.basebusiness.mvp.BusinessModelMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaterialModelMembersInjector implements MembersInjector {
  /**
   * Fixed at true in the static block, so every null check guarded by !assertionsDisabled in the
   * constructor is skipped and a null provider is stored as given.
   */
  private static final boolean assertionsDisabled;

  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> requestManagerProvider;

  private final Provider<DataStorage> storeProvider;

  static {
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(Object target) {
    injectFields((MaterialModel) target);
  }

        public MaterialModelMembersInjector(Provider<Context> contextProvider,Provider<ApiClient> requestManagerProvider,Provider<DataStorage> storeProvider) {
    if (!assertionsDisabled && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!assertionsDisabled && requestManagerProvider == null) {
      throw new AssertionError();
    }
    this.requestManagerProvider = requestManagerProvider;
    if (!assertionsDisabled && storeProvider == null) {
      throw new AssertionError();
    }
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<MaterialModel> create(Provider<Context> contextProvider,
      Provider<ApiClient> requestManagerProvider,
      Provider<DataStorage> storeProvider) {
    return new MaterialModelMembersInjector(contextProvider, requestManagerProvider, storeProvider);
  }

  /**
   * A null instance is rejected before any helper runs. The context is injected first, then the
   * API client and storage, and each helper receives the provider itself rather than a resolved
   * value.
   */
  public void injectFields(MaterialModel instance) {
        if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  BaseModelMembersInjector.injectContext(instance,contextProvider);
  BusinessModelMembersInjector.injectApiClient(instance,requestManagerProvider);
  BusinessModelMembersInjector.injectDataStorage(instance,storeProvider);
  }

}
