/*
 * Makes AdPresenter instances: each get() constructs a new presenter and runs the members injector
 * on it, and create wraps an injector as a Factory.
 */
package com.calravo.chuchubang.ad.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds an AdPresenter with its fields already injected.
 */
public final class AdPresenter_Factory implements Factory<AdPresenter> {
  private final MembersInjector<AdPresenter> membersInjector;

  public AdPresenter_Factory(MembersInjector<AdPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AdPresenter());
  }

  public static Factory<AdPresenter> create(MembersInjector<AdPresenter> membersInjector) {
    return new AdPresenter_Factory(membersInjector);
  }
}
