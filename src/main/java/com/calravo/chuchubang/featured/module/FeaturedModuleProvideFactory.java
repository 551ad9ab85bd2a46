/*
 * Dagger factory that gets the fragment from its provider, passes it to FeaturedModule.provideView
 * and returns the result as the FeaturedView. A null from provideView throws a
 * NullPointerException with the given message instead of being passed on.
 */
package com.calravo.chuchubang.featured.module;

import com.calravo.chuchubang.featured.presenter.FeaturedContract;
import com.calravo.chuchubang.featured.view.FeaturedFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturedModuleProvideFactory implements Factory<FeaturedContract.FeaturedView> {
    private final FeaturedModule module;

    private final Provider<FeaturedFragment> fragmentProvider;

    public FeaturedModuleProvideFactory(FeaturedModule module, Provider<FeaturedFragment> fragmentProvider) {
        assert module != null;
        this.module = module;
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public FeaturedContract.FeaturedView get() {
        // Each get() asks the fragment provider again, so the view it returns is whatever fragment
        // that provider currently supplies.
        return Preconditions.checkNotNull(module.provideView(fragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FeaturedContract.FeaturedView> create(FeaturedModule module, Provider<FeaturedFragment> fragmentProvider) {
        return new FeaturedModuleProvideFactory(module, fragmentProvider);
    }
}
