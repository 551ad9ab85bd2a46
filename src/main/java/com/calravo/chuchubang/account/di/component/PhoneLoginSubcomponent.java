/*
 * Dagger-Android injector for PhoneLoginActivity; the nested abstract builder extends
 * AndroidInjector.Builder to construct it.
 */
package com.calravo.chuchubang.account.di.component;

import com.calravo.chuchubang.account.activity.PhoneLoginActivity;

import dagger.android.AndroidInjector;

public interface PhoneLoginSubcomponent extends AndroidInjector<PhoneLoginActivity> {
    abstract class PhoneLoginSubcomponentBuilder extends AndroidInjector.Builder<PhoneLoginActivity> {

    }
}
