package com.calravo.chuchubang.featured.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.InjectorFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.MvpFragment_MembersInjector;
import com.priletor.core.storage.preferences.PreferencesUtil;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the child fragment injector, presenter and preferences fields declared by the fragment's
 * base classes.
 */
public final class FeaturedFragment_MembersInjector implements MembersInjector<FeaturedFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector;

  private final Provider<FeaturedPresenter> presenterProvider;

  private final Provider<PreferencesUtil> helperProvider;

  public FeaturedFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjector,
      Provider<FeaturedPresenter> presenterProvider,
      Provider<PreferencesUtil> helperProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside injectFragment.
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
      Provider<PreferencesUtil> helperProvider) {
    return new FeaturedFragment_MembersInjector(dispatchingInjector, presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(FeaturedFragment instance) {
    injectFragment(instance);
  }

  public void injectFragment(FeaturedFragment instance) {
    // A null instance throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call sets the field owned by one base class: injector, then presenter, then
    // preferences.
    InjectorFragment_MembersInjector.injectChildFragmentInjector(instance, dispatchingInjector);
    MvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseFragment_MembersInjector.injectPreferencesUtil(instance, helperProvider);
  }
}
