/*
 * Dagger-Android injector for LoginActivity, created through the nested AndroidInjector.Builder
 * subclass.
 */
package com.calravo.chuchubang.account.di.component;

import com.calravo.chuchubang.account.activity.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {

    abstract class LoginSubcomponentBuilder extends AndroidInjector.Builder<LoginActivity> {

    }
}
