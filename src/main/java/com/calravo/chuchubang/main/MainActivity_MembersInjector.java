/*
 * Injects a MainActivity's dependencies from four providers. The support and framework fragment
 * injectors and the presenter go through the base classes' injectors. The data storage provider is
 * handed to the BaseActivity injector and is also read here into the activity's own appStore
 * field. create and the constructor only keep the providers, and injectMembers delegates to
 * injectMainActivity, which rejects a null instance with NullPointerException before touching
 * anything.
 */
package com.calravo.chuchubang.main;

import android.support.v4.app.Fragment;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.calravo.chuchubang.main.tabs.MainPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity>{

    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = true;
    }

    /**
     * Providers are held unresolved, so each injection asks them for values at that moment.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector;
    private final Provider<MainPresenter> presenter;


    private final Provider<DataStorage> appStore;

    /**
     * Each provider is checked and then stored in the field of the same name.
     */
    public MainActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector, Provider<MainPresenter> presenter, Provider<DataStorage> appStore) {
        if(!assertionsDisabled && fragmentInjector==null){
            throw new AssertionError();
        }
        this.fragmentInjector=fragmentInjector;
        if(!assertionsDisabled && frameworkFragmentInjector==null){
            throw new AssertionError();
        }
        this.frameworkFragmentInjector=frameworkFragmentInjector;
        if(!assertionsDisabled && presenter==null){
            throw new AssertionError();
        }
        this.presenter=presenter;
        if(!assertionsDisabled && appStore==null){
            throw new AssertionError();
        }
        this.appStore=appStore;
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectMainActivity(instance);
    }

    public static MembersInjector<MainActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
                                                    Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjector,
                                                    Provider<MainPresenter> presenter,
                                                    Provider<DataStorage> appStore){
        return new MainActivity_MembersInjector(fragmentInjector, frameworkFragmentInjector, presenter, appStore);
    }

    public void injectMainActivity(MainActivity instance){
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }else{
            // Support and framework fragment injectors go to BaseInjectActivity, and the presenter
            // goes to BaseMvpActivity.
            BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, this.fragmentInjector);
            BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, this.frameworkFragmentInjector);
            BaseMvpActivity_MembersInjector.injectPresenter(instance, this.presenter);
            com.priletor.basebusiness.mvp.BaseActivity_MembersInjector.injectDataStorage(instance, this.appStore);
            // Reads the provider again for MainActivity's own appStore field; whether this is the
            // same object the base class holds depends on the provider's scope.
            instance.appStore=this.appStore.get();
            return;
        }
    }

}
