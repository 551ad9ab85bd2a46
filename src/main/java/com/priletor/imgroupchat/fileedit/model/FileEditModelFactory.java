/*
 * Dagger factory for FileEditModel: each get or newFileEditModel call builds a new model and runs
 * the supplied members injector on it before returning it. Because assertionsOff is always true,
 * the constructor's null check never throws, and a null injector is stored as given.
 */
package com.priletor.imgroupchat.fileedit.model;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileEditModelFactory implements Factory<FileEditModel> {
    private static final boolean assertionsOff;
    private final MembersInjector<FileEditModel> provider;

    static {
        assertionsOff = true;
    }

    public FileEditModelFactory(MembersInjector<FileEditModel> provider) {
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        } else {
            this.provider = provider;
        }
    }

    @Override
    public FileEditModel get() {
        return this.newFileEditModel();
    }

    public static Factory<FileEditModel> create(MembersInjector<FileEditModel> provider) {
        return new FileEditModelFactory(provider);
    }

    public FileEditModel newFileEditModel() {
        return MembersInjectors.injectMembers(this.provider, new FileEditModel());
    }
}
