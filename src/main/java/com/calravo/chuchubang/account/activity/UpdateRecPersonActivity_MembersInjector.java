/*
 * Keeps three providers and passes each to a base class injector's static helper in injectMembers:
 * the two fragment injectors and an InvitePresenter as the presenter, with no storage injected.
 */
package com.calravo.chuchubang.account.activity;

import android.support.v4.app.Fragment;

import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.calravo.chuchubang.account.login2.InvitePresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects UpdateRecPersonActivity: the fragment injectors and the presenter of BaseMVPActivity.
 */
public final class UpdateRecPersonActivity_MembersInjector implements MembersInjector<UpdateRecPersonActivity> {
    /**
     * Providers, not values, are kept; the helpers receive them unchanged.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;
    /**
     * InvitePresenter comes from the login2 package, like the presenters of the other account
     * screens.
     */
    private final Provider<InvitePresenter> presenter;

    public UpdateRecPersonActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<InvitePresenter> presenter) {
        this.fragmentInjector = fragmentInjector;
        this.frameworkFragmentInjector = frameworkFragmentInjector;
        this.presenter = presenter;
    }

    /**
     * Static factory taking the same three providers as the constructor.
     */
    public static MembersInjector<UpdateRecPersonActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
            Provider<InvitePresenter> presenter) {
        return new UpdateRecPersonActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector, presenter);
    }

    @Override
    public void injectMembers(UpdateRecPersonActivity instance) {
        // A null activity fails with NullPointerException before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class fields go first: BaseInjectActivity's fragment injectors, then
        // BaseMvpActivity's presenter.
        BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector);
        BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjector);
        // After this the activity's presenter is the InvitePresenter from the provider.
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenter);
    }
}
