/*
 * Creates FeaturedPresenter instances for Dagger. Each get or newPresenter call builds a new
 * presenter, whose constructor runs the ARouter injection, and then has the members injector fill
 * in the remaining dependencies.
 */
package com.calravo.chuchubang.featured.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeaturedPresenterFactory implements Factory {
    @Override
    public Object get() {
        return newPresenter();
    }

    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final MembersInjector<FeaturedPresenter> membersInjector;

    public FeaturedPresenterFactory(MembersInjector<FeaturedPresenter> membersInjector) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
    }

    public FeaturedPresenter newPresenter() {
        // MembersInjectors.injectMembers passes the fresh instance to the injector and returns
        // that same instance, so callers get a fully wired presenter.
        return MembersInjectors.injectMembers(membersInjector, new FeaturedPresenter());
    }

    public static Factory<FeaturedPresenter> create(MembersInjector<FeaturedPresenter> membersInjector) {
        return new FeaturedPresenterFactory(membersInjector);
    }
}
