/*
 * Dagger-Android injector for UpdateRecPersonActivity, built through the nested abstract subclass
 * of AndroidInjector.Builder that takes the activity instance.
 */
package com.calravo.chuchubang.account.di.component;

import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;

import dagger.android.AndroidInjector;

public interface UpdateRecPersonSubcomponent extends AndroidInjector<UpdateRecPersonActivity> {

    abstract class UpdateRecPersonSubcomponentBuilder extends AndroidInjector.Builder<UpdateRecPersonActivity> {

    }
}
