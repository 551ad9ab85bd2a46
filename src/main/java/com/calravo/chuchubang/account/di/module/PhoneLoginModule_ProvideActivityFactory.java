/*
 * Dagger factory that yields the BindContract.Presenter by passing the PhoneLoginActivity from its
 * provider through PhoneLoginModule.provideActivity. The constructor and create only store the
 * module and provider, and all the work happens in get().
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhoneLoginModule_ProvideActivityFactory implements Factory<BindContract.Presenter> {
  /**
   * Fixed to true by the static block, so a null module or activityProvider passes the constructor
   * unchecked.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final PhoneLoginModule module;

  private final Provider<PhoneLoginActivity> activityProvider;

  public PhoneLoginModule_ProvideActivityFactory(
      PhoneLoginModule module, Provider<PhoneLoginActivity> activityProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsOff && activityProvider == null) {
      throw new AssertionError();
    }
    this.activityProvider = activityProvider;
  }

  @Override
  public BindContract.Presenter get() {
    // Nothing is cached: every call asks activityProvider again, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideActivity(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BindContract.Presenter> create(
      PhoneLoginModule module, Provider<PhoneLoginActivity> activityProvider) {
    return new PhoneLoginModule_ProvideActivityFactory(module, activityProvider);
  }
}
