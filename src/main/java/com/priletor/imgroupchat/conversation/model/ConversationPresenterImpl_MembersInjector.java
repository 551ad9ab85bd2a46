/*
 * Fills a ConversationPresenterImpl's injected members from three providers: the context through
 * the base model's injector, then the api client into requestManager and the storage into
 * keyValueStore. The providers are asked on every injection, so each instance gets whatever they
 * supply at that time.
 */
package com.priletor.imgroupchat.conversation.model;

import android.content.Context;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Injects the conversation list's model: its context and its @Inject client and storage. */
public final class ConversationPresenterImpl_MembersInjector implements MembersInjector<ConversationPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> requestManagerProvider;

  private final Provider<DataStorage> keyValueStoreProvider;

  public ConversationPresenterImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiClient> requestManagerProvider,
      Provider<DataStorage> keyValueStoreProvider) {
    // These asserts run only with assertions enabled, so in a normal run nulls are not caught
    // here.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert requestManagerProvider != null;
    this.requestManagerProvider = requestManagerProvider;
    assert keyValueStoreProvider != null;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  public static MembersInjector<ConversationPresenterImpl> create(
      Provider<Context> contextProvider,
      Provider<ApiClient> requestManagerProvider,
      Provider<DataStorage> keyValueStoreProvider) {
    return new ConversationPresenterImpl_MembersInjector(contextProvider, requestManagerProvider, keyValueStoreProvider);
  }

  @Override
  public void injectMembers(ConversationPresenterImpl instance) {
    // A null instance is rejected up front rather than failing partway through the injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseModelMembersInjector.injectContext(instance, contextProvider);
    instance.requestManager = requestManagerProvider.get();
    instance.keyValueStore = keyValueStoreProvider.get();
  }
}
