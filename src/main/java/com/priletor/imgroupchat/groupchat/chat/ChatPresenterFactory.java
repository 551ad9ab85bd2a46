/*
 * Builds a ChatPresenter for dagger: get() calls the no-argument constructor and passes the new
 * object through the members injector, which sets its context and api, so each instance returned
 * is already injected; create() only wraps the injector.
 */
package com.priletor.imgroupchat.groupchat.chat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatPresenterFactory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> chatPresenterMembersInjector;

  public ChatPresenterFactory(MembersInjector<ChatPresenter> chatPresenterMembersInjector) {
    assert chatPresenterMembersInjector != null;
    this.chatPresenterMembersInjector = chatPresenterMembersInjector;
  }

  @Override
  public ChatPresenter get() {
    return MembersInjectors.injectMembers(chatPresenterMembersInjector, new ChatPresenter());
  }

  public static Factory<ChatPresenter> create(MembersInjector<ChatPresenter> chatPresenterMembersInjector) {
    return new ChatPresenterFactory(chatPresenterMembersInjector);
  }
}
