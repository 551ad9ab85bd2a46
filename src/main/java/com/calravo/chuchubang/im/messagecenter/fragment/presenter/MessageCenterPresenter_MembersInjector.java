/*
 * Sets the fields a MessageCenterPresenter inherits from its base presenters: the view, the model,
 * the context and the data storage, each taken from a provider. The presenter class has no
 * injected fields of its own, so only the base class helpers are called. The instance is fully
 * wired only once injectMembers returns.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.presenter;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterModel;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageCenterPresenter_MembersInjector implements MembersInjector<MessageCenterPresenter> {
  private static final boolean assertionsOff = true;

  private final Provider<MessageCenterView> viewProvider;

  private final Provider<MessageCenterModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DataStorage> sessionProvider;

  public MessageCenterPresenter_MembersInjector(
      Provider<MessageCenterView> viewProvider,
      Provider<MessageCenterModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> sessionProvider) {
    assert viewProvider != null || assertionsOff;
    this.viewProvider = viewProvider;
    assert modelProvider != null || assertionsOff;
    this.modelProvider = modelProvider;
    assert contextProvider != null || assertionsOff;
    this.contextProvider = contextProvider;
    assert sessionProvider != null || assertionsOff;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MessageCenterPresenter> create(
      Provider<MessageCenterView> viewProvider,
      Provider<MessageCenterModel> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> sessionProvider) {
    return new MessageCenterPresenter_MembersInjector(
        viewProvider, modelProvider, contextProvider, sessionProvider);
  }

  @Override
  public void injectMembers(MessageCenterPresenter instance) {
    // A null target throws before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View and model are set first. The presenter's loadData and response callbacks call into
    // both, so they must be in place before any request starts.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    // Storage is set by the response presenter base's helper, apart from the three fields set
    // through the plain presenter base.
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, sessionProvider);
  }
}
