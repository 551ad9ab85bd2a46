/*
 * Fills AppApplication's activityInjector field from a provider; injectMembers rejects a null
 * instance with NullPointerException and otherwise assigns what the provider's get returns at that
 * moment.
 */
package com.calravo.chuchubang;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppApplication_MembersInjector implements MembersInjector<AppApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

    public AppApplication_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
    }

    public static MembersInjector<AppApplication> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
        return new AppApplication_MembersInjector(activityInjectorProvider);
    }

    @Override
    public void injectMembers(AppApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigns the package-private field directly, which works only because this class sits in
        // AppApplication's package.
        instance.activityInjector = activityInjectorProvider.get();
    }
}
