/*
 * Dagger factory that creates a BindPresenter through its no-argument constructor and runs the
 * given members injector on it before returning it. The presenter's view, model, context and
 * storage are therefore filled in before any caller gets the instance.
 */
package com.calravo.chuchubang.account.login2.bind;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BindPresenter_Factory implements Factory<BindPresenter> {
  private final MembersInjector<BindPresenter> presenterProvider;

  public BindPresenter_Factory(MembersInjector<BindPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BindPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new BindPresenter());
  }

  public static Factory<BindPresenter> create(MembersInjector<BindPresenter> presenterProvider) {
    return new BindPresenter_Factory(presenterProvider);
  }
}
