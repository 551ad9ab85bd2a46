/*
 * Supplies the child-fragment dispatcher for the message centre page. Its map links the IM
 * conversation fragment class to a factory that wires that fragment's presenter from the
 * component's shared context, storage and API client providers. Each call builds its own map and
 * dispatcher. The factory then builds the view, model and presenter providers again on every
 * inject.
 */
package com.calravo.chuchubang.app.component;

import android.support.v4.app.Fragment;

import com.priletor.imgroupchat.conversation.di.module.MsgCsModule;
import com.priletor.imgroupchat.conversation.di.module.MsgCsModuleFactory;
import com.priletor.imgroupchat.conversation.fragment.ConversationListPresenter_Factory;
import com.priletor.imgroupchat.conversation.fragment.ConversationListPresenter_MembersInjector;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment;
import com.priletor.imgroupchat.conversation.fragment.IMMsgCSFragment_MembersInjector;
import com.priletor.imgroupchat.conversation.model.ConversationPresenterImpl_Factory;
import com.priletor.imgroupchat.conversation.model.ConversationPresenterImpl_MembersInjector;

import java.util.HashMap;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Injectors of the IM screens, in the form Dagger generates: the message centre's child pages.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class ImInjectors {
    private ImInjectors() {
    }

    /**
     * The injector of the message centre's child pages: the IM conversation page.
     */
    static Provider<DispatchingAndroidInjector<Fragment>> messageCenterPages(DaggerAppComponent component) {
        // A fresh map is made per call, so each message centre gets its own dispatcher. The one
        // factory inside is reused for every IMMsgCSFragment under that page.
        Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> pages = new HashMap<>();
        pages.put(IMMsgCSFragment.class, InstanceFactory.<AndroidInjector.Factory<? extends Fragment>>create(new MsgCsFragmentInjectorFactory(component)));
        return InstanceFactory.create(DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(pages));
    }

    /**
     * IMMsgCSFragment's injector: the conversation list presenter with the fragment as its view and
     * the conversation model.
     */
    private static final class MsgCsFragmentInjectorFactory implements AndroidInjector.Factory<IMMsgCSFragment> {
        /**
         * Only the component's provider fields are read, and only when inject runs, not when the
         * factory is made.
         */
        private final DaggerAppComponent component;

        MsgCsFragmentInjectorFactory(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public AndroidInjector<IMMsgCSFragment> create(final IMMsgCSFragment fragment) {
            return new AndroidInjector<IMMsgCSFragment>() {
                @Override
                public void inject(IMMsgCSFragment instance) {
                    // The view wraps the fragment given to create(). dagger-android's dispatcher
                    // passes that same instance to inject(), so both refer to one fragment.
                    Provider view = MsgCsModuleFactory.create(new MsgCsModule(), InstanceFactory.create(fragment));
                    Provider model = ConversationPresenterImpl_Factory.create(ConversationPresenterImpl_MembersInjector.create(
                            component.provideContextProvider, component.provideNetworkProvider, component.provideCoreServiceProvider));
                    // Each inject call makes new model and presenter providers, so injecting the
                    // fragment again does not reuse the earlier chain.
                    Provider presenter = ConversationListPresenter_Factory.create(ConversationListPresenter_MembersInjector.create(
                            view, model, component.provideContextProvider, component.provideCoreServiceProvider,
                            component.provideNetworkProvider));
                    // The conversation fragment's own children get an empty dispatcher.
                    IMMsgCSFragment_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(), presenter,
                            component.provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }
}
