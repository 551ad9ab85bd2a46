/*
 * Fills a HomePresenter's view, model, context and data storage from four providers. Each provider
 * goes to the base-class helper that owns the matching field. Build this object once with create
 * or the constructor, then call injectMembers for each presenter. HomePresenter_Factory takes a
 * MembersInjector of this type and runs it on each presenter it constructs.
 */
package com.calravo.chuchubang.home.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.calravo.chuchubang.home.model.HomeModel;
import com.calravo.chuchubang.home.view.HomeFragmentContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<HomeFragmentContract.HomeFragmentView> viewProvider;

  private final Provider<HomeModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> storageProvider;

  public HomePresenter_MembersInjector(
      Provider<HomeFragmentContract.HomeFragmentView> viewProvider,
      Provider<HomeModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> storageProvider) {
    // These checks run only when assertions are enabled, so with them off a null provider is
    // stored without complaint.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<HomeFragmentContract.HomeFragmentView> viewProvider,
      Provider<HomeModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> storageProvider) {
    return new HomePresenter_MembersInjector(viewProvider, modelProvider, contextProvider, storageProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // A null target is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers rather than values are handed over, so each helper decides when to call get.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, storageProvider);
  }
}
