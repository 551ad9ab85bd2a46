/*
 * Fills the injected fields of a RecommendPresenter from four providers. injectPresenter refuses a
 * null instance, then sets the view, model and context through BasePresenter_MembersInjector and
 * the data storage through BaseResponsePresenter_MembersInjector, in that order.
 * RecommendPresenterFactory calls it through injectMembers for each presenter it builds, and the
 * static create wraps the same four providers.
 */
package com.calravo.chuchubang.account.login2;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.calravo.chuchubang.wxapi.model.WxModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecommendPresenterMembersInjector implements MembersInjector<RecommendPresenter> {
    private final Provider<com.priletor.core.data.storage.DataStorage> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<WxModel> modelProvider;
    private final Provider<RecommendView> viewProvider;

    public RecommendPresenterMembersInjector(Provider<RecommendView> viewProvider, Provider<WxModel> modelProvider, Provider<Context> contextProvider, Provider<com.priletor.core.data.storage.DataStorage> cacheProvider) {
        // These asserts run only with Java assertions enabled, so otherwise a null provider is
        // stored as it was given.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    @Override public void injectMembers(RecommendPresenter instance) {
        injectPresenter(instance);
    }

    public static MembersInjector<RecommendPresenter> create(Provider<RecommendView> viewProvider, Provider<WxModel> modelProvider, Provider<Context> contextProvider, Provider<com.priletor.core.data.storage.DataStorage> cacheProvider) {
        return new RecommendPresenterMembersInjector(viewProvider, modelProvider, contextProvider, cacheProvider);
    }

    /**
     * The providers themselves are handed to the helper classes, which fill the presenter's
     * fields.
     */
    public void injectPresenter(RecommendPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base presenter fields go first (view, model, context), and the response presenter's
        // data storage follows.
        BasePresenter_MembersInjector.injectView(instance, this.viewProvider);
        BasePresenter_MembersInjector.injectModel(instance, this.modelProvider);
        BasePresenter_MembersInjector.injectContext(instance, this.contextProvider);
        BaseResponsePresenter_MembersInjector.injectDataStorage(instance, this.cacheProvider);
    }
}
