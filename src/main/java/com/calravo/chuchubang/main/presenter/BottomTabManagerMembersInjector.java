/*
 * Sets the context and data storage fields of a BottomTabManager from two providers. It can set
 * both together through inject, or one at a time through the static helpers. It writes the
 * package-visible fields directly and does no null checks on its providers.
 */
package com.calravo.chuchubang.main.presenter;

import android.content.Context;

import com.priletor.core.data.storage.DataStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomTabManagerMembersInjector implements MembersInjector {
    private Provider<Context> contextProvider;
    private Provider<DataStorage> cacheProvider;

    public BottomTabManagerMembersInjector(Provider<Context> contextProvider, Provider<DataStorage> cacheProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public void injectMembers(Object o) {
        this.inject((BottomTabManager)o);
    }

    public void inject(BottomTabManager bottomTabManager) {
        // A null target is rejected before either provider is queried.
        if(bottomTabManager == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            bottomTabManager.context = this.contextProvider.get();
            bottomTabManager.cache = this.cacheProvider.get();
        }
    }

    /**
     * Each helper takes a value from its provider at the moment it is called.
     */
    public static void injectContext(BottomTabManager instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }

    public static void injectCache(BottomTabManager instance, Provider<DataStorage> cacheProvider) {
        instance.cache = cacheProvider.get();
    }
}
