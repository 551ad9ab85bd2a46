package com.priletor.core.mvp.v.fragment;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector of a BaseDaggerFragment.
 */
public final class BaseDaggerFragment_MembersInjector {

    private BaseDaggerFragment_MembersInjector() {
    }

    public static void injectChildFragmentInjector(BaseDaggerFragment instance,
                                                   Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
    }
}
