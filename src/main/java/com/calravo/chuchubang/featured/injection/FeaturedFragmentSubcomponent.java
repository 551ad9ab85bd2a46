/*
 * Dagger Android subcomponent that injects a FeaturedFragment; Dagger uses the nested abstract
 * builder to create it.
 */
package com.calravo.chuchubang.featured.injection;

import com.calravo.chuchubang.featured.view.FeaturedFragment;

import dagger.android.AndroidInjector;

/**
 * 精选
 */

public interface FeaturedFragmentSubcomponent extends AndroidInjector<FeaturedFragment> {

    abstract class FeaturedSubcomponentBuilder extends AndroidInjector.Builder<FeaturedFragment> {
    }
}
