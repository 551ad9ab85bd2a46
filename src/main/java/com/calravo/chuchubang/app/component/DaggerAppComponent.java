/*
 * Builds the app's object graph once from the seeded application and routes each activity and tab
 * page to the injector for its class. The constructor creates the shared context, data storage and
 * API client providers first, then the app-level presenters and stores that depend on them. Every
 * later injector reads these same provider fields, including those in the other injector classes
 * of this package. inject(AppApplication) gives the application a provider of a class-keyed
 * activity dispatcher. MainActivity's entry yields a builder whose subcomponent maps the four tab
 * fragment classes to their own builders. A Builder must be seeded with the application before
 * build().
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.calravo.chuchubang.AppApplication;
import com.calravo.chuchubang.AppApplication_MembersInjector;
import com.calravo.chuchubang.AppMembersInjector;
import com.calravo.chuchubang.TabConfigStore;
import com.calravo.chuchubang.ad.AdActivity;
import com.calravo.chuchubang.di.app.module.AppModule;
import com.calravo.chuchubang.di.app.module.AppModule_ProvideContextFactory;
import com.calravo.chuchubang.di.app.module.AppModule_ProvideCoreServiceFactory;
import com.calravo.chuchubang.di.app.module.AppModule_ProvideNetworkFactory;
import com.calravo.chuchubang.featured.injection.FeaturedFragmentSubcomponent;
import com.calravo.chuchubang.featured.model.FeaturedListModelFactory;
import com.calravo.chuchubang.featured.model.FeaturedListModelMembersInjector;
import com.calravo.chuchubang.featured.model.QrModelFactory;
import com.calravo.chuchubang.featured.model.QrModelMembersInjector;
import com.calravo.chuchubang.featured.module.FeaturedModule;
import com.calravo.chuchubang.featured.module.FeaturedModuleProvideFactory;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenterFactory;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenterMembersInjector;
import com.calravo.chuchubang.featured.view.FeaturedFragment;
import com.calravo.chuchubang.featured.view.FeaturedFragment_MembersInjector;
import com.calravo.chuchubang.home.HomeFragment;
import com.calravo.chuchubang.home.HomeFragment_MembersInjector;
import com.calravo.chuchubang.home.HomeNewFragment;
import com.calravo.chuchubang.home.HomeNewFragment_MembersInjector;
import com.calravo.chuchubang.home.model.HomeModel;
import com.calravo.chuchubang.home.model.HomeNewModel;
import com.calravo.chuchubang.home.module.HomeFragmentModule;
import com.calravo.chuchubang.home.module.HomeFragmentModule_ProvideViewFactory;
import com.calravo.chuchubang.home.module.HomeNewFragmentModule;
import com.calravo.chuchubang.home.module.HomeNewFragmentModule_ProvideViewFactory;
import com.calravo.chuchubang.home.presenter.HomeNewPresenter_Factory;
import com.calravo.chuchubang.home.presenter.HomeNewPresenter_MembersInjector;
import com.calravo.chuchubang.home.presenter.HomePresenter_Factory;
import com.calravo.chuchubang.home.presenter.HomePresenter_MembersInjector;
import com.calravo.chuchubang.home.subcomponent.HomeFragmentSubcomponent;
import com.calravo.chuchubang.home.subcomponent.HomeNewFragmentSubcomponent;
import com.calravo.chuchubang.im.messagecenter.fragment.di.component.MessageCenterSubcomponent;
import com.calravo.chuchubang.im.messagecenter.fragment.di.module.MessageCenterModule;
import com.calravo.chuchubang.im.messagecenter.fragment.di.module.MessageCenterModule_ProvideViewFactory;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterModel_Factory;
import com.calravo.chuchubang.im.messagecenter.fragment.model.MessageCenterModel_MembersInjector;
import com.calravo.chuchubang.im.messagecenter.fragment.presenter.MessageCenterPresenter_Factory;
import com.calravo.chuchubang.im.messagecenter.fragment.presenter.MessageCenterPresenter_MembersInjector;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment;
import com.calravo.chuchubang.im.messagecenter.fragment.view.MessageCenterFragment_MembersInjector;
import com.calravo.chuchubang.main.MainActivity;
import com.calravo.chuchubang.main.MainActivity_MembersInjector;
import com.calravo.chuchubang.main.injection.ActivitySubcomponent;
import com.calravo.chuchubang.main.module.ActivityModule;
import com.calravo.chuchubang.main.module.ActivityModuleProvideFactory;
import com.calravo.chuchubang.main.presenter.ArkPresenterFactory;
import com.calravo.chuchubang.main.presenter.ArkPresenterMembersInjector;
import com.calravo.chuchubang.main.presenter.CartNumPresenterFactory;
import com.calravo.chuchubang.main.presenter.CartNumPresenterMembersInjector;
import com.calravo.chuchubang.main.tabs.MainPresenterFactory;
import com.calravo.chuchubang.main.tabs.MainPresenterMembersInjector;
import com.calravo.chuchubang.webview.activity.WebViewActivity;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.train.model.TrainNextModelFactory;
import com.priletor.imgroupchat.train.model.TrainNextModelMembersInjector;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;
import com.priletor.microshop.sku.view.SkuContainerActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The app's component, written by hand in the form Dagger generates (no annotation processing
 * runs): it builds the existing factories and members injectors, and gives each activity and tab
 * page its subcomponent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppApplicationSubcomponent {
    // These three fields are package-private, unlike the others, so the helper injector classes in
    // this package can pass the shared context, storage and API client providers to their own
    // members injectors.
    Provider<Context> provideContextProvider;
    Provider<DataStorage> provideCoreServiceProvider;
    Provider<ApiClient> provideNetworkProvider;
    // Each get() creates a new TabConfigStore and runs its members injector with the context and
    // storage before returning it. No store is shared between callers.
    private Provider<TabConfigStore> tabConfigStoreProvider;
    // This field and the two below are raw-typed to fit the raw factories. All three are handed to
    // MainActivity's presenter.
    Provider trainNextModelProvider;
    private Provider cartNumPresenterProvider;
    private Provider arkPresenterProvider;
    // Each get() builds a new map and a new dispatcher. The helper methods are therefore called
    // only after the constructor has set every field they read.
    private Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

    // The order of steps matters because each provider is passed to those created after it.
    // Building the storage provider before the context provider, for example, would hand it a null
    // field.
    private DaggerAppComponent(Builder builder) {
        AppModule appModule = new AppModule();
        // The seed is wrapped as an instance provider, so seedInstance must be called before
        // build(). The context comes from that application through the module.
        provideContextProvider = AppModule_ProvideContextFactory.create(appModule, InstanceFactory.create(builder.seedInstance));
        provideCoreServiceProvider = AppModule_ProvideCoreServiceFactory.create(appModule, provideContextProvider);
        // Unlike storage, the API client provider takes no other provider as input.
        provideNetworkProvider = AppModule_ProvideNetworkFactory.create(appModule);
        final MembersInjector<TabConfigStore> tabConfigStoreMembersInjector =
                AppMembersInjector.create(provideContextProvider, provideCoreServiceProvider);
        tabConfigStoreProvider = new Provider<TabConfigStore>() {
            @Override
            public TabConfigStore get() {
                return MembersInjectors.injectMembers(tabConfigStoreMembersInjector, new TabConfigStore());
            }
        };
        // These three providers are created once here and reused by every MainActivity
        // subcomponent built later.
        trainNextModelProvider = TrainNextModelFactory.create(
                TrainNextModelMembersInjector.create(provideNetworkProvider, provideCoreServiceProvider));
        cartNumPresenterProvider = CartNumPresenterFactory.create(
                CartNumPresenterMembersInjector.create(provideNetworkProvider, provideCoreServiceProvider));
        arkPresenterProvider = ArkPresenterFactory.create(
                ArkPresenterMembersInjector.create(provideContextProvider, provideNetworkProvider, provideCoreServiceProvider));
        // Each get() returns a new ActivitySubcomponentBuilder, so every MainActivity is seeded
        // into its own builder rather than a shared one.
        final Provider<AndroidInjector.Factory<? extends Activity>> mainActivityInjectorFactory =
                new Provider<AndroidInjector.Factory<? extends Activity>>() {
                    @Override
                    public AndroidInjector.Factory<? extends Activity> get() {
                        return new ActivitySubcomponentBuilder();
                    }
                };
        activityInjectorProvider = new Provider<DispatchingAndroidInjector<Activity>>() {
            @Override
            public DispatchingAndroidInjector<Activity> get() {
                // Keys are exact classes: dagger-android's dispatcher looks an instance up by its
                // runtime class, so a subclass of a listed activity finds no entry.
                Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> map = new HashMap<>();
                map.put(MainActivity.class, mainActivityInjectorFactory);
                // Passing DaggerAppComponent.this lets each helper read the shared provider fields
                // when it later builds an injector.
                map.put(ProductDetailActivity.class, ShopInjectors.productDetail(DaggerAppComponent.this));
                map.put(QrPromoteActivity.class, ShopInjectors.qrPromote(DaggerAppComponent.this));
                map.put(SkuContainerActivity.class, ShopInjectors.sku(DaggerAppComponent.this));
                map.put(WebViewActivity.class, MainInjectors.webViewActivity(DaggerAppComponent.this));
                map.put(com.calravo.chuchubang.account.activity.LoginActivity.class, AccountInjectors.login(DaggerAppComponent.this));
                map.put(com.calravo.chuchubang.account.activity.PhoneLoginActivity.class, AccountInjectors.phoneLogin(DaggerAppComponent.this));
                map.put(com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity.class, AccountInjectors.confirmRecPerson(DaggerAppComponent.this));
                map.put(com.calravo.chuchubang.account.activity.UpdateRecPersonActivity.class, AccountInjectors.updateRecPerson(DaggerAppComponent.this));
                map.put(AdActivity.class, ServiceInjectors.adActivity(DaggerAppComponent.this));
                map.put(com.priletor.imgroupchat.groupchat.IMChatActivity.class, ChatInjectors.imChat(DaggerAppComponent.this));
                map.put(com.priletor.imgroupchat.contact.view.ContactActivity.class, ContactInjectors.contact(DaggerAppComponent.this));
                map.put(com.priletor.imgroupchat.fileedit.FileEditActivity.class, ContactInjectors.fileEdit(DaggerAppComponent.this));
                map.put(com.priletor.imgroupchat.personaldetail.view.PersonalDetailActivity.class, ContactInjectors.personalDetail(DaggerAppComponent.this));
                return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(map);
            }
        };
    }

    public static Builder builder() {
        return new Builder();
    }

    // Only the activity dispatcher provider is injected into the application. Every other injector
    // is reached through that dispatcher's map.
    @Override
    public void inject(AppApplication instance) {
        AppApplication_MembersInjector.create(activityInjectorProvider).injectMembers(instance);
    }

    /**
     * An injector for the fragments that inject nothing (their map is empty).
     */
    static <T> Provider<DispatchingAndroidInjector<T>> emptyInjector() {
        // A new dispatcher is made on each call, and it holds no factories. A fragment that asks
        // it for injection therefore finds no entry for its class.
        return InstanceFactory.create(DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                Collections.<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>emptyMap()));
    }

    // Holds the application until build(). Each build() creates a whole new graph with its own
    // providers, so two builds share nothing.
    public static final class Builder extends AppApplicationSubcomponent.AppApplicationSubcomponentBuilder {
        private AppApplication seedInstance;

        @Override
        public void seedInstance(AppApplication instance) {
            this.seedInstance = instance;
        }

        @Override
        public AppApplicationSubcomponent build() {
            return new DaggerAppComponent(this);
        }
    }

    // Keeps the MainActivity it is seeded with and passes it to the subcomponent, whose view
    // provider wraps it, so seedInstance must come before build().
    private final class ActivitySubcomponentBuilder extends ActivitySubcomponent.Builder {
        private MainActivity seedInstance;

        @Override
        public void seedInstance(MainActivity instance) {
            this.seedInstance = instance;
        }

        @Override
        public ActivitySubcomponent build() {
            return new ActivitySubcomponentImpl(seedInstance);
        }
    }

    /**
     * MainActivity's injector: its presenter and the injectors of its tab pages.
     */
    private final class ActivitySubcomponentImpl implements ActivitySubcomponent {
        /**
         * Built once per MainActivity in the constructor and reused on each inject call.
         */
        private final MembersInjector<MainActivity> mainActivityMembersInjector;

        private ActivitySubcomponentImpl(MainActivity activity) {
            // The activity itself is the tab view here: the module derives the view from this
            // instance, and the presenter below is built on it.
            Provider mainTabViewProvider = ActivityModuleProvideFactory.create(new ActivityModule(), InstanceFactory.create(activity));
            // The presenter joins this activity's view with the app-level providers from the outer
            // constructor, so every MainActivity presenter shares those providers.
            Provider mainPresenterProvider = MainPresenterFactory.create(MainPresenterMembersInjector.create(
                    mainTabViewProvider, arkPresenterProvider, provideContextProvider, provideCoreServiceProvider,
                    cartNumPresenterProvider, tabConfigStoreProvider, trainNextModelProvider));
            // The page builders are created per MainActivity here, so no builder is shared between
            // two MainActivity instances.
            final Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> pages = new HashMap<>();
            pages.put(HomeFragment.class, factoryOf(new HomeFragmentSubcomponentBuilder()));
            pages.put(HomeNewFragment.class, factoryOf(new HomeNewFragmentSubcomponentBuilder()));
            pages.put(FeaturedFragment.class, factoryOf(new FeaturedFragmentSubcomponentBuilder()));
            pages.put(MessageCenterFragment.class, factoryOf(new MessageCenterSubcomponentBuilder()));
            // The support fragment dispatcher gets the four tab pages. Framework fragments get an
            // empty dispatcher.
            mainActivityMembersInjector = MainActivity_MembersInjector.create(
                    InstanceFactory.create(DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(pages)),
                    DaggerAppComponent.<android.app.Fragment>emptyInjector(), mainPresenterProvider, provideCoreServiceProvider);
        }

        @Override
        public void inject(MainActivity instance) {
            mainActivityMembersInjector.injectMembers(instance);
        }
    }

    /**
     * A builder is seeded anew by each create(fragment), so one builder serves every page of its type.
     */
    private static Provider<AndroidInjector.Factory<? extends Fragment>> factoryOf(AndroidInjector.Builder<? extends Fragment> builder) {
        // InstanceFactory returns this same builder on every get(). That is why each build()
        // copies the seed into a local before returning.
        return InstanceFactory.<AndroidInjector.Factory<? extends Fragment>>create(builder);
    }

    // Seeded by the dispatcher with each HomeFragment. build() pins the current seed into the
    // subcomponent it returns.
    private final class HomeFragmentSubcomponentBuilder extends HomeFragmentSubcomponent.Builder {
        private HomeFragment seedInstance;

        @Override
        public void seedInstance(HomeFragment instance) {
            this.seedInstance = instance;
        }

        @Override
        public HomeFragmentSubcomponent build() {
            // Copied to a final local so the subcomponent keeps this fragment even after the
            // shared builder is seeded with the next one.
            final HomeFragment fragment = seedInstance;
            return new HomeFragmentSubcomponent() {
                @Override
                public void inject(HomeFragment instance) {
                    // Providers are built anew on each inject call. The view wraps the fragment
                    // captured at build time, which dagger-android's dispatcher also passes to
                    // inject.
                    Provider view = HomeFragmentModule_ProvideViewFactory.create(new HomeFragmentModule(), InstanceFactory.create(fragment));
                    // Each get() returns a plain new HomeModel, with no members injected.
                    Provider model = new Provider<HomeModel>() {
                        @Override
                        public HomeModel get() {
                            return new HomeModel();
                        }
                    };
                    Provider presenter = HomePresenter_Factory.create(HomePresenter_MembersInjector.create(
                            view, model, provideContextProvider, provideCoreServiceProvider));
                    // The home page gets a new empty child dispatcher, so its own child fragments
                    // are not injected from here.
                    HomeFragment_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(), presenter,
                            provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }

    private final class HomeNewFragmentSubcomponentBuilder extends HomeNewFragmentSubcomponent.Builder {
        private HomeNewFragment seedInstance;

        @Override
        public void seedInstance(HomeNewFragment instance) {
            this.seedInstance = instance;
        }

        @Override
        public HomeNewFragmentSubcomponent build() {
            // Follows the home page builder: the seed is pinned before the shared builder can be
            // reseeded.
            final HomeNewFragment fragment = seedInstance;
            return new HomeNewFragmentSubcomponent() {
                @Override
                public void inject(HomeNewFragment instance) {
                    Provider view = HomeNewFragmentModule_ProvideViewFactory.create(new HomeNewFragmentModule(), InstanceFactory.create(fragment));
                    // Each get() returns a new HomeNewModel, with nothing injected into it.
                    Provider model = new Provider<HomeNewModel>() {
                        @Override
                        public HomeNewModel get() {
                            return new HomeNewModel();
                        }
                    };
                    Provider presenter = HomeNewPresenter_Factory.create(HomeNewPresenter_MembersInjector.create(
                            view, model, provideContextProvider, provideCoreServiceProvider));
                    HomeNewFragment_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(), presenter,
                            provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }

    private final class FeaturedFragmentSubcomponentBuilder extends FeaturedFragmentSubcomponent.FeaturedSubcomponentBuilder {
        private FeaturedFragment seedInstance;

        @Override
        public void seedInstance(FeaturedFragment instance) {
            this.seedInstance = instance;
        }

        @Override
        public FeaturedFragmentSubcomponent build() {
            // Pinned for the same reason as in the home builders: later seeds must not change this
            // subcomponent.
            final FeaturedFragment fragment = seedInstance;
            return new FeaturedFragmentSubcomponent() {
                @Override
                public void inject(FeaturedFragment instance) {
                    Provider view = FeaturedModuleProvideFactory.create(new FeaturedModule(), InstanceFactory.create(fragment));
                    // The list model takes context, API client and storage. The presenter below
                    // gets it alongside the view, the QR model and the shared providers.
                    Provider listModel = FeaturedListModelFactory.create(FeaturedListModelMembersInjector.create(
                            provideContextProvider, provideNetworkProvider, provideCoreServiceProvider));
                    // A separate QR model provider is built on each inject call, so each
                    // FeaturedFragment's presenter is given its own.
                    Provider qrModel = QrModelFactory.create(QrModelMembersInjector.create(provideContextProvider, provideNetworkProvider));
                    Provider presenter = FeaturedPresenterFactory.create(FeaturedPresenterMembersInjector.create(
                            view, listModel, provideContextProvider, provideCoreServiceProvider, qrModel, provideNetworkProvider));
                    FeaturedFragment_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(), presenter,
                            provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }

    private final class MessageCenterSubcomponentBuilder extends MessageCenterSubcomponent.Builder {
        private MessageCenterFragment seedInstance;

        @Override
        public void seedInstance(MessageCenterFragment instance) {
            this.seedInstance = instance;
        }

        @Override
        public MessageCenterSubcomponent build() {
            final MessageCenterFragment fragment = seedInstance;
            return new MessageCenterSubcomponent() {
                @Override
                public void inject(MessageCenterFragment instance) {
                    Provider view = MessageCenterModule_ProvideViewFactory.create(new MessageCenterModule(), InstanceFactory.create(fragment));
                    // The model needs the context, API client and storage. It is handed to the
                    // presenter together with the view built from the pinned fragment.
                    Provider model = MessageCenterModel_Factory.create(MessageCenterModel_MembersInjector.create(
                            provideContextProvider, provideNetworkProvider, provideCoreServiceProvider));
                    Provider presenter = MessageCenterPresenter_Factory.create(MessageCenterPresenter_MembersInjector.create(
                            view, model, provideContextProvider, provideCoreServiceProvider));
                    // Unlike the other tab pages, the message centre gets a real child dispatcher,
                    // built on each inject call, so its IMMsgCSFragment children can be injected.
                    MessageCenterFragment_MembersInjector.create(ImInjectors.messageCenterPages(DaggerAppComponent.this), presenter,
                            provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }
}
