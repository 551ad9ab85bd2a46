/*
 * Binds LoginView to the LoginActivity itself, so the activity acts as its own view.
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.login2.LoginView;

public class LoginModule {

    LoginView provideActivity(LoginActivity activity){
        return activity;
    }
}
