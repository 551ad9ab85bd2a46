/*
 * Fills the injectable fields of a HomeFragment from three providers by handing each one to the
 * injector of the base class that declares the field. A caller builds this object through create
 * or the constructor, then calls injectMembers once for each fragment instance. The providers are
 * kept for the life of this object and are read only inside the base-class helpers.
 */
package com.calravo.chuchubang.home;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseBusinessFragment_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.fragment.BaseDaggerFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment_MembersInjector;
import com.calravo.chuchubang.home.presenter.HomePresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

  private final Provider<HomePresenter> presenterProvider;

  private final Provider<DataStorage> storageProvider;

  public HomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
      Provider<HomePresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    // These checks run only when the JVM has assertions enabled, so with them off a null provider
    // is stored without complaint.
    assert childFragmentInjector != null;
    this.childFragmentInjector = childFragmentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
      Provider<HomePresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    return new HomeFragment_MembersInjector(childFragmentInjector, presenterProvider, storageProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than a value, so the call to get happens
    // inside that helper.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseBusinessFragment_MembersInjector.injectDataStorage(instance, storageProvider);
  }
}
