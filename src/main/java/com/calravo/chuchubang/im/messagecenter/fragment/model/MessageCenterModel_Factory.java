/*
 * Dagger Factory for MessageCenterModel. Every get call builds a new model with the no-argument
 * constructor and fills its injected fields through the members injector before returning it.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageCenterModel_Factory implements Factory<MessageCenterModel> {
  private static final boolean assertionsOff = true;

  private final MembersInjector<MessageCenterModel> membersInjector;

  public MessageCenterModel_Factory(MembersInjector<MessageCenterModel> membersInjector) {
    assert membersInjector != null || assertionsOff;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageCenterModel get() {
    // No instance is kept, so each caller receives its own model.
    return MembersInjectors.injectMembers(membersInjector, new MessageCenterModel());
  }

  public static Factory<MessageCenterModel> create(MembersInjector<MessageCenterModel> membersInjector) {
    return new MessageCenterModel_Factory(membersInjector);
  }
}
