/*
 * Dagger factory that builds a new FeaturedListModel on each get() and runs the members injector
 * on it before returning it, so every instance has its dependencies filled in; create is the
 * static entry point.
 */
package com.calravo.chuchubang.featured.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeaturedListModelFactory implements Factory<FeaturedListModel> {
    private final MembersInjector<FeaturedListModel> membersInjector;

    public FeaturedListModelFactory(MembersInjector<FeaturedListModel> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public FeaturedListModel get() {
        return MembersInjectors.injectMembers(membersInjector, new FeaturedListModel());
    }

    public static Factory<FeaturedListModel> create(MembersInjector<FeaturedListModel> membersInjector) {
        return new FeaturedListModelFactory(membersInjector);
    }
}
