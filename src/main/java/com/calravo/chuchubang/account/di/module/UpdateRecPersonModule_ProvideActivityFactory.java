/*
 * Dagger factory that yields the RecommendView for the UpdateRecPersonActivity screen by passing
 * the activity from its provider through UpdateRecPersonModule.provideActivity. create and the
 * constructor only store the module and provider, and all the work happens in get().
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;
import com.calravo.chuchubang.account.login2.RecommendView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UpdateRecPersonModule_ProvideActivityFactory
    implements Factory<RecommendView> {
  /**
   * Always true after the static block, so the constructor's null checks never throw.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final UpdateRecPersonModule module;

  private final Provider<UpdateRecPersonActivity> activityProvider;

  public UpdateRecPersonModule_ProvideActivityFactory(
      UpdateRecPersonModule module, Provider<UpdateRecPersonActivity> activityProvider) {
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
  public RecommendView get() {
    // Nothing is cached: each call asks activityProvider again, and a null result raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideActivity(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendView> create(
      UpdateRecPersonModule module, Provider<UpdateRecPersonActivity> activityProvider) {
    return new UpdateRecPersonModule_ProvideActivityFactory(module, activityProvider);
  }
}
