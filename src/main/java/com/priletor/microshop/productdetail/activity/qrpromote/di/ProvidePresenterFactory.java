/*
 * Dagger factory that supplies the error view for the QR promote screen. It takes the activity
 * from its provider and passes it to QrPromoteModule.provideView, and get delegates to
 * providePresenter.
 */
package com.priletor.microshop.productdetail.activity.qrpromote.di;

import com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePresenterFactory implements Factory<ProductDetailContract.ProductDetailErrorView> {
    private final QrPromoteModule module;
    private final Provider<QrPromoteActivity> activityProvider;

    public ProvidePresenterFactory(QrPromoteModule module, Provider<QrPromoteActivity> activityProvider) {
        // Asserts run only with assertions enabled, so null arguments may otherwise pass through.
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public ProductDetailContract.ProductDetailErrorView get() {
        return providePresenter();
    }

    public ProductDetailContract.ProductDetailErrorView providePresenter() {
        // Each call fetches the activity again; a null from the module throws NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(this.module.provideView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProductDetailContract.ProductDetailErrorView> create(QrPromoteModule module, Provider<QrPromoteActivity> activityProvider) {
        return new ProvidePresenterFactory(module, activityProvider);
    }
}
