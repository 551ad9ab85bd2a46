package com.priletor.microshop.productdetail.activity.view;

import android.support.v4.app.Fragment;

import com.priletor.core.base.helper.ActivityHelper;
import com.priletor.core.mvp.v.activity.BaseActivityInjector;
import com.priletor.microshop.productdetail.activity.presenter.ProductQrPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects a QrPromoteActivity the same way as the product detail injector, with a
 * ProductQrPresenter as the presenter.
 */
public final class QrPromoteActivityMembersInjector implements MembersInjector<QrPromoteActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<ProductQrPresenter> presenterProvider;

  private final Provider<ActivityHelper> helperProvider;

  public QrPromoteActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductQrPresenter> presenterProvider,
      Provider<ActivityHelper> helperProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is
    // stored unchecked.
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
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<QrPromoteActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<ProductQrPresenter> presenterProvider,
      Provider<ActivityHelper> helperProvider) {
    return new QrPromoteActivityMembersInjector(
        fragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(QrPromoteActivity instance) {
    // A null activity is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base activity fields come first, then the presenter, then the helper.
    BaseActivityInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    BaseActivityInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    com.priletor.core.mvp.v.activity.MvpActivityInjector.injectPresenter(instance, presenterProvider);
    com.priletor.basebusiness.mvp.BusinessActivityInjector.injectHelper(instance, helperProvider);
  }

}
