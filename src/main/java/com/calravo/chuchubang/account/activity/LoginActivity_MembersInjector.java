/*
 * Keeps four providers and, in injectMembers, hands each to a base class injector's static helper,
 * covering three levels of the activity's class chain: fragment injectors, the LoginPresenter,
 * then the DataStorage.
 */
package com.calravo.chuchubang.account.activity;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.account.login2.LoginPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects LoginActivity: the fragment injectors and the presenter of BaseMVPActivity, and the
 * storage of BaseActivity.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;
    private final Provider<LoginPresenter> presenter;
    /**
     * Unlike ConfirmRecPersonActivity's injector, this one also carries a DataStorage provider for
     * the BaseActivity field.
     */
    private final Provider<DataStorage> dataStorage;

    public LoginActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<LoginPresenter> presenter,
            Provider<DataStorage> dataStorage) {
        this.fragmentInjector = fragmentInjector;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        this.presenter = presenter;
        this.dataStorage = dataStorage;
    }

    /**
     * Static factory taking the providers in the same order as the constructor.
     */
    public static MembersInjector<LoginActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<LoginPresenter> presenter,
            Provider<DataStorage> dataStorage) {
        return new LoginActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector, presenter, dataStorage);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // A null activity is rejected with NullPointerException before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Set in order from BaseInjectActivity's fragment injectors through BaseMvpActivity's
        // presenter to BaseActivity's storage; each helper writes its own field.
        BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
        BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
        // The activity gets the LoginPresenter of the login2 package, not the LoginPresenter of
        // the login package.
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenter);
        // Without this call the activity's inherited storage field stays unset.
        BaseActivity_MembersInjector.injectDataStorage(instance, dataStorage);
    }
}
