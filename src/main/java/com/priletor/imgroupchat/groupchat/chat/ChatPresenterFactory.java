package com.priletor.imgroupchat.groupchat.chat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a ChatModel with its no-argument constructor and runs the members injector on it, so
 * api and the base context are set before it is returned.
 */
public final class ChatPresenterFactory implements Factory<ChatModel> {
  private final MembersInjector<ChatModel> chatPresenterMembersInjector;

  public ChatPresenterFactory(MembersInjector<ChatModel> chatPresenterMembersInjector) {
    // Only checked when assertions are enabled. Otherwise a null is stored as is.
    assert chatPresenterMembersInjector != null;
    this.chatPresenterMembersInjector = chatPresenterMembersInjector;
  }

  @Override
  public ChatModel get() {
    return MembersInjectors.injectMembers(chatPresenterMembersInjector, new ChatModel());
  }

  public static Factory<ChatModel> create(MembersInjector<ChatModel> chatPresenterMembersInjector) {
    return new ChatPresenterFactory(chatPresenterMembersInjector);
  }
}
