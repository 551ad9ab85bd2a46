/*
 * A Dagger module that provides the FileEditActivity instance as FileEditContract.FileEditView, so
 * the injected presenter talks to the activity that owns it.
 */
package com.priletor.imgroupchat.fileedit.di;

import com.priletor.imgroupchat.fileedit.FileEditActivity;
import com.priletor.imgroupchat.fileedit.presenter.FileEditContract;

import dagger.Module;
import dagger.Provides;

/**
 * The file screen is the view of its presenter.
 */
@Module
public class FileEditModule {
    @Provides
    FileEditContract.FileEditView provideFileEditView(FileEditActivity activity) {
        return activity;
    }
}
