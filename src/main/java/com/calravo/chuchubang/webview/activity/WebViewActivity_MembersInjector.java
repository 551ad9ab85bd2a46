/*
 * Fills in the web page screen's injected members from three providers. Each provider is stored at
 * construction, and injectMembers hands them to the injectors of the screen's base classes.
 */
package com.calravo.chuchubang.webview.activity;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Final and stateless apart from the providers, so one instance can inject any number of screens.
 */
public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
    /**
     * Supplies the dispatcher that injects support-library fragments hosted by the screen.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    /**
     * Supplies the dispatcher for framework fragments, kept apart from the support one because the
     * two Fragment classes differ.
     */
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    /**
     * Supplies the DataStorage that BaseActivity expects.
     */
    private final Provider<DataStorage> dataStorageProvider;

    public WebViewActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                           Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
                                           Provider<DataStorage> dataStorageProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.dataStorageProvider = dataStorageProvider;
    }

    /**
     * A static factory that does the same as the constructor, for callers that want a
     * MembersInjector value.
     */
    public static MembersInjector<WebViewActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
                                                          Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
                                                          Provider<DataStorage> dataStorageProvider) {
        return new WebViewActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, dataStorageProvider);
    }

    @Override
    public void injectMembers(WebViewActivity instance) {
        // A null screen fails at once with a clear message, rather than later inside a base-class
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-activity injectors are called first and BaseActivity's last, each given its
        // provider rather than a value, so the base classes decide when the value is fetched.
        BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
        BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
        BaseActivity_MembersInjector.injectDataStorage(instance, dataStorageProvider);
    }
}
