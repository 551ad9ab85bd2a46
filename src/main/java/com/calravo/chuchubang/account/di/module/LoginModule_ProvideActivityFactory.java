/*
 * Dagger factory that yields the LoginView by passing the LoginActivity from its provider through
 * LoginModule.provideActivity. The constructor and create only store the module and provider, and
 * all the work happens in get().
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.login2.LoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginModule_ProvideActivityFactory implements Factory<LoginView> {
  /**
   * Always true after the static block, so the null checks below never throw.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final LoginModule module;

  private final Provider<LoginActivity> activityProvider;

  public LoginModule_ProvideActivityFactory(
      LoginModule module, Provider<LoginActivity> activityProvider) {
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
  public LoginView get() {
    // Each call asks activityProvider again, with no caching, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideActivity(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginView> create(
      LoginModule module, Provider<LoginActivity> activityProvider) {
    return new LoginModule_ProvideActivityFactory(module, activityProvider);
  }
}
