/*
 * A Dagger members injector that fills GroupDetailModel's inherited dependencies from three
 * providers. The context goes into the base presenter layer, and the API client and data storage
 * into the request-presenter layer. Each injection reads its provider at the moment it runs.
 */
package com.priletor.imgroupchat.groupinfo.groupdetail.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDetailModelMembersInjector implements MembersInjector<GroupDetailModel> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiClient> networkProvider;
  private final Provider<DataStorage> storeProvider;

  public GroupDetailModelMembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider,
      Provider<DataStorage> storeProvider) {
    // These null checks only fire when assertions are enabled at runtime.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public void injectMembers(GroupDetailModel instance) {
    // Both paths go through injectPresenter, so the null check and the injection order apply to
    // every caller.
    injectPresenter(instance);
  }

  public static MembersInjector<GroupDetailModel> create(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider,
      Provider<DataStorage> storeProvider) {
    return new GroupDetailModelMembersInjector(contextProvider, networkProvider, storeProvider);
  }

  public void injectPresenter(GroupDetailModel instance) {
    // A null target fails at once with a clear message instead of failing inside the delegated
    // injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context is set first by the base presenter's injector. The request-presenter injector
    // then sets networkClient and the data storage used by the model's network calls.
    com.priletor.core.mvp.presenter.BasePresenterMembersInjector.injectContext(instance, contextProvider);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkProvider);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, storeProvider);
  }
}
