/*
 * Creates a new CartNumPresenter on each provide or get call and injects its network client and
 * storage before returning it.
 */
package com.calravo.chuchubang.main.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CartNumPresenterFactory implements Factory {
    private static final boolean assertionsDisabled;
    private final MembersInjector<CartNumPresenter> membersInjector;

    static {
        // Fixed at true, so the constructor's null check never throws and the injector is stored
        // as given.
        assertionsDisabled = true;
    }

    @Override
    public Object get() {
        return provide();
    }

    public CartNumPresenterFactory(MembersInjector<CartNumPresenter> cartNumPresenterMembersInjector) {
        if (!assertionsDisabled && cartNumPresenterMembersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = cartNumPresenterMembersInjector;
    }

    public CartNumPresenter provide() {
        return MembersInjectors.injectMembers(this.membersInjector, new CartNumPresenter());
    }

    public static Factory<CartNumPresenter> create(MembersInjector<CartNumPresenter> cartNumPresenterMembersInjector) {
        return new CartNumPresenterFactory(cartNumPresenterMembersInjector);
    }
}
