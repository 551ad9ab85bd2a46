/*
 * Fills the injectable members of a ProductDetailActivity from four providers stored at
 * construction. injectMembers rejects a null activity, then hands each provider to a base-class
 * injector in a fixed order: support fragment injector, framework fragment injector,
 * ProductDetailPresenter, then DataStorage. The providers themselves are passed on rather than
 * values fetched here, so when each provider is queried is up to those base injectors. The
 * constructor and the create factory build the same object.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProductDetailActivityMembersInjector implements MembersInjector<ProductDetailActivity> {
  /**
   * Each provider is set once in the constructor and afterwards only read by injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ProductDetailPresenter> presenterProvider;

  private final Provider<DataStorage> helperProvider;

  public ProductDetailActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductDetailPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    // These checks are Java asserts, so they run only when assertions are enabled; without them a
    // null provider is accepted here and shows up only at injection time.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  /**
   * Static factory that forwards its four providers unchanged to the constructor and returns the
   * result as the MembersInjector interface type.
   */
  public static MembersInjector<ProductDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductDetailPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    return new ProductDetailActivityMembersInjector(
        fragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(ProductDetailActivity instance) {
    // A null activity fails with NullPointerException before any provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call passes one provider to the base-class injector that takes it; only the presenter
    // provider is specific to this activity, typed for ProductDetailPresenter.
    BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseActivity_MembersInjector.injectDataStorage(instance, helperProvider);
  }

}
