/*
 * Wires three IM activities for Android injection. contact and fileEdit build view, model and
 * presenter providers on each inject call and then fill the activity. personalDetail instead
 * builds its MemberDetailPresenter directly, sets its fields through the base-class injectors, and
 * hands it over as a fixed provider. Each holder is an InstanceFactory over one factory object.
 * injectActivity sets the four BaseActivity members for the two screens that use it.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.priletor.imgroupchat.contact.di.ContactModule;
import com.priletor.imgroupchat.contact.di.ContactViewFactory;
import com.priletor.imgroupchat.contact.model.FriendShipModelFactory;
import com.priletor.imgroupchat.contact.model.FriendShipModelMembersInjector;
import com.priletor.imgroupchat.contact.presenter.FriendShipPresenterFactory;
import com.priletor.imgroupchat.contact.presenter.FriendShipPresenterMembersInjector;
import com.priletor.imgroupchat.contact.view.ContactActivity;
import com.priletor.imgroupchat.contact.view.ContactActivityMembersInjector;
import com.priletor.imgroupchat.fileedit.FileEditActivity;
import com.priletor.imgroupchat.fileedit.di.FileEditModule;
import com.priletor.imgroupchat.fileedit.di.FileEditViewFactory;
import com.priletor.imgroupchat.fileedit.model.FileEditModelFactory;
import com.priletor.imgroupchat.fileedit.model.FileEditModelMembersInjector;
import com.priletor.imgroupchat.fileedit.presenter.FileEditMembersInjector;
import com.priletor.imgroupchat.fileedit.presenter.FileEditPresenterFactory;
import com.priletor.imgroupchat.personaldetail.di.PersonalDetailModule;
import com.priletor.imgroupchat.personaldetail.di.PersonalDetailPresenterFactory;
import com.priletor.imgroupchat.personaldetail.model.PersonalDetailModelFactory;
import com.priletor.imgroupchat.personaldetail.model.PersonalDetailModelInjector;
import com.priletor.imgroupchat.personaldetail.presenter.MemberDetailPresenter;
import com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity;
import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.basebusiness.mvp.BaseResponsePresenter_MembersInjector;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The injectors of the IM contact, favourite file and personal detail screens, in the form Dagger
 * generates: each activity gets its presenter, built on the activity as its view (its module) and a
 * new model.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class ContactInjectors {
    private ContactInjectors() {
    }

    // The factory holds no state: each create captures its own activity in a new injector. Nothing
    // is overwritten between activities, unlike a seeded builder.
    static Provider<AndroidInjector.Factory<? extends Activity>> contact(final DaggerAppComponent component) {
        return factoryOf(new AndroidInjector.Factory<ContactActivity>() {
            @Override
            public AndroidInjector<ContactActivity> create(final ContactActivity activity) {
                return new AndroidInjector<ContactActivity>() {
                    @Override
                    public void inject(ContactActivity instance) {
                        // The view comes from the activity given to create, while injection
                        // targets the instance given to inject.
                        Provider view = ContactViewFactory.create(new ContactModule(), InstanceFactory.create(activity));
                        // The friendship model takes context, network and
                        // provideCoreServiceProvider, in that order.
                        Provider model = FriendShipModelFactory.create(FriendShipModelMembersInjector.create(
                                component.provideContextProvider, component.provideNetworkProvider, component.provideCoreServiceProvider));
                        Provider presenter = FriendShipPresenterFactory.create(FriendShipPresenterMembersInjector.create(
                                view, model, component.provideContextProvider, component.provideCoreServiceProvider));
                        // ContactActivity has its own injector, which also takes
                        // provideNetworkProvider, so it does not go through injectActivity.
                        ContactActivityMembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                                DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter,
                                component.provideCoreServiceProvider, component.provideNetworkProvider).injectMembers(instance);
                    }
                };
            }
        });
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> fileEdit(final DaggerAppComponent component) {
        return factoryOf(new AndroidInjector.Factory<FileEditActivity>() {
            @Override
            public AndroidInjector<FileEditActivity> create(final FileEditActivity activity) {
                return new AndroidInjector<FileEditActivity>() {
                    @Override
                    public void inject(FileEditActivity instance) {
                        Provider view = FileEditViewFactory.create(new FileEditModule(), InstanceFactory.create(activity));
                        // Same three model providers, in the same order as the contact screen.
                        Provider model = FileEditModelFactory.create(FileEditModelMembersInjector.create(
                                component.provideContextProvider, component.provideNetworkProvider, component.provideCoreServiceProvider));
                        Provider presenter = FileEditPresenterFactory.create(FileEditMembersInjector.create(
                                view, model, component.provideContextProvider, component.provideCoreServiceProvider));
                        // The file edit screen uses the shared BaseActivity injection.
                        injectActivity(instance, presenter, component);
                    }
                };
            }
        });
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> personalDetail(final DaggerAppComponent component) {
        return factoryOf(new AndroidInjector.Factory<PersonalDetailActivity>() {
            @Override
            public AndroidInjector<PersonalDetailActivity> create(final PersonalDetailActivity activity) {
                return new AndroidInjector<PersonalDetailActivity>() {
                    @Override
                    public void inject(PersonalDetailActivity instance) {
                        // A new presenter is made on each inject call. Its fields are set right
                        // away in the order a members injector would use: view, model, context,
                        // then data storage.
                        MemberDetailPresenter presenter = new MemberDetailPresenter();
                        BasePresenter_MembersInjector.injectView(presenter,
                                PersonalDetailPresenterFactory.create(new PersonalDetailModule(), InstanceFactory.create(activity)));
                        BasePresenter_MembersInjector.injectModel(presenter, PersonalDetailModelFactory.create(PersonalDetailModelInjector.create(
                                component.provideContextProvider, component.provideNetworkProvider, component.provideCoreServiceProvider)));
                        BasePresenter_MembersInjector.injectContext(presenter, component.provideContextProvider);
                        BaseResponsePresenter_MembersInjector.injectDataStorage(presenter, component.provideCoreServiceProvider);
                        // InstanceFactory wraps the presenter that is already injected, so the
                        // activity receives this exact object and not a new one from a factory.
                        injectActivity(instance, InstanceFactory.create(presenter), component);
                    }
                };
            }
        });
    }

    /**
     * The members of a BaseActivity: no fragment injectors, the presenter, the data storage.
     */
    private static void injectActivity(com.priletor.basebusiness.mvp.BaseActivity instance, Provider presenter,
                                       DaggerAppComponent component) {
        // Both fragment injectors are the component's empty injectors. The presenter and data
        // storage follow, set through their own base injectors.
        BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.<Fragment>emptyInjector());
        BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.<android.app.Fragment>emptyInjector());
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenter);
        BaseActivity_MembersInjector.injectDataStorage(instance, component.provideCoreServiceProvider);
    }

    // Every get() returns this one factory object.
    private static Provider<AndroidInjector.Factory<? extends Activity>> factoryOf(AndroidInjector.Factory<? extends Activity> factory) {
        return InstanceFactory.<AndroidInjector.Factory<? extends Activity>>create(factory);
    }
}
