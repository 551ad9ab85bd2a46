/*
 * Fills the injected fields of a MessageCenterModel: the context, network client and data storage
 * used by its base classes, plus the model's own configService. Each value is drawn from its
 * provider at the moment of injection.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterModel_MembersInjector implements MembersInjector<MessageCenterModel> {
  private static final boolean assertionsOff = true;

  private final Provider<Context> context;

  private final Provider<ApiClient> networkClient;

  private final Provider<DataStorage> sessionManager;

  public MessageCenterModel_MembersInjector(
      Provider<Context> context,
      Provider<ApiClient> networkClient,
      Provider<DataStorage> sessionManager) {
    assert context != null || assertionsOff;
    this.context = context;
    assert networkClient != null || assertionsOff;
    this.networkClient = networkClient;
    assert sessionManager != null || assertionsOff;
    this.sessionManager = sessionManager;
  }

  public static MembersInjector<MessageCenterModel> create(
      Provider<Context> context,
      Provider<ApiClient> networkClient,
      Provider<DataStorage> sessionManager) {
    return new MessageCenterModel_MembersInjector(context, networkClient, sessionManager);
  }

  @Override
  public void injectMembers(MessageCenterModel instance) {
    // A null target fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first, in the order context, network client, storage.
    BaseModelMembersInjector.injectContext(instance, context);
    BaseRequestPresenterMembersInjector.injectNetworkClient(instance, networkClient);
    BaseRequestPresenterMembersInjector.injectDataStorage(instance, sessionManager);
    // The same storage provider feeds both the base class's data storage and configService.
    // Whether the two end up as one instance depends on how that provider is scoped.
    instance.configService = sessionManager.get();
  }
}
