/*
 * Fills an existing GroupChatPresenter from nine providers, one per injected field. Each
 * injectMembers call asks every provider for a value once, so whether the presenter gets fresh or
 * shared objects depends on each provider's binding. The first four values go through the base
 * classes' injector helpers, and the last five are assigned straight to the presenter's fields,
 * which therefore must stay reachable from this package. Built through create with all nine
 * providers, it is what PresenterFactory applies to each presenter it constructs.
 */
package com.priletor.imgroupchat.groupchat.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.groupchat.chat.ChatPresenter;
import com.priletor.imgroupchat.groupchat.model.ProductShareGenerator;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;
import com.priletor.imgroupchat.train.model.TrainNextModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewMembersInjector implements MembersInjector<GroupChatPresenter> {
  /**
   * Source of the View that the base helper injects; each provider below likewise feeds exactly
   * one field.
   */
  private final Provider<GroupChatContract.View> viewProvider;

  private final Provider<ChatPresenter> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> dataStorageProvider;

  private final Provider<ApiClient> networkProvider;

  private final Provider<ThirdPartyManager> thirdPartyProvider;

  private final Provider<TrainNextModel> trainNextModelProvider;

  private final Provider<TrainSignStatusModel> trainSignStatusModelProvider;

  private final Provider<ProductShareGenerator> productShareGeneratorProvider;

  public ViewMembersInjector(
      Provider<GroupChatContract.View> viewProvider,
      Provider<ChatPresenter> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<ApiClient> networkProvider,
      Provider<ThirdPartyManager> thirdPartyProvider,
      Provider<TrainNextModel> trainNextModelProvider,
      Provider<TrainSignStatusModel> trainSignStatusModelProvider,
      Provider<ProductShareGenerator> productShareGeneratorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException when injectMembers calls it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert thirdPartyProvider != null;
    this.thirdPartyProvider = thirdPartyProvider;
    assert trainNextModelProvider != null;
    this.trainNextModelProvider = trainNextModelProvider;
    assert trainSignStatusModelProvider != null;
    this.trainSignStatusModelProvider = trainSignStatusModelProvider;
    assert productShareGeneratorProvider != null;
    this.productShareGeneratorProvider = productShareGeneratorProvider;
  }

  /**
   * Static entry point taking the providers in the same order as the constructor.
   */
  public static MembersInjector<GroupChatPresenter> create(
      Provider<GroupChatContract.View> viewProvider,
      Provider<ChatPresenter> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<ApiClient> networkProvider,
      Provider<ThirdPartyManager> thirdPartyProvider,
      Provider<TrainNextModel> trainNextModelProvider,
      Provider<TrainSignStatusModel> trainSignStatusModelProvider,
      Provider<ProductShareGenerator> productShareGeneratorProvider) {
    return new ViewMembersInjector(
        viewProvider,
        modelProvider,
        contextProvider,
        dataStorageProvider,
        networkProvider,
        thirdPartyProvider,
        trainNextModelProvider,
        trainSignStatusModelProvider,
        productShareGeneratorProvider);
  }

  @Override
  public void injectMembers(GroupChatPresenter instance) {
    // A null presenter is rejected at once rather than half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View, model and context go through the shared BasePresenter_MembersInjector helpers, and
    // storage through BaseResponsePresenter_MembersInjector, before the presenter's own fields are set below.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, dataStorageProvider);
    // From here the presenter's own fields are set directly, so renaming one of them or making it
    // private breaks this class at compile time.
    instance.networkClient = networkProvider.get();
    instance.thirdPartyShare = thirdPartyProvider.get();
    instance.trainManager = trainNextModelProvider.get();
    instance.trainSignManager = trainSignStatusModelProvider.get();
    instance.productShareManager = productShareGeneratorProvider.get();
  }
}
