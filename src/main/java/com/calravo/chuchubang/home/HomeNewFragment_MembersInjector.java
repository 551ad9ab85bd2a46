/*
 * Fills the injectable fields of a HomeNewFragment in two steps. First, three base-class helpers
 * receive the child fragment injector, presenter and storage providers. Then the fragment's own
 * preferences field is set from the storage provider. Build this object once with create or the
 * constructor, and call injectMembers for each fragment instance.
 */
package com.calravo.chuchubang.home;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseBusinessFragment_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.fragment.BaseDaggerFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment_MembersInjector;
import com.calravo.chuchubang.home.presenter.HomeNewPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HomeNewFragment_MembersInjector implements MembersInjector<HomeNewFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector;

  private final Provider<HomeNewPresenter> presenterProvider;

  private final Provider<DataStorage> storageProvider;

  public HomeNewFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
      Provider<HomeNewPresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    // These checks run only when assertions are enabled, so with them off a null provider is
    // stored without complaint.
    assert childFragmentInjector != null;
    this.childFragmentInjector = childFragmentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<HomeNewFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjector,
      Provider<HomeNewPresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    return new HomeNewFragment_MembersInjector(childFragmentInjector, presenterProvider, storageProvider);
  }

  @Override
  public void injectMembers(HomeNewFragment instance) {
    // A null target is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjector);
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseBusinessFragment_MembersInjector.injectDataStorage(instance, storageProvider);
    // This runs after the base-class helpers and calls storageProvider.get() a second time.
    // Whether preferences holds the same DataStorage the base class got depends on that provider's
    // scope.
    instance.preferences = storageProvider.get();
  }
}
