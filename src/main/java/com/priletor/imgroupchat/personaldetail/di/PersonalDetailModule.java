/*
 * Dagger module for the personal detail screen.
 */
package com.priletor.imgroupchat.personaldetail.di;

import com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * The personal detail screen is the view of its presenter.
 */
@Module
public class PersonalDetailModule {
    /**
     * Binds PersonalDetailPresenter to the activity itself, so anything that injects that contract
     * receives the screen instance.
     */
    @Provides
    PersonalDetailPresenter providePresenter(PersonalDetailActivity activity) {
        return activity;
    }
}
