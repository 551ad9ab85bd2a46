/*
 * Binds RecommendView to the UpdateRecPersonActivity itself, so the activity is handed out as its
 * own view.
 */
package com.calravo.chuchubang.account.di.module;

import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;
import com.calravo.chuchubang.account.login2.RecommendView;

public class UpdateRecPersonModule {

    RecommendView provideActivity(UpdateRecPersonActivity activity){
        return activity;
    }
}
