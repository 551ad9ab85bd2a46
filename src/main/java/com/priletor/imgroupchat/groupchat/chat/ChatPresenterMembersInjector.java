/*
 * Dagger members injector for ChatPresenter. The constructor and create() only store the two
 * providers. Each injectMembers call reads them again, handing the context provider to
 * BaseModelMembersInjector and assigning networkProvider.get() to api.
 */
package com.priletor.imgroupchat.groupchat.chat;

import android.content.Context;

import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the base model's context through BaseModelMembersInjector and sets the
 * package-private api field directly. That is why this class sits in the model's package.
 */
public final class ChatPresenterMembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<ApiClient> networkProvider;

  public ChatPresenterMembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // A null instance throws before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseModelMembersInjector.injectContext(instance, contextProvider);
    instance.api = networkProvider.get();
  }

  public static MembersInjector<ChatPresenter> create(
      Provider<Context> contextProvider,
      Provider<ApiClient> networkProvider) {
    return new ChatPresenterMembersInjector(contextProvider, networkProvider);
  }
}
