/*
 * Declares a Dagger Android injector for MainActivity, with an abstract builder that extends the
 * standard injector builder.
 */
package com.calravo.chuchubang.main.injection;

import com.calravo.chuchubang.main.MainActivity;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponent extends AndroidInjector<MainActivity> {

    abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}
