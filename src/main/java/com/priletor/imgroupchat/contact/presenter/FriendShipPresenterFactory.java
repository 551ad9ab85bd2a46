/*
 * Creates FriendShipPresenter instances for Dagger: each get call constructs a new presenter and
 * passes it through the stored members injector before returning it, so every caller gets its own
 * presenter.
 */
package com.priletor.imgroupchat.contact.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendShipPresenterFactory implements Factory<FriendShipPresenter> {
  private final MembersInjector<FriendShipPresenter> membersInjector;

  public FriendShipPresenterFactory(MembersInjector<FriendShipPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendShipPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new FriendShipPresenter());
  }

  public static Factory<FriendShipPresenter> create(MembersInjector<FriendShipPresenter> membersInjector) {
    return new FriendShipPresenterFactory(membersInjector);
  }
}
