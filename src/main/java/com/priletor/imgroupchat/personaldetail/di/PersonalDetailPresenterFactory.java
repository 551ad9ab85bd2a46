/*
 * Dagger factory that builds a PersonalDetailPresenter by calling
 * PersonalDetailModule.providePresenter with the activity taken from the provider on each get
 * call.
 */
package com.priletor.imgroupchat.personaldetail.di;

import com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity;
import com.priletor.imgroupchat.personaldetail.view.contract.PersonalDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalDetailPresenterFactory implements Factory<PersonalDetailPresenter> {

    private final PersonalDetailModule module;

    private final Provider<PersonalDetailActivity> provider;

    public PersonalDetailPresenterFactory(PersonalDetailModule module, Provider<PersonalDetailActivity> provider) {
        // These asserts run only when Java assertions are enabled; otherwise null arguments are
        // accepted here.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PersonalDetailPresenter get() {
        // A null from providePresenter makes Preconditions.checkNotNull throw a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PersonalDetailPresenter> create(PersonalDetailModule module, Provider<PersonalDetailActivity> provider) {
        return new PersonalDetailPresenterFactory(module, provider);
    }
}
