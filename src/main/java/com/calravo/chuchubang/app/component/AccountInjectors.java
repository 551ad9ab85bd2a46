/*
 * Wires the four account activities for Android injection. Each static method wraps one builder,
 * tied to the app component, as a provider of AndroidInjector factories. When an activity is
 * injected, its builder's subcomponent does three things. It makes a view provider from the seeded
 * activity through the screen's module. It builds a presenter factory over that view, one of the
 * static model providers, and the component's context and provideCoreServiceProvider. It then
 * fills the activity with empty fragment injectors and that presenter. The model providers hold no
 * state, so every presenter gets its own new model.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity;
import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity_MembersInjector;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.activity.LoginActivity_MembersInjector;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity_MembersInjector;
import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;
import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity_MembersInjector;
import com.calravo.chuchubang.account.di.component.ConfirmRecPersonSubcomponent;
import com.calravo.chuchubang.account.di.component.LoginSubcomponent;
import com.calravo.chuchubang.account.di.component.PhoneLoginSubcomponent;
import com.calravo.chuchubang.account.di.component.UpdateRecPersonSubcomponent;
import com.calravo.chuchubang.account.di.module.ConfirmRecPersonModule;
import com.calravo.chuchubang.account.di.module.ConfirmRecPersonModule_ProvideActivityFactory;
import com.calravo.chuchubang.account.di.module.LoginModule;
import com.calravo.chuchubang.account.di.module.LoginModule_ProvideActivityFactory;
import com.calravo.chuchubang.account.di.module.PhoneLoginModule;
import com.calravo.chuchubang.account.di.module.PhoneLoginModule_ProvideActivityFactory;
import com.calravo.chuchubang.account.di.module.UpdateRecPersonModule;
import com.calravo.chuchubang.account.di.module.UpdateRecPersonModule_ProvideActivityFactory;
import com.calravo.chuchubang.account.login.ContactUploadPresenter;
import com.calravo.chuchubang.account.login.LoginPresenter;
import com.calravo.chuchubang.account.login2.InvitePresenterFactory;
import com.calravo.chuchubang.account.login2.InvitePresenterMembersInjector;
import com.calravo.chuchubang.account.login2.LoginPresenterFactory;
import com.calravo.chuchubang.account.login2.LoginPresenterMembersInjector;
import com.calravo.chuchubang.account.login2.RecommendPresenterFactory;
import com.calravo.chuchubang.account.login2.RecommendPresenterMembersInjector;
import com.calravo.chuchubang.account.login2.bind.BindPresenter_Factory;
import com.calravo.chuchubang.account.login2.bind.BindPresenter_MembersInjector;
import com.calravo.chuchubang.wxapi.model.WxModel;

import dagger.android.AndroidInjector;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * The account screens' injectors (login, phone bind, recommender, invite code), in the form Dagger
 * generates: each activity gets its presenter, built on the activity as its view and a new model.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class AccountInjectors {
    // Only static members; no instance is ever made.
    private AccountInjectors() {
    }

    // Each call makes a new builder bound to this component, and the returned provider always
    // hands back that same builder.
    static Provider<AndroidInjector.Factory<? extends Activity>> login(DaggerAppComponent component) {
        return factoryOf(new LoginSubcomponentBuilder(component));
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> phoneLogin(DaggerAppComponent component) {
        return factoryOf(new PhoneLoginSubcomponentBuilder(component));
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> confirmRecPerson(DaggerAppComponent component) {
        return factoryOf(new ConfirmRecPersonSubcomponentBuilder(component));
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> updateRecPerson(DaggerAppComponent component) {
        return factoryOf(new UpdateRecPersonSubcomponentBuilder(component));
    }

    /**
     * A builder is seeded anew by each create(activity), so one builder serves every activity of
     * its type.
     */
    private static Provider<AndroidInjector.Factory<? extends Activity>> factoryOf(AndroidInjector.Builder<? extends Activity> builder) {
        // InstanceFactory returns the same builder from every get(). Seeding it for a second
        // activity of the same type replaces the activity it held before.
        return InstanceFactory.<AndroidInjector.Factory<? extends Activity>>create(builder);
    }

    // Model provider for the login presenter; each get() makes a new ContactUploadPresenter.
    private static final Provider<ContactUploadPresenter> CONTACT_UPLOAD_MODEL = new Provider<ContactUploadPresenter>() {
        @Override
        public ContactUploadPresenter get() {
            return new ContactUploadPresenter();
        }
    };

    // Model provider for the phone-login BindPresenter; each get() makes a new LoginPresenter.
    private static final Provider<LoginPresenter> BIND_MODEL = new Provider<LoginPresenter>() {
        @Override
        public LoginPresenter get() {
            return new LoginPresenter();
        }
    };

    // Shared by the recommender and invite presenters as their model provider. Each get() still
    // makes a new WxModel, so those two screens never hold the same instance.
    private static final Provider<WxModel> WX_MODEL = new Provider<WxModel>() {
        @Override
        public WxModel get() {
            return new WxModel();
        }
    };

    // Holds the component and the last seeded LoginActivity, and builds a subcomponent that
    // injects the login screen.
    static final class LoginSubcomponentBuilder extends LoginSubcomponent.LoginSubcomponentBuilder {
        private final DaggerAppComponent component;
        private LoginActivity seedInstance;

        LoginSubcomponentBuilder(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public void seedInstance(LoginActivity instance) {
            // Replaces any earlier seed. It must run before build(), which reads this field.
            this.seedInstance = instance;
        }

        @Override
        public LoginSubcomponent build() {
            // build() copies the seed into a final local. The subcomponent therefore keeps the
            // activity seeded at build time, even if the builder is seeded again afterwards.
            final LoginActivity activity = seedInstance;
            return new LoginSubcomponent() {
                @Override
                public void inject(LoginActivity instance) {
                    // The view comes from the captured seed, not from the instance passed to
                    // inject. The two match when inject receives the activity that was seeded.
                    Provider view = LoginModule_ProvideActivityFactory.create(new LoginModule(), InstanceFactory.create(activity));
                    // All providers are rebuilt on every inject call, so nothing is cached between
                    // injections. The arguments follow the injector's create order: view, model,
                    // context, then provideCoreServiceProvider.
                    Provider presenter = LoginPresenterFactory.create(LoginPresenterMembersInjector.create(
                            view, CONTACT_UPLOAD_MODEL, component.provideContextProvider, component.provideCoreServiceProvider));
                    // The login activity receives an empty support-fragment injector, an empty
                    // framework-fragment injector, the presenter provider and
                    // provideCoreServiceProvider, in the order its injector's create expects.
                    LoginActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                            DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter,
                            component.provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }

    static final class PhoneLoginSubcomponentBuilder extends PhoneLoginSubcomponent.PhoneLoginSubcomponentBuilder {
        private final DaggerAppComponent component;
        private PhoneLoginActivity seedInstance;

        PhoneLoginSubcomponentBuilder(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public void seedInstance(PhoneLoginActivity instance) {
            this.seedInstance = instance;
        }

        @Override
        public PhoneLoginSubcomponent build() {
            final PhoneLoginActivity activity = seedInstance;
            return new PhoneLoginSubcomponent() {
                @Override
                public void inject(PhoneLoginActivity instance) {
                    // Same wiring as the login screen, through the phone-login module.
                    Provider view = PhoneLoginModule_ProvideActivityFactory.create(new PhoneLoginModule(), InstanceFactory.create(activity));
                    // BindPresenter over BIND_MODEL, with the same four arguments in the same
                    // order.
                    Provider presenter = BindPresenter_Factory.create(BindPresenter_MembersInjector.create(
                            view, BIND_MODEL, component.provideContextProvider, component.provideCoreServiceProvider));
                    PhoneLoginActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                            DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter,
                            component.provideCoreServiceProvider).injectMembers(instance);
                }
            };
        }
    }

    static final class ConfirmRecPersonSubcomponentBuilder extends ConfirmRecPersonSubcomponent.ConfirmRecPersonSubcomponentBuilder {
        private final DaggerAppComponent component;
        private ConfirmRecPersonActivity seedInstance;

        ConfirmRecPersonSubcomponentBuilder(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public void seedInstance(ConfirmRecPersonActivity instance) {
            this.seedInstance = instance;
        }

        @Override
        public ConfirmRecPersonSubcomponent build() {
            final ConfirmRecPersonActivity activity = seedInstance;
            return new ConfirmRecPersonSubcomponent() {
                @Override
                public void inject(ConfirmRecPersonActivity instance) {
                    // The recommender screen: its view comes from the seeded activity through
                    // ConfirmRecPersonModule.
                    Provider view = ConfirmRecPersonModule_ProvideActivityFactory.create(new ConfirmRecPersonModule(), InstanceFactory.create(activity));
                    // RecommendPresenter over WX_MODEL.
                    Provider presenter = RecommendPresenterFactory.create(RecommendPresenterMembersInjector.create(
                            view, WX_MODEL, component.provideContextProvider, component.provideCoreServiceProvider));
                    // Unlike the two login screens, this activity's injector takes no
                    // provideCoreServiceProvider, only the two empty fragment injectors and the
                    // presenter.
                    ConfirmRecPersonActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                            DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter).injectMembers(instance);
                }
            };
        }
    }

    static final class UpdateRecPersonSubcomponentBuilder extends UpdateRecPersonSubcomponent.UpdateRecPersonSubcomponentBuilder {
        private final DaggerAppComponent component;
        private UpdateRecPersonActivity seedInstance;

        UpdateRecPersonSubcomponentBuilder(DaggerAppComponent component) {
            this.component = component;
        }

        @Override
        public void seedInstance(UpdateRecPersonActivity instance) {
            this.seedInstance = instance;
        }

        @Override
        public UpdateRecPersonSubcomponent build() {
            final UpdateRecPersonActivity activity = seedInstance;
            return new UpdateRecPersonSubcomponent() {
                @Override
                public void inject(UpdateRecPersonActivity instance) {
                    // The invite-code screen, wired like the recommender screen.
                    Provider view = UpdateRecPersonModule_ProvideActivityFactory.create(new UpdateRecPersonModule(), InstanceFactory.create(activity));
                    // InvitePresenter, also over WX_MODEL.
                    Provider presenter = InvitePresenterFactory.create(InvitePresenterMembersInjector.create(
                            view, WX_MODEL, component.provideContextProvider, component.provideCoreServiceProvider));
                    // Takes the same three arguments as the recommender screen.
                    UpdateRecPersonActivity_MembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                            DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter).injectMembers(instance);
                }
            };
        }
    }
}
