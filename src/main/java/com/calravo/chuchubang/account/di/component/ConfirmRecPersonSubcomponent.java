/*
 * Dagger-Android injector for ConfirmRecPersonActivity; its nested abstract
 * AndroidInjector.Builder subclass creates the injector for an activity instance.
 */
package com.calravo.chuchubang.account.di.component;

import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity;

import dagger.android.AndroidInjector;

public interface ConfirmRecPersonSubcomponent extends AndroidInjector<ConfirmRecPersonActivity> {
    abstract class ConfirmRecPersonSubcomponentBuilder extends AndroidInjector.Builder<ConfirmRecPersonActivity> {

    }
}
