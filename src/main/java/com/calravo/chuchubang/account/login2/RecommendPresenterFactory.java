/*
 * Dagger factory for RecommendPresenter. Each get() constructs a new presenter and runs the
 * supplied members injector on it, so the view, model, context and data storage are set before the
 * presenter reaches its caller.
 */
package com.calravo.chuchubang.account.login2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecommendPresenterFactory implements Factory<RecommendPresenter> {
    private final MembersInjector<RecommendPresenter> membersInjector;

    @Override
    public RecommendPresenter get() {
        return createInstance();
    }

    public RecommendPresenterFactory(MembersInjector<RecommendPresenter> membersInjector) {
        // This check runs only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public RecommendPresenter createInstance() {
        return MembersInjectors.injectMembers(membersInjector, new RecommendPresenter());
    }

    public static Factory<RecommendPresenter> create(MembersInjector<RecommendPresenter> membersInjector) {
        return new RecommendPresenterFactory(membersInjector);
    }
}
