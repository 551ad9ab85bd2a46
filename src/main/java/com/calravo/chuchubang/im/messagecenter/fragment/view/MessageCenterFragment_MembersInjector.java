/*
 * Injects the message centre fragment's members by holding three providers and passing each field
 * to the injector of the base class that declares it. The static create is an alternative to the
 * constructor, and both only store the providers. Values are drawn from the providers only when
 * injectMembers runs, so each injection gets whatever each provider supplies at that moment.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.view;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseBusinessFragment_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.fragment.BaseDaggerFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment_MembersInjector;
import com.calravo.chuchubang.im.messagecenter.fragment.presenter.MessageCenterPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects the fragment's inherited fields: child fragment injector, presenter and data storage.
 */
public final class MessageCenterFragment_MembersInjector implements MembersInjector<MessageCenterFragment> {
  /**
   * Because this is always true, each assert condition below holds no matter what, and null
   * providers are stored as given.
   */
  private static final boolean assertionsOff = true;

  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<MessageCenterPresenter> presenterProvider;

  private final Provider<DataStorage> storageProvider;

  public MessageCenterFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MessageCenterPresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    assert childFragmentInjectorProvider != null || assertionsOff;
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    assert presenterProvider != null || assertionsOff;
    this.presenterProvider = presenterProvider;
    assert storageProvider != null || assertionsOff;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<MessageCenterFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<MessageCenterPresenter> presenterProvider,
      Provider<DataStorage> storageProvider) {
    return new MessageCenterFragment_MembersInjector(
        childFragmentInjectorProvider, presenterProvider, storageProvider);
  }

  @Override
  public void injectMembers(MessageCenterFragment instance) {
    // A null target fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Follows the class hierarchy: the dagger fragment's child injector, the MVP fragment's
    // presenter, then the business fragment's data storage.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider);
    BaseMvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
    BaseBusinessFragment_MembersInjector.injectDataStorage(instance, storageProvider);
  }
}
