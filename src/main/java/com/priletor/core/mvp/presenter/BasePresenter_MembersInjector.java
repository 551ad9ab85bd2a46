package com.priletor.core.mvp.presenter;

import android.content.Context;

import com.priletor.core.mvp.model.BaseModel;
import com.priletor.core.mvp.v.BaseView;

import javax.inject.Provider;

/**
 * Injects the fields declared by BasePresenter.
 */
public final class BasePresenter_MembersInjector {

    private BasePresenter_MembersInjector() {
    }

    public static <V extends BaseView> void injectView(BasePresenter<V, ?> instance, Provider<? extends V> viewProvider) {
        instance.view = viewProvider.get();
    }

    public static <M extends BaseModel> void injectModel(BasePresenter<?, M> instance, Provider<? extends M> modelProvider) {
        instance.model = modelProvider.get();
    }

    public static void injectContext(BasePresenter instance, Provider<Context> contextProvider) {
        instance.context = contextProvider.get();
    }
}
