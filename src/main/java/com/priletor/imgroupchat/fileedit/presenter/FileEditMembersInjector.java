/*
 * Dagger members injector that fills a FileEditPresenter's inherited fields from four providers:
 * the view, the model, the context and the data storage. The first three go through the base
 * presenter injector, and the data storage goes through the base response presenter injector.
 * injectMembers accepts a plain Object and casts it, so any argument other than a
 * FileEditPresenter raises a ClassCastException.
 */
package com.priletor.imgroupchat.fileedit.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.imgroupchat.fileedit.model.FileEditModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileEditMembersInjector implements MembersInjector {
    private static final boolean assertionsOff;

    static {
        assertionsOff = true;
    }

    private final Provider<FileEditContract.FileEditView> viewProvider;

    private final Provider<FileEditModel> modelProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DataStorage> dataStorageProvider;

    @Override
    public void injectMembers(Object o) {
        injectFields((FileEditPresenter) o);
    }

    public FileEditMembersInjector(
            Provider<FileEditContract.FileEditView> viewProvider,
            Provider<FileEditModel> modelProvider,
            Provider<Context> contextProvider,
            Provider<DataStorage> dataStorageProvider) {
        if (!assertionsOff && viewProvider == null) {
            throw new AssertionError();
        }
        this.viewProvider = viewProvider;
        if (!assertionsOff && modelProvider == null) {
            throw new AssertionError();
        }
        this.modelProvider = modelProvider;
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!assertionsOff && dataStorageProvider == null) {
            throw new AssertionError();
        }
        this.dataStorageProvider = dataStorageProvider;
    }

    /**
     * Builds a new injector over the same four providers; the constructor only stores them, so no
     * provider is asked for a value until injection.
     */
    public static MembersInjector<FileEditPresenter> create(
            Provider<FileEditContract.FileEditView> viewProvider,
            Provider<FileEditModel> modelProvider,
            Provider<Context> contextProvider,
            Provider<DataStorage> dataStorageProvider) {
        return new FileEditMembersInjector(
                viewProvider, modelProvider, contextProvider, dataStorageProvider);
    }

    public void injectFields(FileEditPresenter instance) {
        // A null target fails at once with a NullPointerException, before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter calls view and model methods mostly without null checks, so these fields
        // must be filled before any of its public methods run.
        BasePresenter_MembersInjector.injectView(instance, viewProvider);
        BasePresenter_MembersInjector.injectModel(instance, modelProvider);
        BasePresenter_MembersInjector.injectContext(instance, contextProvider);
        BaseResponsePresenter_MembersInjector.injectDataStorage(instance, dataStorageProvider);
    }
}
