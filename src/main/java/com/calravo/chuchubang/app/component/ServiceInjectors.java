/*
 * Builds the AdActivity entry of the component's activity map. It is a provider that hands out a
 * builder, which is seeded with the activity. The builder produces an injector that wires the ad
 * presenter to that activity, a new ad model, and the shared context, storage and API client
 * providers.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calravo.chuchubang.ad.AdActivity;
import com.calravo.chuchubang.ad.AdActivity_MembersInjector;
import com.calravo.chuchubang.ad.AdContract;
import com.calravo.chuchubang.ad.model.AdModel_Factory;
import com.calravo.chuchubang.ad.model.AdModel_MembersInjector;
import com.calravo.chuchubang.ad.presenter.AdPresenter_Factory;
import com.calravo.chuchubang.ad.presenter.AdPresenter_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The injectors of the service part of the app: the ad screen.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class ServiceInjectors {
    private ServiceInjectors() {
    }

    /**
     * The ad screen's entry for the component's activity map.
     */
    static Provider<AndroidInjector.Factory<? extends Activity>> adActivity(final DaggerAppComponent component) {
        return new Provider<AndroidInjector.Factory<? extends Activity>>() {
            @Override
            public AndroidInjector.Factory<? extends Activity> get() {
                // A new builder is made per get(), so one ad screen's seed never lands in a
                // builder that another is using.
                return new AdActivityInjectorBuilder(component);
            }
        };
    }

    /**
     * AdActivity's injector: its presenter with the ad model.
     */
    static final class AdActivityInjectorBuilder extends AndroidInjector.Builder<AdActivity> {
        private final DaggerAppComponent component;
        /**
         * Set by seedInstance. build() must follow it, because the injector's view is this
         * activity.
         */
        private AdActivity seedInstance;

        AdActivityInjectorBuilder(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public void seedInstance(AdActivity instance) {
            this.seedInstance = instance;
        }

        @Override
        public AndroidInjector<AdActivity> build() {
            // Pinned into a final local so the built injector keeps this activity even if
            // seedInstance is called again.
            final AdActivity activity = seedInstance;
            return new AndroidInjector<AdActivity>() {
                @Override
                public void inject(AdActivity instance) {
                    Provider model = AdModel_Factory.create(AdModel_MembersInjector.create(
                            component.provideContextProvider, component.provideNetworkProvider, component.provideCoreServiceProvider));
                    // The activity itself is the presenter's view, typed as AdContract.View, so
                    // AdActivity must implement that interface for this to compile.
                    Provider presenter = AdPresenter_Factory.create(AdPresenter_MembersInjector.create(
                            InstanceFactory.<AdContract.View>create(activity), model,
                            component.provideContextProvider, component.provideCoreServiceProvider));
                    // Both fragment dispatchers are empty, so the ad screen's fragments are not
                    // injected here.
                    AdActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                            DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter,
                            component.provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }
}
