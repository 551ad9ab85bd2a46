/*
 * Builds a new HomeNewPresenter with the no-argument constructor on every get call. It fills that
 * presenter's fields through the held members injector before returning it.
 */
package com.calravo.chuchubang.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeNewPresenter_Factory implements Factory<HomeNewPresenter> {
  private final MembersInjector<HomeNewPresenter> membersInjector;

  public HomeNewPresenter_Factory(MembersInjector<HomeNewPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HomeNewPresenter get() {
    // No instance is kept, so each call yields a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new HomeNewPresenter());
  }

  public static Factory<HomeNewPresenter> create(MembersInjector<HomeNewPresenter> membersInjector) {
    return new HomeNewPresenter_Factory(membersInjector);
  }
}
