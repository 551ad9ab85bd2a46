/*
 * Dagger members injector for IMChatActivity. It holds one Provider per injected member. On
 * injection it pushes them into the activity through the inject, MVP and business base-class
 * injectors in turn, then fills the activity's own storage field. The static create method and the
 * constructor take the same four providers. No values are cached here, so whether instances are
 * shared depends on the providers.
 */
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

public final class ChatActivityMembersInjector implements MembersInjector<IMChatActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;

    private final Provider<GroupChatPresenter> presenterProvider;

    private final Provider<DataStorage> dataStorageProvider;

    public ChatActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<GroupChatPresenter> presenterProvider,
            Provider<DataStorage> dataStorageProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later at its first use.
        assert supportFragmentInjectorProvider != null;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        assert frameworkFragmentInjectorProvider != null;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataStorageProvider != null;
        this.dataStorageProvider = dataStorageProvider;
    }

    public static MembersInjector<IMChatActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<GroupChatPresenter> presenterProvider,
            Provider<DataStorage> dataStorageProvider) {
        return new ChatActivityMembersInjector(
                supportFragmentInjectorProvider,
                frameworkFragmentInjectorProvider,
                presenterProvider,
                dataStorageProvider);
    }

    @Override
    public void injectMembers(IMChatActivity instance) {
        injectChatActivity(instance);
    }

    public void injectChatActivity(IMChatActivity instance) {
        // A null instance throws before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The base injectors are called in hierarchy order, from the inject base through the
            // MVP base to the business base.
            BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider);

            BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider);

            BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);

            BaseActivity_MembersInjector.injectDataStorage(instance, dataStorageProvider);

            // The provider is queried again here, separately from the base injector call above.
            // The two storage fields hold one instance only if the provider returns the same
            // object each time.
            instance.dataStorage = dataStorageProvider.get();
        }

    }

}
