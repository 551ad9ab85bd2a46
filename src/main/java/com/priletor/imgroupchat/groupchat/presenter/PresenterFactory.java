/*
 * Builds a new GroupChatPresenter on every get call and fills its fields through the
 * MembersInjector passed in, in the shape of a dagger Factory. create is the static way to obtain
 * one.
 */
package com.priletor.imgroupchat.groupchat.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<GroupChatPresenter> {
  private final MembersInjector<GroupChatPresenter> membersInjector;

  public PresenterFactory(MembersInjector<GroupChatPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupChatPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new GroupChatPresenter());
  }

  public static Factory<GroupChatPresenter> create(MembersInjector<GroupChatPresenter> membersInjector) {
    return new PresenterFactory(membersInjector);
  }
}
