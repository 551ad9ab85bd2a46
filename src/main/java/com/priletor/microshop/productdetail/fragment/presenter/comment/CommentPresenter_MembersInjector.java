/*
 * Fills a CommentPresenter's fields from four providers. Callers get an instance through the
 * static create. The Factory passes it in and calls injectMembers right after construction, so the
 * fields are set before the presenter is handed out.
 */
package com.priletor.microshop.productdetail.fragment.presenter.comment;

import android.content.Context;

import com.priletor.basebusiness.mvp.PresenterInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.microshop.productdetail.fragment.model.comment.CommentModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a CommentPresenter: its view (the comment list), list model, context and data storage.
 */
public final class CommentPresenter_MembersInjector implements MembersInjector<CommentPresenter> {

    /**
     * Supplies the comment list view that the presenter drives.
     */
    private final Provider<CommentContract.ProductCommentView> viewProvider;

    private final Provider<CommentModel> modelProvider;

    private final Provider<Context> contextProvider;

    /**
     * Supplies the DataStorage handed to the presenter through PresenterInjector.
     */
    private final Provider<DataStorage> storageProvider;

    public CommentPresenter_MembersInjector(Provider<CommentContract.ProductCommentView> viewProvider,
                                            Provider<CommentModel> modelProvider, Provider<Context> contextProvider,
                                            Provider<DataStorage> storageProvider) {
        this.viewProvider = viewProvider;
        this.modelProvider = modelProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    public static MembersInjector<CommentPresenter> create(Provider<CommentContract.ProductCommentView> viewProvider,
                                                           Provider<CommentModel> modelProvider, Provider<Context> contextProvider,
                                                           Provider<DataStorage> storageProvider) {
        return new CommentPresenter_MembersInjector(viewProvider, modelProvider, contextProvider, storageProvider);
    }

    @Override
    public void injectMembers(CommentPresenter instance) {
        // A null target fails at once, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // View and context are set by the base presenter's helpers, and model and storage by
        // PresenterInjector, each from its own provider.
        BasePresenter_MembersInjector.injectView(instance, viewProvider);
        PresenterInjector.injectModel(instance, modelProvider);
        BasePresenter_MembersInjector.injectContext(instance, contextProvider);
        PresenterInjector.injectDataStorage(instance, storageProvider);
    }
}
