/*
 * Binds BindContract.Presenter to the PhoneLoginActivity itself, so the activity is handed out as
 * the presenter.
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;

public class PhoneLoginModule {
    BindContract.Presenter provideActivity(PhoneLoginActivity activity){
        return activity;
    }
}
