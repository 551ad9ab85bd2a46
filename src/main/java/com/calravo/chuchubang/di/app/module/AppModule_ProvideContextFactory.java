/*
 * Dagger factory for the application Context: get() takes the AppApplication from its provider and
 * returns it through AppModule.provideContext, so the Context handed out is the application object
 * itself.
 */
package com.calravo.chuchubang.di.app.module;

import android.content.Context;

import com.calravo.chuchubang.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  /**
   * Fixed to true, so the null checks on module and applicationProvider are skipped.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final AppModule module;

  private final Provider<AppApplication> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule module, Provider<AppApplication> applicationProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsOff && applicationProvider == null) {
      throw new AssertionError();
    }
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // A null application makes checkNotNull throw NullPointerException here instead of returning
    // null.
    return Preconditions.checkNotNull(
        module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module, Provider<AppApplication> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }
}
