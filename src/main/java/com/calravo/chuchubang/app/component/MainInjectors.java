/*
 * Builds the activity-map entry for WebViewActivity. Its injector sets only the two fragment
 * dispatchers, both empty, and the data storage provider; no presenter is wired.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calravo.chuchubang.webview.activity.WebViewActivity;
import com.calravo.chuchubang.webview.activity.WebViewActivity_MembersInjector;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * The injectors of the main screen's area: the /web/ page (WebViewActivity).
 */
final class MainInjectors {
    private MainInjectors() {
    }

    /**
     * Each get() returns a new factory, and each create() a new injector. Nothing is cached, and
     * the component's storage provider is read only when inject runs.
     */
    static Provider<AndroidInjector.Factory<? extends Activity>> webViewActivity(final DaggerAppComponent component) {
        return new Provider<AndroidInjector.Factory<? extends Activity>>() {
            @Override
            public AndroidInjector.Factory<? extends Activity> get() {
                return new AndroidInjector.Factory<WebViewActivity>() {
                    @Override
                    public AndroidInjector<WebViewActivity> create(WebViewActivity instance) {
                        return new AndroidInjector<WebViewActivity>() {
                            @Override
                            public void inject(WebViewActivity instance) {
                                // Because both dispatchers are empty, fragments hosted by this
                                // activity find no injector here.
                                WebViewActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                                        DaggerAppComponent.<android.app.Fragment>emptyInjector(),
                                        component.provideCoreServiceProvider).injectMembers(instance);
                            }
                        };
                    }
                };
            }
        };
    }
}
