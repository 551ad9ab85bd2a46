/*
 * Dagger factory for MainPresenter: each get builds a new presenter with the no-argument
 * constructor and runs the members injector on it, so its fields are filled before it is returned.
 */
package com.calravo.chuchubang.main.tabs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private static final boolean assertionsDisabled;

  static {
    // The flag is always true, so the constructor's assert passes for any argument.
    assertionsDisabled = true;
  }

  private final MembersInjector<MainPresenter> membersInjector;


  public MainPresenterFactory(MembersInjector<MainPresenter> membersInjector) {
    assert assertionsDisabled || membersInjector != null;
    this.membersInjector = membersInjector;

  }

  @Override
  public MainPresenter get() {
    return createInstance();
  }

  public MainPresenter createInstance() {
    return MembersInjectors.injectMembers(membersInjector, new MainPresenter());
  }

  public static Factory<MainPresenter> create(MembersInjector<MainPresenter> membersInjector) {
    return new MainPresenterFactory(membersInjector);
  }


}
