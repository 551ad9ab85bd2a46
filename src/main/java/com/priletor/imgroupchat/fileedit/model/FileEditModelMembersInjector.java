/*
 * Fills a FileEditModel's injected fields from three providers: the Android context, the ApiClient
 * and the DataStorage. injectModel first runs the base class injectors for the context, network
 * client and data storage, in that order. It then sets the model's own apiClient field through a
 * separate get call on the same ApiClient provider. The constructor stores each provider; with
 * assertionsOff fixed at true, its null checks never throw.
 */
package com.priletor.imgroupchat.fileedit.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileEditModelMembersInjector implements MembersInjector<FileEditModel> {
    private static final boolean assertionsOff;
    private final Provider<Context> contextProvider;
    private final Provider<ApiClient> apiProvider;
    private final Provider<DataStorage> dataStorageProvider;

    static {
        assertionsOff = true;
    }

    public FileEditModelMembersInjector(Provider<Context> contextProvider, Provider<ApiClient> apiProvider, Provider<DataStorage> dataStorageProvider) {
        if (!assertionsOff && contextProvider == null) {
            throw new AssertionError();
        } else {
            this.contextProvider = contextProvider;
            if (!assertionsOff && apiProvider == null) {
                throw new AssertionError();
            } else {
                this.apiProvider = apiProvider;
                if (!assertionsOff && dataStorageProvider == null) {
                    throw new AssertionError();
                } else {
                    this.dataStorageProvider = dataStorageProvider;
                }
            }
        }
    }

    @Override
    public void injectMembers(FileEditModel instance) {
        this.injectModel(instance);
    }

    public static MembersInjector<FileEditModel> create(Provider<Context> contextProvider, Provider<ApiClient> apiProvider, Provider<DataStorage> dataStorageProvider) {
        return new FileEditModelMembersInjector(contextProvider, apiProvider, dataStorageProvider);
    }

    public void injectModel(FileEditModel instance) {
        // A null model fails at once with a NullPointerException, before any provider is asked for
        // a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseModelMembersInjector.injectContext(instance, this.contextProvider);
            BaseRequestPresenterMembersInjector.injectNetworkClient(instance, this.apiProvider);
            BaseRequestPresenterMembersInjector.injectDataStorage(instance, this.dataStorageProvider);
            // This is the client that FileEditModel.uploadFile passes to FileUploader, so it must
            // be set before any upload starts.
            instance.apiClient = this.apiProvider.get();
        }
    }
}
