/*
 * Creates ProductDetailPresenter instances. get and createPresenter construct one with the
 * no-argument constructor and pass it through the stored members injector before returning it.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ProductDetailPresenterFactory implements Factory {
    private final MembersInjector<ProductDetailPresenter> presenterProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public ProductDetailPresenterFactory(MembersInjector<ProductDetailPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public ProductDetailPresenter createPresenter() {
        // Construction runs the presenter's ARouter injection first. The members injector then
        // sets qrModel and the other fields, so the returned presenter is ready for onCreate to
        // register qrCallback.
        return MembersInjectors.injectMembers(presenterProvider, new ProductDetailPresenter());
    }

    public static Factory<ProductDetailPresenter> create(MembersInjector<ProductDetailPresenter> presenterProvider) {
        return new ProductDetailPresenterFactory(presenterProvider);
    }

}
