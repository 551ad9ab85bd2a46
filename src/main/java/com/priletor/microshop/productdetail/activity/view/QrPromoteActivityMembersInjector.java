/*
 * Fills the injectable members of a QrPromoteActivity from four providers kept since construction.
 * injectMembers first refuses a null activity, then gives each provider to a base-class injector
 * in a set order: support fragment injector, framework fragment injector, ProductQrPresenter, and
 * DataStorage last. Providers are handed over as they are, not resolved here, so the base
 * injectors decide when each one is queried. The constructor and create yield the same object.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.microshop.productdetail.activity.presenter.ProductQrPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class QrPromoteActivityMembersInjector implements MembersInjector<QrPromoteActivity> {
  /**
   * Assigned once in the constructor; injectMembers only reads these providers.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ProductQrPresenter> presenterProvider;

  private final Provider<DataStorage> helperProvider;

  public QrPromoteActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductQrPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    // Java asserts only run when assertions are switched on; otherwise a null provider is stored
    // here and surfaces only when injection uses it.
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
   * Factory that passes its providers straight to the constructor and exposes the result as a
   * MembersInjector.
   */
  public static MembersInjector<QrPromoteActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductQrPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    return new QrPromoteActivityMembersInjector(
        fragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(QrPromoteActivity instance) {
    // A null activity triggers NullPointerException before any provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    // The presenter provider is the one part specific to this activity: it supplies a
    // ProductQrPresenter to the shared MVP base injector.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseActivity_MembersInjector.injectDataStorage(instance, helperProvider);
  }

}
