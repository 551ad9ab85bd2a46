package com.priletor.imgroupchat.conversation.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/** Creates the conversation list's model. */
public final class ConversationModel_Factory implements Factory<ConversationModel> {
  private final MembersInjector<ConversationModel> membersInjector;

  public ConversationModel_Factory(MembersInjector<ConversationModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ConversationModel get() {
    return MembersInjectors.injectMembers(membersInjector, new ConversationModel());
  }

  public static Factory<ConversationModel> create(MembersInjector<ConversationModel> membersInjector) {
    return new ConversationModel_Factory(membersInjector);
  }
}
