/*
 * Declares the injector for HomeFragment, with a builder that takes the fragment instance and then
 * builds the injector for it.
 */
package com.calravo.chuchubang.home.subcomponent;

import com.calravo.chuchubang.home.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment>{
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> { }
}
