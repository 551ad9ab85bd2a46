/*
 * Fills a FriendShipPresenter's injected fields from four providers. The view, model and context
 * go through BasePresenter_MembersInjector, and data storage goes through
 * BaseResponsePresenter_MembersInjector. The model provider supplies the FriendShipModel whose
 * callbacks the presenter handles. For that reason injectMembers has to run before refresh or any
 * other presenter call that touches the view or model.
 */
package com.priletor.imgroupchat.contact.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.imgroupchat.contact.model.FriendShipModel;
import com.priletor.imgroupchat.contact.view.ContactContract;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FriendShipPresenterMembersInjector implements MembersInjector<FriendShipPresenter> {
  private final Provider<ContactContract.ContactView> viewProvider;

  private final Provider<FriendShipModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> coreProvider;

  public FriendShipPresenterMembersInjector(
      Provider<ContactContract.ContactView> viewProvider,
      Provider<FriendShipModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> coreProvider) {
    // These asserts only take effect when JVM assertions are enabled; without them null providers
    // are stored as given.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  @Override
  public void injectMembers(FriendShipPresenter instance) {
    // A null instance fails immediately with a NullPointerException, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view and model are set first, then the context and data storage. Each helper is handed
    // the provider itself rather than a value taken from it.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, coreProvider);
  }

  public static MembersInjector<FriendShipPresenter> create(
      Provider<ContactContract.ContactView> viewProvider,
      Provider<FriendShipModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> coreProvider) {
    return new FriendShipPresenterMembersInjector(viewProvider, modelProvider, contextProvider, coreProvider);
  }
}
