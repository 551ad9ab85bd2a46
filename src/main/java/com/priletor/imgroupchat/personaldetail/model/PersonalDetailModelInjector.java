/*
 * Fills the injectable fields of a PersonalDetailModel from three providers: the context and
 * network client through the base class injectors, and the data storage both through the base
 * request presenter injector and into the model's own dataStorage field. injectMembers delegates
 * to inject, which rejects a null instance with a NullPointerException before any field is set.
 */
package com.priletor.imgroupchat.personaldetail.model;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseRequestPresenterMembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.model.BaseModelMembersInjector;
import com.priletor.core.network.client.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalDetailModelInjector implements MembersInjector<PersonalDetailModel> {

    private final Provider<Context> context;

    /**
     * Supplies the ApiClient that ends up as the model's network client, used by checkCanChat.
     */
    private final Provider<ApiClient> requestManager;

    private final Provider<DataStorage> storage;

    public PersonalDetailModelInjector(Provider<Context> context, Provider<ApiClient> requestManager, Provider<DataStorage> storage) {
        assert context != null;
        this.context = context;
        assert requestManager != null;
        this.requestManager = requestManager;
        assert storage != null;
        this.storage = storage;
    }

    public static MembersInjector<PersonalDetailModel> create(Provider<Context> context, Provider<ApiClient> requestManager, Provider<DataStorage> storage) {
        return new PersonalDetailModelInjector(context, requestManager, storage);
    }


    @Override
    public void injectMembers(PersonalDetailModel instance) {
        inject(instance);

    }

    public void inject(PersonalDetailModel instance) {
        // The null check comes first, so a null instance fails before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        BaseModelMembersInjector.injectContext(instance, context);
        BaseRequestPresenterMembersInjector.injectNetworkClient(instance, requestManager);
        BaseRequestPresenterMembersInjector.injectDataStorage(instance, storage);
        // Sets the model's own field, which buildParams reads for the current user's uid.
        instance.dataStorage = storage.get();
    }
}
