/*
 * Declares the injector for HomeNewFragment, with a builder that takes the fragment instance and
 * then builds the injector for it.
 */
package com.calravo.chuchubang.home.subcomponent;

import com.calravo.chuchubang.home.HomeNewFragment;

import dagger.android.AndroidInjector;

public interface HomeNewFragmentSubcomponent extends AndroidInjector<HomeNewFragment> {
    abstract class Builder extends AndroidInjector.Builder<HomeNewFragment> { }
}
