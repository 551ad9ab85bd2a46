/*
 * Dagger factory for InvitePresenter. Each get() call builds a new presenter and runs the supplied
 * members injector on it, so the view, model, context and data storage are already set when the
 * presenter is returned.
 */
package com.calravo.chuchubang.account.login2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InvitePresenterFactory implements Factory<InvitePresenter> {
    private final MembersInjector<InvitePresenter> membersInjector;

    @Override
    public InvitePresenter get() {
        return createInstance();
    }

    public InvitePresenterFactory(MembersInjector<InvitePresenter> membersInjector) {
        // This check runs only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public InvitePresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new InvitePresenter());
    }

    public static Factory<InvitePresenter> create(MembersInjector<InvitePresenter> membersInjector) {
        return new InvitePresenterFactory(membersInjector);
    }
}
