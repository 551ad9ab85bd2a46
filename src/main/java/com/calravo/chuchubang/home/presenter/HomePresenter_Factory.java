/*
 * Builds a new HomePresenter with the no-argument constructor on every get call. It fills that
 * presenter's fields through the held members injector before returning it.
 */
package com.calravo.chuchubang.home.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HomePresenter get() {
    // No instance is kept, so each call yields a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new HomePresenter());
  }

  public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector) {
    return new HomePresenter_Factory(membersInjector);
  }
}
