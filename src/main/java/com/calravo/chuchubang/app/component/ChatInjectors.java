/*
 * Builds injection for the IM chat activity in three nested layers. A provider makes a new factory
 * on every get(). That factory makes an injector for each activity. The injector assembles the
 * presenter's providers and fills the activity. The presenter injector receives, in order: the
 * view, the chat model, context, core service, network, a third-party manager bound to the
 * activity, the component's train-next model, a sign-status model and a product share generator.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.priletor.imgroupchat.groupchat.ChatActivityMembersInjector;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.priletor.imgroupchat.groupchat.chat.ChatPresenterMembersInjector;
import com.priletor.imgroupchat.groupchat.di.module.ChatModule;
import com.priletor.imgroupchat.groupchat.model.ProductShareGenerator;
import com.priletor.imgroupchat.groupchat.presenter.PresenterFactory;
import com.priletor.imgroupchat.groupchat.presenter.ViewMembersInjector;
import com.priletor.imgroupchat.thirdparty.ThirdPartyManager;
import com.priletor.imgroupchat.train.model.TrainSignStatusModelFactory;
import com.priletor.imgroupchat.train.model.TrainSignStatusModelMembersInjector;

import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The injector of the IM chat screen (IMChatActivity), in the form Dagger generates: its presenter
 * (GroupChatPresenter) on the screen as its view (ChatModule), the chat model (ChatPresenter), the
 * training models, a share manager for the screen and a product share generator.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class ChatInjectors {
    private ChatInjectors() {
    }

    // Unlike the other holders, this provider is not an InstanceFactory, so each get() allocates a
    // new anonymous factory.
    static Provider<AndroidInjector.Factory<? extends Activity>> imChat(final DaggerAppComponent component) {
        return new Provider<AndroidInjector.Factory<? extends Activity>>() {
            @Override
            public AndroidInjector.Factory<? extends Activity> get() {
                return new AndroidInjector.Factory<IMChatActivity>() {
                    @Override
                    public AndroidInjector<IMChatActivity> create(IMChatActivity instance) {
                        return new AndroidInjector<IMChatActivity>() {
                            @Override
                            public void inject(final IMChatActivity instance) {
                                // Two classes share the name ChatPresenterFactory, so both are
                                // written out in full. This one, from the di.module package, gives
                                // the view from the activity through ChatModule. The next one,
                                // from the chat package, gives the model.
                                Provider view = com.priletor.imgroupchat.groupchat.di.module.ChatPresenterFactory.create(
                                        new ChatModule(), InstanceFactory.create(instance));
                                Provider model = com.priletor.imgroupchat.groupchat.chat.ChatPresenterFactory.create(
                                        ChatPresenterMembersInjector.create(component.provideContextProvider, component.provideNetworkProvider));
                                // Each get() makes a new ThirdPartyManager on this activity, so
                                // the manager always belongs to the screen being injected.
                                Provider thirdParty = new Provider<ThirdPartyManager>() {
                                    @Override
                                    public ThirdPartyManager get() {
                                        return new ThirdPartyManager(instance);
                                    }
                                };
                                // The sign-status model is injected with the component's network
                                // provider only.
                                Provider signStatus = TrainSignStatusModelFactory.create(
                                        TrainSignStatusModelMembersInjector.create(component.provideNetworkProvider));
                                Provider productShare = new Provider<ProductShareGenerator>() {
                                    @Override
                                    public ProductShareGenerator get() {
                                        return new ProductShareGenerator();
                                    }
                                };
                                // The arguments must follow ViewMembersInjector.create's order.
                                // trainNextModelProvider comes from the component, while the other
                                // models are built here for each injection.
                                Provider presenter = PresenterFactory.create(ViewMembersInjector.create(view, model,
                                        component.provideContextProvider, component.provideCoreServiceProvider,
                                        component.provideNetworkProvider, thirdParty, component.trainNextModelProvider,
                                        signStatus, productShare));
                                // The chat activity receives empty fragment injectors, the
                                // presenter provider and provideCoreServiceProvider.
                                ChatActivityMembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                                        DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter,
                                        component.provideCoreServiceProvider).injectMembers(instance);
                            }
                        };
                    }
                };
            }
        };
    }
}
