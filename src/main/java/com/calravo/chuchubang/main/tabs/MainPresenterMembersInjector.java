/*
 * Fills a MainPresenter's dependencies from seven providers given at construction. injectFields
 * sets the view, model and context through the BasePresenter helper, then the data storage through
 * the BaseResponsePresenter helper. It then assigns cache, cartRepository, tabConfigStore and
 * trainRepository straight into the presenter's fields. MainPresenterFactory calls injectMembers
 * on each presenter it creates, so this runs once before the presenter is handed out.
 */
package com.calravo.chuchubang.main.tabs;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.calravo.chuchubang.TabConfigStore;
import com.calravo.chuchubang.main.presenter.ArkPresenter;
import com.calravo.chuchubang.main.presenter.CartNumPresenter;
import com.priletor.imgroupchat.train.model.TrainNextModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
  private static final boolean assertionsDisabled;

  static {
    // Always true, so none of the constructor's null asserts can fail.
    assertionsDisabled = true;
  }

  private final Provider<MainTabView> viewProvider;

  private final Provider<ArkPresenter> presenterProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> cacheProvider;

  private final Provider<CartNumPresenter> cartRepositoryProvider;

  private final Provider<TabConfigStore> tabConfigStoreProvider;

  private final Provider<TrainNextModel> trainRepositoryProvider;

  @Override
  public void injectMembers(MainPresenter instance) {
    injectFields(instance);
  }

  public MainPresenterMembersInjector(
      Provider<MainTabView> viewProvider, Provider<ArkPresenter> presenterProvider, Provider<Context> contextProvider, Provider<DataStorage> cacheProvider, Provider<CartNumPresenter> cartRepositoryProvider, Provider<TabConfigStore> tabConfigStoreProvider, Provider<TrainNextModel> trainRepositoryProvider) {
    assert assertionsDisabled || viewProvider != null;
    this.viewProvider = viewProvider;
    assert assertionsDisabled || presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert assertionsDisabled || contextProvider != null;
    this.contextProvider = contextProvider;
    assert assertionsDisabled || cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert assertionsDisabled || cartRepositoryProvider != null;
    this.cartRepositoryProvider = cartRepositoryProvider;


    assert assertionsDisabled || tabConfigStoreProvider != null;
    this.tabConfigStoreProvider = tabConfigStoreProvider;
    assert assertionsDisabled || trainRepositoryProvider != null;
    this.trainRepositoryProvider = trainRepositoryProvider;
  }

  /**
   * Static entry point with the same effect as the constructor, for wiring code that expects a
   * MembersInjector.
   */
  public static MembersInjector<MainPresenter> create(
      Provider<MainTabView> viewProvider, Provider<ArkPresenter> presenterProvider, Provider<Context> contextProvider, Provider<DataStorage> cacheProvider, Provider<CartNumPresenter> cartRepositoryProvider, Provider<TabConfigStore> tabConfigStoreProvider, Provider<TrainNextModel> trainRepositoryProvider) {
    return new MainPresenterMembersInjector(viewProvider, presenterProvider, contextProvider, cacheProvider, cartRepositoryProvider, tabConfigStoreProvider, trainRepositoryProvider);
  }

  public void injectFields(MainPresenter instance) {
    // A null instance fails with this message before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, presenterProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);

    // cacheProvider is read twice, once by the base helper and once for the cache field; whether
    // both reads give the same object depends on how the provider is bound.
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, cacheProvider);
    instance.cache = cacheProvider.get();
    // These direct field writes need the fields to have package access and this class to sit in
    // MainPresenter's package.
    instance.cartRepository = cartRepositoryProvider.get();
    instance.tabConfigStore = tabConfigStoreProvider.get();
    instance.trainRepository = trainRepositoryProvider.get();
  }


}
