/*
 * Produces the HomeNewFragmentContract view on demand. It asks the fragment provider for a
 * HomeNewFragment and passes it to HomeNewFragmentModule.provideView. Every get call repeats that
 * lookup, and no result is cached here.
 */
package com.calravo.chuchubang.home.module;

import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.home.view.homenew.HomeNewFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeNewFragmentModule_ProvideViewFactory implements Factory<HomeNewFragmentContract> {
  private final HomeNewFragmentModule module;

  private final Provider<HomeNewFragment> fragmentProvider;

  public HomeNewFragmentModule_ProvideViewFactory(HomeNewFragmentModule module, Provider<HomeNewFragment> fragmentProvider) {
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public HomeNewFragmentContract get() {
    // A null from provideView becomes a NullPointerException carrying this message instead of
    // being returned to the caller.
    return Preconditions.checkNotNull(module.provideView(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeNewFragmentContract> create(HomeNewFragmentModule module, Provider<HomeNewFragment> fragmentProvider) {
    return new HomeNewFragmentModule_ProvideViewFactory(module, fragmentProvider);
  }
}
