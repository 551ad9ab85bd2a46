/*
 * Dagger factory that produces a fresh QrModel on each get() call and injects its members before
 * returning it, so networkClient is already set when the caller starts a load.
 */
package com.calravo.chuchubang.featured.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QrModelFactory implements Factory<QrModel> {
    private final MembersInjector<QrModel> membersInjector;

    public QrModelFactory(MembersInjector<QrModel> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public QrModel get() {
        return MembersInjectors.injectMembers(membersInjector, new QrModel());
    }

    public static Factory<QrModel> create(MembersInjector<QrModel> membersInjector) {
        return new QrModelFactory(membersInjector);
    }
}
