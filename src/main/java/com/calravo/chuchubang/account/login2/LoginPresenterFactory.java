/*
 * Dagger factory for LoginPresenter. Each get() constructs a new presenter and runs the supplied
 * members injector on it, so the injected fields, including dataStorage, are set before the
 * presenter is returned.
 */
package com.calravo.chuchubang.account.login2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    private final MembersInjector<LoginPresenter> membersInjector;

    @Override
    public LoginPresenter get() {
        return createInstance();
    }

    public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector) {
        // This check runs only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public LoginPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new LoginPresenter());
    }

    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector) {
        return new LoginPresenterFactory(membersInjector);
    }
}
