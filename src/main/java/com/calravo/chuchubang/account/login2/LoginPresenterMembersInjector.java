/*
 * Fills the injected fields of a new LoginPresenter from four providers. injectPresenter refuses a
 * null instance, then sets the view, model and context through BasePresenter_MembersInjector and
 * the data storage through BaseResponsePresenter_MembersInjector. It then also assigns the
 * package-private dataStorage field that onLoginSuccess reads when it saves the token.
 * LoginPresenterFactory runs this on every presenter it creates.
 */
package com.calravo.chuchubang.account.login2;

import android.content.Context;

import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.calravo.chuchubang.account.login.ContactUploadPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
    private final Provider<com.priletor.core.data.storage.DataStorage> cacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ContactUploadPresenter> modelProvider;
    private final Provider<LoginView> viewProvider;

    public LoginPresenterMembersInjector(Provider<LoginView> viewProvider, Provider<ContactUploadPresenter> modelProvider, Provider<Context> contextProvider, Provider<com.priletor.core.data.storage.DataStorage> cacheProvider) {
        // These asserts run only with Java assertions enabled, so otherwise a null provider is
        // kept as it was given.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
    }

    @Override public void injectMembers(LoginPresenter instance) {
        injectPresenter(instance);
    }

    public static MembersInjector<LoginPresenter> create(Provider<LoginView> viewProvider, Provider<ContactUploadPresenter> modelProvider, Provider<Context> contextProvider, Provider<com.priletor.core.data.storage.DataStorage> cacheProvider) {
        return new LoginPresenterMembersInjector(viewProvider, modelProvider, contextProvider, cacheProvider);
    }

    /**
     * Throws before touching any field, so a null reference never gets partly injected.
     */
    public void injectPresenter(LoginPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base presenter fields go first, then the response presenter's storage, then the
        // subclass field.
        BasePresenter_MembersInjector.injectView(instance, this.viewProvider);
        BasePresenter_MembersInjector.injectModel(instance, this.modelProvider);
        BasePresenter_MembersInjector.injectContext(instance, this.contextProvider);
        BaseResponsePresenter_MembersInjector.injectDataStorage(instance, this.cacheProvider);
        // This calls the provider a second time for LoginPresenter's own field. Whether it returns
        // the same instance the base class received depends on the provider's scope.
        instance.dataStorage = this.cacheProvider.get();
    }
}
