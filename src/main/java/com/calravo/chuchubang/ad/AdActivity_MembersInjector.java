/*
 * Dagger members injector for AdActivity. It keeps providers for the support and framework
 * fragment injectors, the AdPresenter and the DataStorage. On each injectMembers call, it takes a
 * value from every provider and sets it on the activity through the static helpers of the base
 * activity classes. The static create method builds it from the same four providers in the same
 * order.
 */
package com.calravo.chuchubang.ad;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.ad.presenter.AdPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AdActivity_MembersInjector implements MembersInjector<AdActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> androidFragmentInjectorProvider;
  private final Provider<AdPresenter> presenterProvider;
  private final Provider<DataStorage> prefsProvider;

  public AdActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> androidFragmentInjectorProvider,
      Provider<AdPresenter> presenterProvider,
      Provider<DataStorage> prefsProvider) {
    // The null checks run only with Java assertions enabled; otherwise, null providers are stored
    // unchanged.
    assert fragmentInjectorProvider != null;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    assert androidFragmentInjectorProvider != null;
    this.androidFragmentInjectorProvider = androidFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<AdActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> androidFragmentInjectorProvider,
      Provider<AdPresenter> presenterProvider,
      Provider<DataStorage> prefsProvider) {
    return new AdActivity_MembersInjector(fragmentInjectorProvider, androidFragmentInjectorProvider, presenterProvider, prefsProvider);
  }

  @Override
  public void injectMembers(AdActivity instance) {
    // A null activity is rejected before any helper runs, so no field is set on that path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fragment injectors are set first through the BaseInjectActivity helpers, then the presenter
    // through BaseMvpActivity, then storage through BaseActivity.
    BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);
    BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, androidFragmentInjectorProvider);
    // initViews calls presenter.loadAd, so the presenter must be injected before the activity's
    // views are initialised.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseActivity_MembersInjector.injectDataStorage(instance, prefsProvider);
  }
}
