/*
 * Fills an AdPresenter from four providers, always in the same order. View, model and context go
 * through the base presenter injector, then data storage goes through the response presenter
 * injector. The providers are stored once and reused for every presenter injected. This injector
 * is what gives AdPresenter its model and view before loadAd runs.
 */
package com.calravo.chuchubang.ad.presenter;

import android.content.Context;

import com.calravo.chuchubang.ad.AdContract;
import com.calravo.chuchubang.ad.model.AdModel;
import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an AdPresenter's view, model, context and data storage fields through the base-class
 * injectors.
 */
public final class AdPresenter_MembersInjector implements MembersInjector<AdPresenter> {
  private final Provider<AdContract.View> viewProvider;

  private final Provider<AdModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> storageProvider;

  public AdPresenter_MembersInjector(
      Provider<AdContract.View> viewProvider,
      Provider<AdModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> storageProvider) {
    // These asserts work only with assertions enabled. Without them a null provider is kept and
    // fails later, during injectMembers.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<AdPresenter> create(
      Provider<AdContract.View> viewProvider,
      Provider<AdModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> storageProvider) {
    return new AdPresenter_MembersInjector(viewProvider, modelProvider, contextProvider, storageProvider);
  }

  @Override
  public void injectMembers(AdPresenter instance) {
    // A null presenter fails here with a clear message rather than inside a base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, storageProvider);
  }
}
