/*
 * Dagger factory that hands out the screen's view contract by passing the activity from its
 * provider to FileEditModule.provideFileEditView. get and provideView do the same work; each call
 * asks the provider for the activity again and calls the module anew. A null result from the
 * module is rejected instead of being returned.
 */
package com.priletor.imgroupchat.fileedit.di;

import com.priletor.imgroupchat.fileedit.FileEditActivity;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the file edit view through {@link FileEditModule}.
 */
public final class FileEditViewFactory implements Factory {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final FileEditModule module;

    private final Provider<FileEditActivity> activityProvider;

    @Override
    public Object get() {
        return provideView();
    }

    public FileEditViewFactory(FileEditModule module, Provider<FileEditActivity> activityProvider) {
        if (!assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
        if (!assertionsOff && activityProvider == null) {
            throw new AssertionError();
        }
        this.activityProvider = activityProvider;
    }

    public FileEditContract.FileEditView provideView() {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
        // module returns null.
        return Preconditions.checkNotNull(
                module.provideFileEditView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the given module and provider in a new factory; nothing is provided until get or
     * provideView is called.
     */
    public static Factory<FileEditContract.FileEditView> create(FileEditModule module, Provider<FileEditActivity> activityProvider) {
        return new FileEditViewFactory(module, activityProvider);
    }
}
