/*
 * Builds FriendShipModel instances for Dagger: each get call constructs a fresh model and runs the
 * stored members injector on it before returning it, so no instance is shared between calls.
 */
package com.priletor.imgroupchat.contact.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FriendShipModelFactory implements Factory<FriendShipModel> {
  private final MembersInjector<FriendShipModel> membersInjector;

  public FriendShipModelFactory(MembersInjector<FriendShipModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FriendShipModel get() {
    return MembersInjectors.injectMembers(membersInjector, new FriendShipModel());
  }

  public static Factory<FriendShipModel> create(MembersInjector<FriendShipModel> membersInjector) {
    return new FriendShipModelFactory(membersInjector);
  }
}
