/*
 * Fills a FeaturedFragment's injected fields from three providers. Each field goes through the
 * injector of the base class that declares it: first the child fragment injector, then the
 * presenter, then the data storage.
 */
package com.calravo.chuchubang.featured.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseBusinessFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseDaggerFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FeaturedFragment_MembersInjector implements MembersInjector<FeaturedFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<FeaturedPresenter> presenterProvider;

  private final Provider<DataStorage> helperProvider;

  public FeaturedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<FeaturedPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert dispatchingInjector != null;
    this.dispatchingInjector = dispatchingInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<FeaturedFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<FeaturedPresenter> presenterProvider,
      Provider<DataStorage> helperProvider) {
    // Static factory that takes the same three providers as the constructor.
    return new FeaturedFragment_MembersInjector(dispatchingInjector, presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(FeaturedFragment instance) {
    injectFragment(instance);
  }

  /**
   * Both entry points end here. A null instance throws before any provider is touched, and the
   * three fields are filled in a fixed order.
   */
  public void injectFragment(FeaturedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseBusinessFragment_MembersInjector.injectDataStorage(instance, helperProvider);
  }
}
