/*
 * Dagger factory for ThirdPartyManager with no provider inputs; each get() calls
 * AppModule.provideThirdParty, which reads AccountManager, and a null result throws
 * NullPointerException.
 */
package com.calravo.chuchubang.di.app.module;

import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideThirdPartyFactory implements Factory<ThirdPartyManager> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final AppModule module;

  public AppModule_ProvideThirdPartyFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ThirdPartyManager get() {
    // There is no caching: every call returns AccountManager's current manager, so a call while it
    // holds none throws here instead of returning null.
    return Preconditions.checkNotNull(
        module.provideThirdParty(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThirdPartyManager> create(AppModule module) {
    return new AppModule_ProvideThirdPartyFactory(module);
  }
}
