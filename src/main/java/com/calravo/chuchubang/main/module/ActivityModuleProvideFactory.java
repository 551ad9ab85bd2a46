/*
 * Supplies a MainTabView by asking ActivityModule to adapt the MainActivity taken from the
 * provider. The static create method builds the factory, and get delegates to provide, which does
 * the work on every call.
 */
package com.calravo.chuchubang.main.module;

import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.main.tabs.MainTabView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModuleProvideFactory implements Factory {
  private static final boolean assertionsDisabled;
  private final ActivityModule module;
  private final Provider<MainActivity> activityProvider;

  static {
    // Because the flag is fixed to true, the constructor's null checks never run, and null
    // arguments are stored as given.
    assertionsDisabled = true;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ActivityModuleProvideFactory(ActivityModule module, Provider<MainActivity> activityProvider) {
    if (!assertionsDisabled && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsDisabled && activityProvider == null) {
      throw new AssertionError();
    }
    this.activityProvider = activityProvider;
  }

  /**
   * Takes the activity from the provider on each call and caches nothing. If the module returns
   * null, Preconditions throws NullPointerException with the given message.
   */
  public MainTabView provide() {
      return Preconditions.checkNotNull(
          module.provideActivity(activityProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainTabView> create(
      ActivityModule module, Provider<MainActivity> activityProvider) {
    return new ActivityModuleProvideFactory(module, activityProvider);
  }
}
