/*
 * Dagger-Android injector for AppApplication, produced by the nested abstract
 * AndroidInjector.Builder subclass.
 */
package com.calravo.chuchubang.app.component;

import com.calravo.chuchubang.AppApplication;

import dagger.android.AndroidInjector;

public interface AppApplicationSubcomponent extends AndroidInjector<AppApplication> {
    abstract class AppApplicationSubcomponentBuilder extends AndroidInjector.Builder<AppApplication> {
    }
}
