/*
 * Copies a network client and a data storage from two providers into a CartNumPresenter's
 * package-visible fields.
 */
package com.calravo.chuchubang.main.presenter;

import com.priletor.core.network.client.ApiClient;
import com.priletor.core.data.storage.DataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartNumPresenterMembersInjector implements MembersInjector {
  private static final boolean assertionsDisabled;
  private final Provider<ApiClient> networkProvider;
  private final Provider<DataStorage> cacheProvider;

  static {
    // With the flag always true, neither constructor check runs.
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(Object o) {
    inject((CartNumPresenter) o);
  }

  public CartNumPresenterMembersInjector(
      Provider<ApiClient> networkProvider, Provider<DataStorage> cacheProvider) {
    if (!assertionsDisabled && networkProvider == null) {
      throw new AssertionError();
    }
    this.networkProvider = networkProvider;
    if (!assertionsDisabled && cacheProvider == null) {
      throw new AssertionError();
    }
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<CartNumPresenter> create(
      Provider<ApiClient> networkProvider, Provider<DataStorage> cacheProvider) {
    return new CartNumPresenterMembersInjector(networkProvider, cacheProvider);
  }

  public void inject(CartNumPresenter instance) {
    // A null target throws before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each inject call takes current values from the providers, so whether presenters share
    // instances depends on how those providers are scoped.
    instance.network = networkProvider.get();
    instance.cache = cacheProvider.get();
  }
}
