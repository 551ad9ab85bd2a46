/*
 * Dagger factory for DataStorage: each get() obtains a Context from its provider and passes it to
 * AppModule.provideCoreService, which reads the storage from AccountManager, then rejects a null
 * result.
 */
package com.calravo.chuchubang.di.app.module;

import android.content.Context;

import com.priletor.core.data.storage.DataStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideCoreServiceFactory implements Factory<DataStorage> {
  /**
   * Fixed to true, so a null module or contextProvider passes the constructor unchecked.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCoreServiceFactory(AppModule module, Provider<Context> contextProvider) {
    if (!assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (!assertionsOff && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStorage get() {
    // Nothing is cached; each call reads AccountManager again, so a replaced storage instance is
    // picked up.
    return Preconditions.checkNotNull(
        module.provideCoreService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataStorage> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideCoreServiceFactory(module, contextProvider);
  }
}
