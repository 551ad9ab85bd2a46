/*
 * Fills an ArkPresenter's inherited dependencies: its context, network client and data storage.
 * Each is passed as a provider to the static injectors of the base model and base request
 * presenter. The three providers are held from construction, and inject can then be applied to any
 * number of presenters.
 */
package com.calravo.chuchubang.main.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.core.data.storage.DataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArkPresenterMembersInjector implements MembersInjector {
  private static final boolean assertionsDisabled;
  private final Provider<Context> context;
  private final Provider<ApiClient> networkManager;
  private final Provider<DataStorage> cache;

  static {
    // The flag stays true, so none of the constructor's null checks throw.
    assertionsDisabled = true;
  }

  @Override
  public void injectMembers(Object o) {
    inject((ArkPresenter) o);
  }

  public ArkPresenterMembersInjector(
      Provider<Context> context,
      Provider<ApiClient> networkManager,
      Provider<DataStorage> cache) {
    if (!assertionsDisabled && context == null) {
      throw new AssertionError();
    }
    this.context = context;
    if (!assertionsDisabled && networkManager == null) {
      throw new AssertionError();
    }
    this.networkManager = networkManager;
    if (!assertionsDisabled && cache == null) {
      throw new AssertionError();
    }
    this.cache = cache;
  }

  public static MembersInjector<ArkPresenter> create(
      Provider<Context> context,
      Provider<ApiClient> networkManager,
      Provider<DataStorage> cache) {
    return new ArkPresenterMembersInjector(context, networkManager, cache);
  }

  public void inject(ArkPresenter instance) {
    // A null target is rejected before any provider is handed to the base injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context goes through the base model injector, and the client and storage go through the
    // base request presenter injector, in that order.
    BaseModelMembersInjector.injectContext(instance, context);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkManager);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, cache);
  }
}
