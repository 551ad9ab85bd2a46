package com.priletor.imgroupchat.groupchat;

import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.imgroupchat.groupchat.presenter.GroupChatPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Injects IMChatActivity in base-class order: fragment injectors, presenter, data storage, then
 * the activity's own dataStorage field.
 */
public final class ChatActivityMembersInjector implements MembersInjector<IMChatActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            supportFragmentInjectorProvider;

    private final Provider<GroupChatPresenter> presenterProvider;

    private final Provider<DataStorage> contextProvider;

    public ChatActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider,
            Provider<GroupChatPresenter> presenterProvider,
            Provider<DataStorage> contextProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // unchecked and fails later on get().
        assert fragmentInjectorProvider != null;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        assert supportFragmentInjectorProvider != null;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<IMChatActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider,
            Provider<GroupChatPresenter> presenterProvider,
            Provider<DataStorage> contextProvider) {
        return new ChatActivityMembersInjector(
                fragmentInjectorProvider,
                supportFragmentInjectorProvider,
                presenterProvider,
                contextProvider);
    }

    @Override
    public void injectMembers(IMChatActivity instance) {
        injectChatActivity(instance);
    }

    public void injectChatActivity(IMChatActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider names are swapped relative to their types. fragmentInjectorProvider
            // carries support fragments and goes to the support injector.
            // supportFragmentInjectorProvider carries framework fragments.
            BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjectorProvider);

            BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, supportFragmentInjectorProvider);

            BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);

            BaseActivity_MembersInjector.injectDataStorage(instance, contextProvider);

            // This is a second get() on the same provider. Whether it returns the instance the
            // base injector received depends on the provider's scope.
            instance.dataStorage = contextProvider.get();
        }

    }

}
