/*
 * Dagger factory that creates a new PersonalDetailModel on each get call and runs the members
 * injector on it, so every returned model already has its dependencies set.
 */
package com.priletor.imgroupchat.personaldetail.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PersonalDetailModelFactory implements Factory<PersonalDetailModel> {

    private final MembersInjector<PersonalDetailModel> provider;

    public PersonalDetailModelFactory(MembersInjector<PersonalDetailModel> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PersonalDetailModel get() {
        // The model is built with its no-argument constructor and only then injected, so its
        // injected fields are unset until this call returns.
        return MembersInjectors.injectMembers(provider, new PersonalDetailModel());
    }

    public static Factory<PersonalDetailModel> create(MembersInjector<PersonalDetailModel> provider) {
        return new PersonalDetailModelFactory(provider);
    }
}
