package com.priletor.imgroupchat.groupchat.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.groupchat.chat.ChatModel;
import com.priletor.imgroupchat.groupchat.model.ProductShareGenerator;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;
import com.priletor.imgroupchat.train.model.TrainNextModel;
import com.priletor.imgroupchat.train.model.TrainSignStatusModel;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills a GroupChatPresenter's dependencies from nine providers, calling each provider's get once
 * per injectMembers call.
 */
public final class ViewMembersInjector implements MembersInjector<GroupChatPresenter> {
  private final Provider<GroupChatContract.View> viewProvider;

  private final Provider<ChatModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> eventBusProvider;

  private final Provider<ApiClient> networkProvider;

  private final Provider<ThirdPartyManager> thirdPartyProvider;

  private final Provider<TrainNextModel> signStatusProvider;

  private final Provider<TrainSignStatusModel> groupModelProvider;

  private final Provider<ProductShareGenerator> groupDataProvider;

  public ViewMembersInjector(
      Provider<GroupChatContract.View> viewProvider,
      Provider<ChatModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> eventBusProvider,
      Provider<ApiClient> networkProvider,
      Provider<ThirdPartyManager> thirdPartyProvider,
      Provider<TrainNextModel> signStatusProvider,
      Provider<TrainSignStatusModel> groupModelProvider,
      Provider<ProductShareGenerator> groupDataProvider) {
    // These assert statements only run when Java assertions are enabled; otherwise a null provider
    // only shows up when injectMembers uses it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert thirdPartyProvider != null;
    this.thirdPartyProvider = thirdPartyProvider;
    assert signStatusProvider != null;
    this.signStatusProvider = signStatusProvider;
    assert groupModelProvider != null;
    this.groupModelProvider = groupModelProvider;
    assert groupDataProvider != null;
    this.groupDataProvider = groupDataProvider;
  }

  public static MembersInjector<GroupChatPresenter> create(
      Provider<GroupChatContract.View> viewProvider,
      Provider<ChatModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> eventBusProvider,
      Provider<ApiClient> networkProvider,
      Provider<ThirdPartyManager> thirdPartyProvider,
      Provider<TrainNextModel> signStatusProvider,
      Provider<TrainSignStatusModel> groupModelProvider,
      Provider<ProductShareGenerator> groupDataProvider) {
    return new ViewMembersInjector(
        viewProvider,
        modelProvider,
        contextProvider,
        eventBusProvider,
        networkProvider,
        thirdPartyProvider,
        signStatusProvider,
        groupModelProvider,
        groupDataProvider);
  }

  @Override
  public void injectMembers(GroupChatPresenter instance) {
    // A null target fails fast with an explicit message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View, model and context go through the shared BasePresenter_MembersInjector helpers, and
    // storage through BaseResponsePresenter_MembersInjector, before the presenter's own fields are set below.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, eventBusProvider);
    // These fields are assigned directly, so they must stay visible to this package in
    // GroupChatPresenter.
    instance.networkClient = networkProvider.get();
    instance.thirdPartyShare = thirdPartyProvider.get();
    instance.trainManager = signStatusProvider.get();
    instance.trainSignManager = groupModelProvider.get();
    instance.productShareManager = groupDataProvider.get();
  }
}
