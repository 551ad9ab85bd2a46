/*
 * Builds the activity-map entries for the product detail, QR promotion and SKU screens from the
 * component's shared context, storage and API client providers. Each entry wraps one factory
 * object, reused for every activity of its class. create() then builds the providers for that one
 * activity. For the detail activity it also builds a child dispatcher that maps its three tab
 * fragments to factories made the same way. Each presenter that needs a QR model asks qrModel for
 * a provider of its own. injectorOf and fragmentInjectorOf adapt members injection to the
 * AndroidInjector form the dispatchers expect.
 */
package com.calravo.chuchubang.app.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.priletor.basebusiness.mvp.BaseActivity_MembersInjector;
import com.priletor.basebusiness.mvp.BaseBusinessFragment_MembersInjector;
import com.priletor.basebusiness.mvp.BusinessModelMembersInjector;
import com.priletor.core.mvp.presenter.BasePresenter_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseInjectActivity_MembersInjector;
import com.priletor.core.mvp.v.activity.BaseMvpActivity_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseDaggerFragment_MembersInjector;
import com.priletor.core.mvp.v.fragment.BaseMvpFragment_MembersInjector;
import com.priletor.microshop.productdetail.activity.model.DetailModelInjector;
import com.priletor.microshop.productdetail.activity.model.ProductDetailActivityModel;
import com.priletor.microshop.productdetail.activity.model.ProductDetailPresenterInjector;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.activity.presenter.PresenterMembersInjector;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenterFactory;
import com.priletor.microshop.productdetail.activity.presenter.ProductQrPresenter_Factory;
import com.priletor.microshop.productdetail.activity.presenter.ProductQrPresenter_MembersInjector;
import com.priletor.microshop.productdetail.activity.qrpromote.di.ProvidePresenterFactory;
import com.priletor.microshop.productdetail.activity.qrpromote.di.QrPromoteModule;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivityMembersInjector;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivityMembersInjector;
import com.priletor.microshop.productdetail.fragment.model.ProductDetailModel;
import com.priletor.microshop.productdetail.fragment.model.ProductDetailModel_MembersInjector;
import com.priletor.microshop.productdetail.fragment.model.comment.CommentModel;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialModel;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialModelMembersInjector;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenterMembersInjector;
import com.priletor.microshop.productdetail.fragment.presenter.comment.CommentPresenter_Factory;
import com.priletor.microshop.productdetail.fragment.presenter.comment.CommentPresenter_MembersInjector;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenterInjector;
import com.priletor.microshop.productdetail.fragment.view.GoodsDetailFragment;
import com.priletor.microshop.productdetail.fragment.view.MaterialFragmentNew;
import com.priletor.microshop.productdetail.fragment.view.ProductCommentFragment;
import com.priletor.microshop.sku.presenter.SkuPresenter;
import com.priletor.microshop.sku.view.SkuContainerActivity;

import java.util.HashMap;
import java.util.Map;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The injectors of the product detail screens (microshop): the detail activity with its three tab
 * pages, the QR poster and the SKU page. Each activity gets its members when it is created.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class ShopInjectors {

    private ShopInjectors() {
    }

    // The factory keeps no seed, so one shared instance serves every detail activity. All
    // per-screen state is made inside create().
    static Provider<AndroidInjector.Factory<? extends Activity>> productDetail(final DaggerAppComponent app) {
        return factoryOf(new AndroidInjector.Factory<ProductDetailActivity>() {
            @Override
            public AndroidInjector<ProductDetailActivity> create(final ProductDetailActivity activity) {
                // Each detail activity gets its own child dispatcher for its three tab pages, with
                // fragment factories made for it. Fragments of other classes find no entry.
                Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> pages = new HashMap<>();
                pages.put(GoodsDetailFragment.class, fragmentFactoryOf(goodsDetail(app)));
                pages.put(MaterialFragmentNew.class, fragmentFactoryOf(material(app)));
                pages.put(ProductCommentFragment.class, fragmentFactoryOf(comment(app)));
                // Each get() makes a new activity model and injects context, API client and
                // storage into it before returning it.
                Provider model = new Provider<ProductDetailActivityModel>() {
                    @Override
                    public ProductDetailActivityModel get() {
                        return MembersInjectors.injectMembers(ProductDetailPresenterInjector.create(app.provideContextProvider,
                                app.provideNetworkProvider, app.provideCoreServiceProvider), new ProductDetailActivityModel());
                    }
                };
                // The raw cast passes the activity as the presenter's view provider. A new QR
                // model provider is made for this presenter alone.
                Provider presenter = ProductDetailPresenterFactory.create(PresenterMembersInjector.create(
                        (Provider) InstanceFactory.create(activity), model, app.provideContextProvider,
                        app.provideCoreServiceProvider, qrModel(app), app.provideNetworkProvider));
                // dagger-android calls inject on the same activity it passed to create(). That
                // call runs this members injector.
                return injectorOf(ProductDetailActivityMembersInjector.create(
                        InstanceFactory.create(DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(pages)),
                        DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter, app.provideCoreServiceProvider));
            }
        });
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> qrPromote(final DaggerAppComponent app) {
        return factoryOf(new AndroidInjector.Factory<QrPromoteActivity>() {
            @Override
            public AndroidInjector<QrPromoteActivity> create(QrPromoteActivity activity) {
                // The view comes from the module, derived from this activity. The presenter below
                // gets its own QR model provider.
                Provider view = ProvidePresenterFactory.create(new QrPromoteModule(), InstanceFactory.create(activity));
                Provider presenter = ProductQrPresenter_Factory.create(ProductQrPresenter_MembersInjector.create(
                        view, qrModel(app), app.provideContextProvider, app.provideCoreServiceProvider, app.provideNetworkProvider));
                // No fragments are injected under the QR screen, because both dispatchers are
                // empty.
                return injectorOf(QrPromoteActivityMembersInjector.create(DaggerAppComponent.<Fragment>emptyInjector(),
                        DaggerAppComponent.<android.app.Fragment>emptyInjector(), presenter, app.provideCoreServiceProvider));
            }
        });
    }

    static Provider<AndroidInjector.Factory<? extends Activity>> sku(final DaggerAppComponent app) {
        // Unlike the other two entries, create() builds nothing up front; all wiring happens
        // inside inject.
        return factoryOf(new AndroidInjector.Factory<SkuContainerActivity>() {
            @Override
            public AndroidInjector<SkuContainerActivity> create(final SkuContainerActivity activity) {
                return new AndroidInjector<SkuContainerActivity>() {
                    @Override
                    public void inject(SkuContainerActivity instance) {
                        // One presenter is made per inject call and filled field by field through
                        // static inject methods rather than a class-level members injector.
                        SkuPresenter presenter = new SkuPresenter();
                        // The view is the injected instance itself, wrapped as a provider. View
                        // and context are set before the presenter is handed to the activity.
                        BasePresenter_MembersInjector.injectView(presenter, InstanceFactory.create(instance));
                        BasePresenter_MembersInjector.injectContext(presenter, app.provideContextProvider);
                        BaseInjectActivity_MembersInjector.injectSupportFragmentInjector(instance, DaggerAppComponent.<Fragment>emptyInjector());
                        BaseInjectActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
                                DaggerAppComponent.<android.app.Fragment>emptyInjector());
                        // The activity receives a provider that always returns this one presenter.
                        BaseMvpActivity_MembersInjector.injectPresenter(instance, InstanceFactory.create(presenter));
                        BaseActivity_MembersInjector.injectDataStorage(instance, app.provideCoreServiceProvider);
                    }
                };
            }
        });
    }

    /**
     * A new QR model for each presenter that asks (each registers itself as its callback).
     */
    private static Provider<QrPresenter> qrModel(final DaggerAppComponent app) {
        // Each call to qrModel gives a new provider. Each get() then makes a new QrPresenter with
        // context and API client injected; it is given no storage.
        return new Provider<QrPresenter>() {
            @Override
            public QrPresenter get() {
                return MembersInjectors.injectMembers(DetailModelInjector.create(app.provideContextProvider,
                        app.provideNetworkProvider), new QrPresenter());
            }
        };
    }

    // A new factory is made for each detail activity, by the pages map in productDetail.
    private static AndroidInjector.Factory<GoodsDetailFragment> goodsDetail(final DaggerAppComponent app) {
        return new AndroidInjector.Factory<GoodsDetailFragment>() {
            @Override
            public AndroidInjector<GoodsDetailFragment> create(final GoodsDetailFragment fragment) {
                // Each get() builds and fills a new ProductDetailModel.
                final Provider model = new Provider<ProductDetailModel>() {
                    @Override
                    public ProductDetailModel get() {
                        return MembersInjectors.injectMembers(ProductDetailModel_MembersInjector.create(app.provideContextProvider,
                                app.provideNetworkProvider, app.provideCoreServiceProvider), new ProductDetailModel());
                    }
                };
                // The members injector is built once per create(), with the fragment as view. The
                // provider below reuses it for each presenter it makes.
                final MembersInjector presenterInjector = ProductDetailFragmentPresenterMembersInjector.create(
                        (Provider) InstanceFactory.create(fragment), model, app.provideContextProvider,
                        app.provideCoreServiceProvider, app.provideNetworkProvider);
                // Each get() makes a new presenter and runs the shared members injector on it
                // before returning it.
                return fragmentInjectorOf(new Provider<ProductDetailFragmentPresenter>() {
                    @Override
                    public ProductDetailFragmentPresenter get() {
                        return (ProductDetailFragmentPresenter) MembersInjectors.injectMembers(presenterInjector,
                                new ProductDetailFragmentPresenter());
                    }
                }, app);
            }
        };
    }

    private static AndroidInjector.Factory<MaterialFragmentNew> material(final DaggerAppComponent app) {
        return new AndroidInjector.Factory<MaterialFragmentNew>() {
            @Override
            public AndroidInjector<MaterialFragmentNew> create(MaterialFragmentNew fragment) {
                final Provider model = new Provider<MaterialModel>() {
                    @Override
                    public MaterialModel get() {
                        return MembersInjectors.injectMembers(MaterialModelMembersInjector.create(
                                app.provideContextProvider, app.provideNetworkProvider, app.provideCoreServiceProvider), new MaterialModel());
                    }
                };
                // Same shape as the goods detail page, plus a QR model provider for the material
                // presenter.
                final MembersInjector presenterInjector = MaterialPresenterInjector.create((Provider) InstanceFactory.create(fragment),
                        model, app.provideContextProvider, app.provideCoreServiceProvider, qrModel(app), app.provideNetworkProvider);
                return fragmentInjectorOf(new Provider<MaterialPresenter>() {
                    @Override
                    public MaterialPresenter get() {
                        return (MaterialPresenter) MembersInjectors.injectMembers(presenterInjector, new MaterialPresenter());
                    }
                }, app);
            }
        };
    }

    private static AndroidInjector.Factory<ProductCommentFragment> comment(final DaggerAppComponent app) {
        return new AndroidInjector.Factory<ProductCommentFragment>() {
            @Override
            public AndroidInjector<ProductCommentFragment> create(ProductCommentFragment fragment) {
                // Only the API client and storage go into the comment model, through the
                // business-model static injectors; it gets no context.
                Provider model = new Provider<CommentModel>() {
                    @Override
                    public CommentModel get() {
                        CommentModel commentModel = new CommentModel();
                        BusinessModelMembersInjector.injectApiClient(commentModel, app.provideNetworkProvider);
                        BusinessModelMembersInjector.injectDataStorage(commentModel, app.provideCoreServiceProvider);
                        return commentModel;
                    }
                };
                // Here the presenter provider comes from CommentPresenter_Factory instead of an
                // inline provider.
                return fragmentInjectorOf(CommentPresenter_Factory.create(CommentPresenter_MembersInjector.create(
                        (Provider) InstanceFactory.create(fragment), model, app.provideContextProvider,
                        app.provideCoreServiceProvider)), app);
            }
        };
    }

    /**
     * A tab page's members: its presenter, an empty child injector and the data storage.
     */
    private static <F extends com.priletor.basebusiness.mvp.BaseFragment> AndroidInjector<F> fragmentInjectorOf(
            final Provider presenter, final DaggerAppComponent app) {
        // F must extend BaseFragment so the three base-class injectors apply. The presenter is
        // passed as a provider, not as an instance.
        return new AndroidInjector<F>() {
            @Override
            public void inject(F instance) {
                BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, DaggerAppComponent.<Fragment>emptyInjector());
                BaseMvpFragment_MembersInjector.injectPresenter(instance, presenter);
                // The storage provider is the component's shared one, as for every screen in this
                // file.
                BaseBusinessFragment_MembersInjector.injectDataStorage(instance, app.provideCoreServiceProvider);
            }
        };
    }

    // Adapts a MembersInjector to AndroidInjector so the activity factories can return it from
    // create().
    private static <T> AndroidInjector<T> injectorOf(final MembersInjector<T> membersInjector) {
        return new AndroidInjector<T>() {
            @Override
            public void inject(T instance) {
                membersInjector.injectMembers(instance);
            }
        };
    }

    // InstanceFactory makes the map entry return this same factory on every lookup. That is enough
    // here, because these factories keep no seed between create() calls.
    private static Provider<AndroidInjector.Factory<? extends Activity>> factoryOf(AndroidInjector.Factory<? extends Activity> factory) {
        return InstanceFactory.<AndroidInjector.Factory<? extends Activity>>create(factory);
    }

    private static Provider<AndroidInjector.Factory<? extends Fragment>> fragmentFactoryOf(AndroidInjector.Factory<? extends Fragment> factory) {
        // Does the same as factoryOf, for the tab page map of the detail activity.
        return InstanceFactory.<AndroidInjector.Factory<? extends Fragment>>create(factory);
    }
}
