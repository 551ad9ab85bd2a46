/*
 * A Dagger MembersInjector that fills a MaterialPresenter. The view, model, context and data
 * storage go through shared base-class helpers, while the QR loader and API client are assigned
 * directly to the presenter's package-private fields. Instances come from create or the
 * constructor with six providers, and injectMembers casts any object to MaterialPresenter. Each
 * provider is read once per injection.
 */
package com.priletor.microshop.productdetail.fragment.presenter.material;

import android.content.Context;

import com.priletor.basebusiness.mvp.PresenterInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaterialPresenterInjector implements MembersInjector {
  private final Provider<MaterialContract.ShareView> viewProvider;

  private final Provider<MaterialModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> dataStorageProvider;

  private final Provider<QrPresenter> dataProvider;

  private final Provider<ApiClient> clientProvider;

  private static final boolean assertionsOff;

  static {
    // Always true, so the constructor's null checks never throw and null providers are stored as
    // they are.
    assertionsOff = true;
  }

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not a MaterialPresenter throws ClassCastException here.
    injectFields((MaterialPresenter) instance);
  }

  public MaterialPresenterInjector(
      Provider<MaterialContract.ShareView> viewProvider,
      Provider<MaterialModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<QrPresenter> dataProvider,
      Provider<ApiClient> clientProvider) {
    if (!assertionsOff && viewProvider == null) {
      throw new AssertionError();
    }
    this.viewProvider = viewProvider;
    if (!assertionsOff && modelProvider == null) {
      throw new AssertionError();
    }
    this.modelProvider = modelProvider;
    if (!assertionsOff && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!assertionsOff && dataStorageProvider == null) {
      throw new AssertionError();
    }
    this.dataStorageProvider = dataStorageProvider;
    if (!assertionsOff && dataProvider == null) {
      throw new AssertionError();
    }
    this.dataProvider = dataProvider;
    if (!assertionsOff && clientProvider == null) {
      throw new AssertionError();
    }
    this.clientProvider = clientProvider;
  }

  /**
   * Wraps the constructor and returns the injector under the typed MembersInjector interface.
   */
  public static MembersInjector<MaterialPresenter> create(
      Provider<MaterialContract.ShareView> viewProvider,
      Provider<MaterialModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<QrPresenter> dataProvider,
      Provider<ApiClient> clientProvider) {
    return new MaterialPresenterInjector(
        viewProvider, modelProvider, contextProvider, dataStorageProvider, dataProvider, clientProvider);
  }

  public void injectFields(MaterialPresenter instance) {
    // A null instance fails before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view, model, context and storage are set through base-class helpers first, then
    // shareModel and networkClient. shareModel must be set before onCreate, or the QR callback is
    // never registered.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    PresenterInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    PresenterInjector.injectDataStorage(instance, dataStorageProvider);
    instance.shareModel = dataProvider.get();
    instance.networkClient = clientProvider.get();
  }
}
