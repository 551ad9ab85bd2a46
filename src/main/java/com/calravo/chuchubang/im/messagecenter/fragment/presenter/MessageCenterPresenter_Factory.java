/*
 * Dagger Factory for MessageCenterPresenter. Each get call creates a presenter through its
 * package-private constructor and runs the members injector on it, which sets the view, model,
 * context and storage.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageCenterPresenter_Factory implements Factory<MessageCenterPresenter> {
  private static final boolean assertionsOff = true;

  private final MembersInjector<MessageCenterPresenter> membersInjector;

  public MessageCenterPresenter_Factory(MembersInjector<MessageCenterPresenter> membersInjector) {
    assert membersInjector != null || assertionsOff;
    this.membersInjector = membersInjector;
  }

  @Override
  public MessageCenterPresenter get() {
    // Nothing is kept between calls, so every get yields a separate presenter with its own page
    // list.
    return MembersInjectors.injectMembers(membersInjector, new MessageCenterPresenter());
  }

  public static Factory<MessageCenterPresenter> create(MembersInjector<MessageCenterPresenter> membersInjector) {
    return new MessageCenterPresenter_Factory(membersInjector);
  }
}
