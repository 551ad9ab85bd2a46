/*
 * Builds a new ArkPresenter for each provide or get call and fills its fields through the members
 * injector before handing it out.
 */
package com.calravo.chuchubang.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ArkPresenterFactory implements Factory {
  private static final boolean assertionsDisabled;
  private final MembersInjector<ArkPresenter> membersInjector;

  static {
    // With the flag fixed to true, the constructor's null check never throws.
    assertionsDisabled = true;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ArkPresenterFactory(MembersInjector<ArkPresenter> arkPresenterMembersInjector) {
    if (!assertionsDisabled && arkPresenterMembersInjector == null) {
      throw new AssertionError();
    }
    this.membersInjector = arkPresenterMembersInjector;
  }

  public ArkPresenter provide() {
    // Returns the freshly constructed presenter after injection; no instance is reused between
    // calls.
    return MembersInjectors.injectMembers(membersInjector, new ArkPresenter());
  }

  public static Factory<ArkPresenter> create(MembersInjector<ArkPresenter> arkPresenterMembersInjector) {
    return new ArkPresenterFactory(arkPresenterMembersInjector);
  }
}
