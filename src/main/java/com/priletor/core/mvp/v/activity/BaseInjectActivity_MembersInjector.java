package com.priletor.core.mvp.v.activity;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment injectors BaseMVPActivity hosts.
 */
public final class BaseInjectActivity_MembersInjector {

    private BaseInjectActivity_MembersInjector() {
    }

    public static void injectSupportFragmentInjector(BaseMVPActivity instance,
                                                     Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
        instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    }

    public static void injectFrameworkFragmentInjector(BaseMVPActivity instance,
                                                       Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
        instance.frameworkFragmentInjector = frameworkFragmentInjectorProvider.get();
    }
}
