/*
 * Dagger members injector for BindPresenter. It keeps one provider for each injected dependency:
 * view, model (a LoginPresenter), context and DataStorage. For each instance, it takes a value
 * from every provider and passes it to the static inject helpers of the base presenter classes.
 * The static create method builds it from the same four providers in the same order.
 */
package com.calravo.chuchubang.account.login2.bind;

import android.content.Context;

import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.calravo.chuchubang.account.login.LoginPresenter;
import com.calravo.chuchubang.account.login2.bind.contract.BindContract;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BindPresenter_MembersInjector implements MembersInjector<BindPresenter> {
  private final Provider<BindContract.Presenter> viewProvider;
  private final Provider<LoginPresenter> modelProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DataStorage> prefsProvider;

  public BindPresenter_MembersInjector(
      Provider<BindContract.Presenter> viewProvider,
      Provider<LoginPresenter> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> prefsProvider) {
    // These checks run only when Java assertions are enabled; without them, a null provider is
    // stored as is.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BindPresenter> create(
      Provider<BindContract.Presenter> viewProvider,
      Provider<LoginPresenter> modelProvider,
      Provider<Context> contextProvider,
      Provider<DataStorage> prefsProvider) {
    return new BindPresenter_MembersInjector(viewProvider, modelProvider, contextProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BindPresenter instance) {
    // A null instance is rejected before any helper runs, so nothing is half injected on that
    // path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // View, model and context go through the BasePresenter helpers, and storage goes through the
    // BaseResponsePresenter helper; each call takes a value from its provider.
    BasePresenter_MembersInjector.injectView(instance, viewProvider);
    BasePresenter_MembersInjector.injectModel(instance, modelProvider);
    BasePresenter_MembersInjector.injectContext(instance, contextProvider);
    BaseResponsePresenter_MembersInjector.injectDataStorage(instance, prefsProvider);
  }
}
