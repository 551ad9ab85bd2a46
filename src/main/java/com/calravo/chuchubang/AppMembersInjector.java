/*
 * Fills the injectable fields of a TabConfigStore from a Context provider and a DataStorage
 * provider. injectMembers first hands both providers to BottomTabManagerMembersInjector for the
 * inherited fields, then assigns the class's own context and dataStorage fields from fresh get()
 * calls.
 */
package com.calravo.chuchubang;

import android.content.Context;

import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.main.presenter.BottomTabManagerMembersInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<TabConfigStore> {
  /**
   * Set to true in the static block, so every null check in the constructor is skipped and a null
   * provider is only noticed when it is used.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> coreServiceProvider;

  public AppMembersInjector(Provider<Context> contextProvider, Provider<DataStorage> coreServiceProvider) {
    if (!assertionsOff && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!assertionsOff && coreServiceProvider == null) {
      throw new AssertionError();
    }
    this.coreServiceProvider = coreServiceProvider;
  }

  public static MembersInjector<TabConfigStore> create(Provider<Context> contextProvider, Provider<DataStorage> coreServiceProvider) {
    return new AppMembersInjector(contextProvider, coreServiceProvider);
  }

  @Override
  public void injectMembers(TabConfigStore instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // inherited fields first, then this class's own fields
    BottomTabManagerMembersInjector.injectContext(instance, contextProvider);
    BottomTabManagerMembersInjector.injectCache(instance, coreServiceProvider);
    // Each provider is queried again here, so whether these values match the inherited ones
    // depends on how the providers are scoped.
    instance.context = contextProvider.get();
    instance.dataStorage = coreServiceProvider.get();
  }
}
