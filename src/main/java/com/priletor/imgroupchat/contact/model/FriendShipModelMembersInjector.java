/*
 * Fills the injected fields of a FriendShipModel from three providers. The context goes through
 * BaseModelMembersInjector, and the network client and data storage go through
 * BaseRequestPresenterMembersInjector. The providers are captured once at construction and used
 * again on each injectMembers call.
 */
package com.priletor.imgroupchat.contact.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FriendShipModelMembersInjector implements MembersInjector<FriendShipModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> networkProvider;

  private final Provider<DataStorage> coreProvider;

  public FriendShipModelMembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider,
      Provider<DataStorage> coreProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise null providers are
    // accepted here as given.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  @Override
  public void injectMembers(FriendShipModel instance) {
    // Injecting into null fails at once with a NullPointerException, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.priletor.core.mvp.model.BaseModelMembersInjector.injectContext(instance, contextProvider);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkProvider);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, coreProvider);
  }

  public static MembersInjector<FriendShipModel> create(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider,
      Provider<DataStorage> coreProvider) {
    return new FriendShipModelMembersInjector(contextProvider, networkProvider, coreProvider);
  }
}
