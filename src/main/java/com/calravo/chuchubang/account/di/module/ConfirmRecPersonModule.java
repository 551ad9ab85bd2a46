/*
 * Binds RecommendView to the ConfirmRecPersonActivity instance itself, so that activity serves as
 * its own view.
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity;
import com.calravo.chuchubang.account.login2.RecommendView;

public class ConfirmRecPersonModule {

    RecommendView provideActivity(ConfirmRecPersonActivity activity){
        return activity;
    }
}
