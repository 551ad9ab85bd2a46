/*
 * Dagger members injector for ContactActivity. It holds one Provider per injected dependency and,
 * when injectMembers is called, fills the fields of the base activity classes first and then the
 * activity's own cacheManager and apiClient. Each provider is asked for its value at injection
 * time, so how values are shared depends on the providers passed in.
 */
package com.priletor.imgroupchat.contact.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.contact.presenter.FriendShipPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ContactActivityMembersInjector implements MembersInjector<ContactActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;
  private final Provider<FriendShipPresenter> presenterProvider;
  private final Provider<DataStorage> cacheManagerProvider;
  private final Provider<ApiClient> apiClientProvider;

  public ContactActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<FriendShipPresenter> presenterProvider,
      Provider<DataStorage> cacheManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // accepted here and fails only when injection calls get() on it.
    assert supportFragmentInjectorProvider != null;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    assert frameworkFragmentInjectorProvider != null;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert cacheManagerProvider != null;
    this.cacheManagerProvider = cacheManagerProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Forwards the five providers to the constructor in the same order, so the order of the
   * arguments decides which field each provider fills.
   */
  public static MembersInjector<ContactActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<FriendShipPresenter> presenterProvider,
      Provider<DataStorage> cacheManagerProvider,
      Provider<ApiClient> apiClientProvider) {
    return new ContactActivityMembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider, cacheManagerProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(ContactActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ContactActivity instance) {
    // Rejects a null activity with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before subclass fields, going from BaseInjectActivity through
    // BaseMvpActivity to BaseActivity, and then the activity's own fields.
    BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);
    BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseActivity_MembersInjector.injectDataStorage(instance, cacheManagerProvider);
    // cacheManagerProvider is used twice, once for the base activity's DataStorage and once for
    // this field, so whether both get the same object depends on how the provider is scoped.
    instance.cacheManager = cacheManagerProvider.get();
    instance.apiClient = apiClientProvider.get();
  }
}
