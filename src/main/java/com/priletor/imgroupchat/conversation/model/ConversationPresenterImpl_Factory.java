/*
 * Creates ConversationPresenterImpl instances: each get builds a new one and runs the members
 * injector on it, so its injected fields are set before it is returned.
 */
package com.priletor.imgroupchat.conversation.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/** Creates the conversation list's model. */
public final class ConversationPresenterImpl_Factory implements Factory<ConversationPresenterImpl> {
  private final MembersInjector<ConversationPresenterImpl> membersInjector;

  public ConversationPresenterImpl_Factory(MembersInjector<ConversationPresenterImpl> membersInjector) {
    // Only checked when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ConversationPresenterImpl get() {
    return MembersInjectors.injectMembers(membersInjector, new ConversationPresenterImpl());
  }

  public static Factory<ConversationPresenterImpl> create(MembersInjector<ConversationPresenterImpl> membersInjector) {
    return new ConversationPresenterImpl_Factory(membersInjector);
  }
}
