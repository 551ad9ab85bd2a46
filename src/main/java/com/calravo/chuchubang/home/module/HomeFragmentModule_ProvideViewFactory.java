/*
 * Produces the HomeFragmentView on demand. It asks the fragment provider for a HomeFragment and
 * passes it to HomeFragmentModule.provideView. Every get call repeats that lookup, and no result
 * is cached here.
 */
package com.calravo.chuchubang.home.module;

import com.calravo.chuchubang.home.HomeFragment;
import com.calravo.chuchubang.home.view.HomeFragmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentModule_ProvideViewFactory implements Factory<HomeFragmentContract.HomeFragmentView> {
  private final HomeFragmentModule module;

  private final Provider<HomeFragment> fragmentProvider;

  public HomeFragmentModule_ProvideViewFactory(HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
    assert module != null;
    this.module = module;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public HomeFragmentContract.HomeFragmentView get() {
    // A null from provideView becomes a NullPointerException carrying this message instead of
    // being returned to the caller.
    return Preconditions.checkNotNull(module.provideView(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeFragmentContract.HomeFragmentView> create(HomeFragmentModule module, Provider<HomeFragment> fragmentProvider) {
    return new HomeFragmentModule_ProvideViewFactory(module, fragmentProvider);
  }
}
