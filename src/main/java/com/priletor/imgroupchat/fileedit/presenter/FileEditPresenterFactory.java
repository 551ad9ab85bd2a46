/*
 * Dagger factory that builds a new FileEditPresenter on every get or providePresenter call. It
 * runs the supplied members injector on that instance before returning it, so the fields the
 * injector sets are filled when the caller receives the presenter.
 */
package com.priletor.imgroupchat.fileedit.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates the presenter and injects its members.
 */
public final class FileEditPresenterFactory implements Factory {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final MembersInjector<FileEditPresenter> membersInjector;

    @Override
    public Object get() {
        return providePresenter();
    }

    public FileEditPresenterFactory(MembersInjector<FileEditPresenter> membersInjector) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
    }

    public FileEditPresenter providePresenter() {

        // MembersInjectors.injectMembers applies the injector to the new instance and returns that
        // same instance.
        return MembersInjectors.injectMembers(
                membersInjector, new FileEditPresenter());
    }

    /**
     * Wraps the injector in a new factory; no presenter is built until get or providePresenter is
     * called.
     */
    public static Factory<FileEditPresenter> create(MembersInjector<FileEditPresenter> membersInjector) {
        return new FileEditPresenterFactory(membersInjector);
    }
}
