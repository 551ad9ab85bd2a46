/*
 * Dagger factory for ApiClient that needs no provider inputs; each get() asks
 * AppModule.provideNetwork, which reads AccountManager, and throws NullPointerException on a null
 * client.
 */
package com.calravo.chuchubang.di.app.module;

import com.priletor.core.network.client.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkFactory implements Factory<ApiClient> {
  /**
   * Fixed to true, so the module null check in the constructor never fires.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final AppModule module;

  public AppModule_ProvideNetworkFactory(AppModule module) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return Preconditions.checkNotNull(
        module.provideNetwork(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiClient> create(AppModule module) {
    return new AppModule_ProvideNetworkFactory(module);
  }
}
