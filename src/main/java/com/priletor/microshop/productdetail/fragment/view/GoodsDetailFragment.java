/*
 * Shows one product's detail screen: parseArguments unpacks the serialized wrapper and the
 * user-role flags, and loadData passes that data to the presenter and starts follow-up requests.
 * Results come in through the GoodsDetailView callbacks, which fill the price, title, info lines,
 * coupon, materials, limited-sale view and bottom buttons. onTabsLoaded builds the tab indicator
 * and a ViewPager of web or FAQ pages tied to the outer ScrollableLayout. Fields such as product,
 * productStyle, salesPrice, skuAttrs and skuNumber are written by one callback and read by later
 * ones, so showProduct must run before onTabsLoaded and updateAttentionPrice. Clicks lead to
 * jumpToAction or to methods of the host, which must be a ProductDetailActivity.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.download.DownloadService;
import com.priletor.basebusiness.mvp.BaseFragment;
import com.priletor.basebusiness.photobrow.view.PhotoBrowserActivity;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.player.view.PlayerView;
import com.priletor.core.util.ScreenConfig;
import com.priletor.microshop.R;
import com.priletor.microshop.customView.CouponView;
import com.priletor.microshop.customView.DrawableSpan;
import com.priletor.microshop.customView.ProductMainSlideTabView;
import com.priletor.microshop.customView.ProductOpBottomBtn;
import com.priletor.microshop.materialcalendar.MaterialCalendarHelper;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductDetailWrapBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.model.ProductTabItemBean;
import com.priletor.microshop.productdetail.activity.adapter.ProductTabAdapter;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenter;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.fragment.domain.BindData;
import com.priletor.microshop.productdetail.fragment.domain.CouponData;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.presenter.ProductDetailFragmentPresenter;
import com.priletor.microshop.productdetail.view.MaterialPromotionView;
import com.priletor.microshop.productdetail.view.ProductBrightSpotView;
import com.priletor.microshop.productdetail.view.ProductLimitShopView;
import com.priletor.microshop.productdetail.view.ProductOverseaFlowView;
import com.priletor.microshop.productdetail.view.ProductOverseaInfoView;
import com.priletor.microshop.productdetail.view.ProductPriceWithAttentionView;
import com.priletor.microshop.view.ProductStandardView;
import com.priletor.microshop.view.ProductStyle;
import com.priletor.microshop.view.ProductSubsidiaryTagView;
import com.priletor.microshop.view.ScrollableHelper;
import com.priletor.microshop.view.ScrollableLayout;
import com.priletor.microshop.webview.JsBridge;
import com.priletor.microshop.webview.WebViewCallback;
import com.priletor.microshop.webview.WebViewConfig;
import com.priletor.microshop.webview.WebViewHelper;
import com.priletor.microshop.webview.component.BaseWebViewClient;
import com.priletor.microshop.webview.component.CustomWebChromeClient;
import com.calravo.chuchubang.webview.component.CustomWebView;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;
import com.calravo.tabindicator.magicIndicator.ViewPagerHelper;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product detail screen. Several methods cast getActivity() to ProductDetailActivity, and data
 * loading, tracking and SKU results go through the presenter.
 */
public class GoodsDetailFragment extends BaseFragment<ProductDetailFragmentPresenter> implements LifecycleObserver,
        View.OnClickListener, CouponView.CouponListener, ProductMainSlideTabView.PagerJumpListener,
        ProductDetailContract.GoodsDetailView, WebViewCallback {

    /**
     * Static, so it is shared by every instance. newInstance and the generated injector set it,
     * and openPhotoBrowser passes it to the photo browser intent.
     */
    static DownloadService downloadService;

    /**
     * The outer scroll container. Its helper is given the current pager page as the inner scroll
     * view, once after setup and again on each page selection.
     */
    @BindView(R.id.scrollLayout)
    ScrollableLayout scrollLayout;
    /**
     * Holds one page per entry in tabItems. The pages are created by the adapter that
     * setupViewPager builds.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    // top
    @BindView(R.id.coupon_view)
    CouponView mCouponView;
    /**
     * The three info lines are set in bindProductInfo only when the matching product field is
     * non-empty; otherwise they keep whatever text they already show.
     */
    @BindView(R.id.product_info1)
    CustomTextView mProductInfo1;
    @BindView(R.id.product_info2)
    CustomTextView mProductInfo2;
    @BindView(R.id.product_info3)
    CustomTextView mProductInfo3;
    @BindView(R.id.good_price_with_discount)
    RelativeLayout good_price_with_discount;
    @BindView(R.id.good_price)
    CustomTextView mGoodPrice;
    @BindView(R.id.good_price_origin)
    CustomTextView good_price_origin;
    @BindView(R.id.coupon_price_original)
    CustomTextView mOriginalPrice;
    @BindView(R.id.good_name)
    CustomTextView mProductName;
    @BindView(R.id.pd_service_view)
    ProductSubsidiaryTagView productSubsidiaryTagView;
    @BindView(R.id.pd_standard_view)
    ProductStandardView productStandardView;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.product_share)
    ImageView productShare; //分享
    /**
     * Image and video header. initView sizes it to one screen height, playVideo starts it,
     * showProduct attaches its player to the lifecycle, and onDestroy releases it.
     */
    @BindView(R.id.product_main_slide_view)
    ProductMainSlideTabView mProductDetailSlideView;
    @BindView(R.id.product_oversea_info_ll)
    ProductOverseaInfoView product_oversea_info_ll; // 跨境电商
    @BindView(R.id.product_info_ll)
    LinearLayout product_info_ll;
    @BindView(R.id.product_oversea_flow_view)
    ProductOverseaFlowView product_oversea_flow_view; // 跨境电商流程
    @BindView(R.id.product_price_attention)
    ProductPriceWithAttentionView product_price_attention; //价格&关注
    @BindView(R.id.product_bright_spot_view)
    ProductBrightSpotView product_bright_spot_view; //亮点
    /**
     * Bottom action bar. Its child views are recolored, relabeled and given new click listeners by
     * the showSoldOut, showNormalButtons, showBuyOptions, showPromoteOptions and showRemindButtons
     * callbacks.
     */
    @BindView(R.id.product_bottom_btn)
    ProductOpBottomBtn productBottomBtn; //下方按钮
    @BindView(R.id.pd_material_promotion)
    MaterialPromotionView mMaterialPromotionView; //快速推商品
    @BindView(R.id.limit_time)
    ProductLimitShopView productLimitShopView; //限时抢购
    /**
     * Last SKU selection passed in through openStandardView, which jumpToAction forwards to the
     * SKU page. skuAttrs is null and skuNumber is 0 until openStandardView has run.
     */
    private Map<String, String> skuAttrs;
    private int skuNumber;

    /**
     * Mirrors the attention state last pushed to product_price_attention by the three attention
     * callbacks.
     */
    private boolean isAttention = false;  //是否已被用户关注
    /**
     * Color style handed to child views. It starts red, and bindProductInfo switches it to black
     * for oversea products before showProduct passes it to the tag and standard views.
     */
    public ProductStyle productStyle = ProductStyle.STYLE_RED;

    /**
     * Set once in parseArguments from the bind response. isSeller and isSpecialUser are only ever
     * set to true, so they stay false when no arguments were parsed.
     */
    private int userType;
    private boolean isSpecialUser;
    private boolean isSeller;

    /**
     * Coupon last passed to showCoupon. useCoupon does nothing while this is null.
     */
    private CouponData.CouponBean coupon;

    private PagerAdapter pagerAdapter;
    /**
     * The empty defaults are replaced in parseArguments, and they become null when the bundle
     * lacks the matching keys.
     */
    private String adId = "";            //活动相关
    private String trackId = "";         //活动相关
    private String templateQuery = "";   //模板 id
    /**
     * Cached by updatePrice so updateAttentionPrice can redraw the main price next to an attention
     * price.
     */
    private String salesPrice = "0"; // 大价格
    /**
     * Backing list of the pager adapter. onTabsLoaded clears and refills this same list instance
     * rather than replacing it.
     */
    private List<ProductTabItemBean> tabItems = new ArrayList<>();
    private List<MaterialItemBean> materialItems = new ArrayList<>();
    /**
     * productDetailWrap is the bundle payload. productDetail and productStatus are taken from it
     * in parseArguments, while product is set only by showProduct.
     */
    private ProductDetailWrapBean productDetailWrap;
    private ProductDetailBean productDetail;
    private ProductBean product; // 商品数据
    private ProductStatusResponse productStatus;

    /**
     * Arguments are attached only for non-null extras. Each call also resolves the static download
     * service again, so the latest lookup applies to all instances.
     */
    public static Fragment newInstance(Bundle extras) {
        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
        if (extras != null) {
            goodsDetailFragment.setArguments(extras);
        }
        // 路由服务
        downloadService = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        return goodsDetailFragment;

    }

    @Override
    public void parseArguments(Bundle arguments, boolean isNewCreate) {
        // Nothing is parsed unless "product_data" holds a value. onSaveInstanceState writes the
        // wrapper back under the same key, so a recreated fragment parses the same product.
        if (arguments != null && arguments.getSerializable("product_data") != null) {
            productDetailWrap = (ProductDetailWrapBean) arguments.getSerializable("product_data");
            if (productDetailWrap != null) {
                productStatus = productDetailWrap.getProductStatusResponse();
            }
            // getSerializable returns null for a missing key, so any of these three fields can
            // become null even though the fields start as empty strings.
            adId = (String) arguments.getSerializable("ad_id");
            trackId = (String) arguments.getSerializable("track_id");
            templateQuery = (String) arguments.getSerializable("template_query");
            // 用户类型
            userType = productDetailWrap.getBindResponse().getData().getUserType();
            if (userType == BindData.VIP_USER || userType == BindData.VIP_MAGER_USER || userType == BindData.VIP_MANAGER_USER) {
                isSeller = true;
            }
            if (userType == BindData.CREDIT_USER) {
                isSpecialUser = true;
            }
            productDetail = productDetailWrap.getProductDetailBean();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_fragment_goods_detail;
    }

    @Override
    public void initView() {
        // Forces the slide view to exactly the screen height, and creates MATCH_PARENT-wide params
        // first if the view has none.
        ViewGroup.LayoutParams params = mProductDetailSlideView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(getContext()));
        }
        params.height = DensityUtils.getScreenHeight(getContext());
        mProductDetailSlideView.setLayoutParams(params);
    }

    /**
     * Builds a new adapter on every call, so each onTabsLoaded replaces all pages. It also
     * attaches the page listener, registers the first page as the scroll target and installs the
     * video autoplay scroll listener.
     */
    private void setupViewPager() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return tabItems.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // For an empty list or an out-of-range position no view is added and null is
                // returned. destroyItem skips null objects to match.
                if (CollectionUtils.isEmpty(tabItems)) {
                    return null;
                }
                if (position >= tabItems.size()) {
                    return null;
                }
                View view = null;
                // A web tab gets a new WebView that loads the tab's URL. A tab whose name is
                // "常见问题" is then given the FAQ view instead, even if it is also typed as a web
                // tab.
                if (tabItems.get(position).getType() == ProductTabItemBean.TYPE_OF_WEB) {
                    view = createWebView();
                    ((CustomWebView) view).loadUrl(tabItems.get(position).getWebUrl());
                }
                // 常见问题
                if ("常见问题".equals(tabItems.get(position).getTabName())) {
                    // The FAQ content is read from productDetail, so this tab needs productDetail
                    // with its data and product present.
                    view = new ProductDetailCommonView(getContext());
                    ((ProductDetailCommonView) view).setData(productDetail.getData().getProduct().getFaq());
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (object != null) {
                    container.removeView((View) object);
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page is identified by its View itself, because instantiateItem returns the
                // view it added.
                return view == object;
            }
        };
        viewpager.setAdapter(pagerAdapter);
        // pageChangeListener keeps scrollLayout's inner scroll target on the page that is
        // currently selected.
        viewpager.setOnPageChangeListener(pageChangeListener);
        // Delayed 100 ms so the pager has a laid-out first child before it is registered. The cast
        // requires every page view to implement ScrollableHelper.ScrollableContainer.
        scrollLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollLayout.getHelper().setCurrentScrollView((ScrollableHelper.ScrollableContainer) viewpager.getChildAt(0));
            }
        }, 100);

        // Autoplay runs while the outer scroll position is strictly between baseOffset and
        // baseOffset + 120, and only when the product has a video URL. For example, with
        // baseOffset 300 every scroll event at a position from 301 to 419 calls playVideo.
        final int baseOffset = ScreenConfig.getBaseOffset();
        scrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // 滚动到指定区间内且有视频时，开始自动播放视频
                if (currentY > baseOffset && currentY < (baseOffset + 120) && product != null
                        && !TextUtils.isEmpty(product.getVideo_url())) {
                    playVideo();
                }
            }
        });
    }

    public void playVideo() {
        // Does nothing when the slide view is not bound.
        if (mProductDetailSlideView != null) {
            mProductDetailSlideView.play();
        }
    }

    private void setupTabIndicator(List<ProductTabItemBean> list) {
        // Titles are added in list order, so title i belongs to pager page i.
        List<String> tabs = new ArrayList<>();
        for (ProductTabItemBean item : list) {
            tabs.add(item.getTabName());
        }
        // tab indicator
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the indicator's width.
        navigator.setAdjustMode(true);
        magicIndicator.setNavigator(navigator);
        // Reads product without a null check, so showProduct must have stored the product first.
        // Oversea products get purple tabs and all others get red.
        if (product.isOversea()) {
            navigator.setAdapter(new ProductTabAdapter(getContext(), tabs, viewpager, ProductStyle.STYLE_PURPLE));
        } else {
            navigator.setAdapter(new ProductTabAdapter(getContext(), tabs, viewpager, ProductStyle.STYLE_RED));
        }
        LinearLayout titleContainer = navigator.getTitleContainer(); // must after setNavigator
        // Dividers appear only between titles, with 15dp of padding, using the splitter drawable.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(DensityUtils.dp2px(getContext(), 15));
        titleContainer.setDividerDrawable(getContext().getResources().getDrawable(R.drawable.biz_product_simple_splitter));
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    private CustomWebView createWebView() {
        // Each web tab gets its own WebView, helper and config. The chrome client reports to this
        // fragment through the WebViewCallback methods, which have empty bodies.
        final CustomWebView webView = new CustomWebView(getContext());
        webView.setScrollbarFadingEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // On low-end devices the view is given no layer type, so it gets no separate hardware or
        // software layer.
        if (DeviceUtils.isLowEndDevice()) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        final WebViewHelper webViewHelper = new WebViewHelper(getActivity(), webView);
        final WebViewConfig webViewConfig = new WebViewConfig();
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.setWebViewClient(new BaseWebViewClient(webViewHelper, webViewConfig) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When a page finishes loading, a click is performed on the WebView itself, which
                // invokes its click handling.
                webView.performClick();
            }
        });
        webView.setWebChromeClient(new CustomWebChromeClient(webViewHelper, this));
        // The bridge is exposed to page scripts under the global name CcjJSBridgeInstance, and
        // page JavaScript must use that exact name.
        webView.addJavascriptInterface(new JsBridge(webViewHelper), "CcjJSBridgeInstance");
        return webView;
    }

    @Override
    public void initListener() {
        // This fragment handles the clicks for the cart, customer, standard and share views, and
        // onClick dispatches on their ids.
        mCouponView.setCouponListener(this);
        mProductDetailSlideView.setPagerJumpLister(this);
        productBottomBtn.getShopCartContainer().setOnClickListener(this);
        productBottomBtn.getCustomerBtn().setOnClickListener(this);
        productStandardView.setOnClickListener(this);
        productShare.setOnClickListener(this);
    }

    /**
     * Passes the parsed data to the presenter. Then, only when a product id exists, it checks the
     * collection status, requests materials unless the host reports a small seller, and submits
     * the coupon request when a coupon id is set.
     */
    @Override
    public void loadData() {
        // These three presenter calls run before the null check, so they may receive a null
        // productDetail.
        presenter.showProductDetailWrap(productDetailWrap);
        presenter.bindProductDetail(productDetail);
        presenter.showProductTabs(productDetail);
        if (productDetail == null || productDetail.getData() == null
                || productDetail.getData().getProduct() == null
                || StringUtils.isEmpty(productDetail.getData().getProduct().getProduct_id())) {
            return;
        }
        // 商品id
        presenter.checkCollectionStatus(productDetail.getData().getProduct().getProduct_id());
        // The host must be a ProductDetailActivity, because this cast fails for any other
        // activity.
        if (((ProductDetailActivity) getActivity()).getUserType() != ProductDetailPresenter.UserType.smallSeller) {
            presenter.requestMaterial(productDetailWrap, getAdId(), getTrackId(),
                    productDetail.getData().getProduct().getTitle());
        } else {
            mMaterialPromotionView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(productDetail.getCouponId())) {
            // The coupon request and refresh run only for a non-empty coupon id, so products
            // without one skip both.
            presenter.submitRequest(productDetail.getData().getProduct().getProduct_id(), productDetail.getCouponId());
            presenter.refreshData();
        }
    }

    @Override
    public void showProduct(ProductBean product) {
        // A null product leaves every field and view unchanged.
        if (product == null) {
            return;
        }
        // Stored before anything else, because setupTabIndicator and updateAttentionPrice read
        // this field later.
        this.product = product; // 主动保存product数据
        // Runs before the tag and standard views are bound, so they receive the productStyle that
        // bindProductInfo may have changed.
        bindProductInfo(product);

        // 图片视频组件
        mProductDetailSlideView.setData(product.getImage_urls_head(), product.getVideo_url());
        // Once the player is ready, it is added as an observer of this fragment's lifecycle.
        mProductDetailSlideView.setPlayerListener(new ProductMainSlideTabView.PlayerListener() {
            @Override
            public void onPlayerReady(PlayerView playerView) {
                if (getLifecycle() != null) {
                    getLifecycle().addObserver(mProductDetailSlideView.getPlayerView());
                }
            }
        });
        productSubsidiaryTagView.setData(product.getService_info_new(), productStyle);
        // The standard view starts with an empty selection map.
        productStandardView.setData(product.getAttr_keys(), new HashMap<String, String>(), productStyle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the presenter's SKU result handler, but only when
        // a presenter exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.handleSkuResult(requestCode, resultCode, data);
        }
    }

    private void updatePrice(final ProductBean product) {
        if (product == null) {
            return;
        }
        // Caches the sales price for updateAttentionPrice. It shows the price with an empty
        // attention price and then asks the presenter for a further price for this product id.
        salesPrice = product.getSales_price();
        // This price style is derived separately from productStyle, so an oversea product gets
        // purple here while productStyle becomes black.
        ProductStyle style = product.isOversea() ? ProductStyle.STYLE_PURPLE : ProductStyle.STYLE_RED;
        product_price_attention.setPriceInfo(product.getSales_price(), "", ((ProductDetailActivity) getActivity()).getUserType(), style);
        presenter.queryCckPrice(product.getProduct_id());
    }

    private void bindProductInfo(ProductBean product) {
        // Oversea products swap the regular info block for the oversea block and get an
        // icon-prefixed title. All other products get the plain title.
        updatePrice(product);
        product_bright_spot_view.setSpots(product.getDescribe(), userType);
        if (product.isOversea()) {
            productStyle = ProductStyle.STYLE_BLACK;
            // 商品名称
            setTitleWithIcon(getContext(), getResources().getDrawable(R.drawable.biz_uniqlo), "", product.getTitle(), mProductName, false, false);
            product_oversea_info_ll.setVisibility(View.VISIBLE);
            product_info_ll.setVisibility(View.GONE);
            product_oversea_info_ll.bindData(product.getCargo_src_name(), product.getPostage_name());
            // The flow type comes from the presenter, not from the product.
            product_oversea_flow_view.setFlowType(presenter.getOverseaDeliveryType()); //设置物流类型
        } else {
            // 商品名称
            mProductName.setText(product.getTitle());
        }
        if (!StringUtils.isEmpty(product.getFreight_new_desc())) {
            // 商品运费
            mProductInfo1.setText(product.getFreight_new_desc());
        }
        if (!StringUtils.isEmpty(product.getBuy_num())) {
            // 商品购买人数
            mProductInfo2.setText(product.getBuy_num() + "人购买");
        }
        if (product.getShop_info() != null && !StringUtils.isEmpty(product.getShop_info().getDelivery())) {
            // 商家发货时间
            mProductInfo3.setText(product.getShop_info().getDelivery());
        }
    }

    /**
     * @param context        上下文环境
     * @param drawable       图片
     * @param brand          品牌
     * @param productName    商品名字
     * @param productNameTv  商品名称显示TextView
     * @param addSpace       是否在前面留一个空格
     * @param needAdjustSize 是否需要按比例缩放Drawable的大小
     */
    public void setTitleWithIcon(Context context, Drawable drawable, String brand, String productName, TextView productNameTv, boolean addSpace, boolean needAdjustSize) {
        // Builds the text as a one-character placeholder, an optional space, the brand and the
        // name. The drawable span then replaces the placeholder.
        if (productNameTv == null) {
            return;
        }
        // An empty name clears the text and returns unless addSpace is set. With addSpace, the
        // icon is still drawn before an empty name.
        if (TextUtils.isEmpty(productName)) {
            productNameTv.setText("");
            if (!addSpace) {
                return;
            }
        }
        // Without a drawable only the plain name is shown, and the brand and the space are
        // dropped.
        if (drawable == null) {
            productNameTv.setText(productName);
            return;
        }
        DrawableSpan drawableSpan = new DrawableSpan(context, drawable);
        if (needAdjustSize) {
            // The icon is 12dp square only when needAdjustSize is set; otherwise its size is left
            // to DrawableSpan.
            drawableSpan.setSize(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 12));
        }
        StringBuilder builder = new StringBuilder();
        // The "w" only reserves index 0 for the drawable span covering 0 to 1. For example,
        // addSpace with the name "Tee" gives "w Tee", and the span covers only the "w".
        builder.append(addSpace ? "w" + " " : "w");
        builder.append(brand);
        builder.append(productName);
        SpannableString spannableString = new SpannableString(builder);
        spannableString.setSpan(drawableSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!StringUtils.isEmpty(brand)) {
            // The brand range begins after the placeholder and, with addSpace, the space. For
            // example, with addSpace and brand "AB" the text is "w AB…" and indices 2–3 are styled.
            int brandStart = addSpace ? 2 : 1;
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.biz_oversea_mark_style), brandStart, brand.length() + brandStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        productNameTv.setText(spannableString);
    }

    @Override
    public void showCoupon(CouponData.CouponBean coupon) {
        // A null coupon leaves the stored coupon and the coupon view as they were.
        if (coupon == null) {
            return;
        }
        // Kept so that useCoupon can send this same coupon to the presenter later.
        this.coupon = coupon;
        ViewUtils.setGone(mCouponView, false);
        mCouponView.setCoupon(coupon);
    }

    @Override
    public void showCouponResult() {
        // The message depends on whether the presenter reports that the sale has not started yet.
        if (presenter.isBeforeSaleStart()) {
            ToastUtils.show(getActivity(), "开抢后可使用优惠券");
        } else {
            ToastUtils.show(getActivity(), "领取成功");
        }
    }

    @Override
    public void showToast(final String msg) {
        // Empty or null messages are dropped without showing a toast.
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showSoldOut() {
        // Hides the buy layout and the coupon text, turns the cart layout gray and relabels it as
        // sold out. The existing click listeners are left in place.
        LinearLayout addShopCartLayout = productBottomBtn.getAddToCartLayout();
        LinearLayout dealBtnLayout = productBottomBtn.getJumpToBuyLayout();
        TextView soldLeftView = productBottomBtn.getFirstRightView();
        TextView couponLeftView = productBottomBtn.getFirstRightViewCoupon();
        dealBtnLayout.setVisibility(View.GONE);
        addShopCartLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
        couponLeftView.setVisibility(View.GONE);
        soldLeftView.setText(getActivity().getResources().getString(R.string.biz_good_sold_out));
        soldLeftView.setTextColor(getActivity().getResources().getColor(R.color.white));
    }

    @Override
    public void showNormalButtons(final ProductBean data) {
        TextView leftRightView = productBottomBtn.getFirstRightView();
        TextView rightRightView = productBottomBtn.getSecondRightView();
        LinearLayout leftLayout = productBottomBtn.getAddToCartLayout();
        LinearLayout rightLayout = productBottomBtn.getJumpToBuyLayout();
        TextView couponLeftView = productBottomBtn.getFirstRightViewCoupon();
        TextView couponRightView = productBottomBtn.getSecondRightViewCommission();
        // Both extra text views are passed to ViewUtils.setGone with true before the labels are
        // set.
        ViewUtils.setGone(couponLeftView, true);
        ViewUtils.setGone(couponRightView, true);

        // 跨境商品按钮颜色
        if (presenter.isOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }
        if (presenter.isBinggoOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }

        leftRightView.setText(getActivity().getResources().getString(R.string.biz_add_to_cart));
        rightRightView.setText(getActivity().getResources().getString(R.string.biz_immedia_buy));
        // The left layout opens the SKU page with action 1 and the right layout with action 0.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAction(1);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAction(0);
            }
        });
    }

    private void jumpToAction(int action) {
        // Returns without doing anything when the data is missing. The product itself is passed on
        // unchecked and may be null.
        if (productDetail == null || productDetail.getData() == null) {
            return;
        }
        ((ProductDetailActivity) getActivity()).openSkuPage(productDetail.getData().getProduct(), action, skuAttrs, skuNumber, productStatus);
    }

    @Override
    public void showBuyOptions(final ProductBean data) {
        TextView leftRightView = productBottomBtn.getFirstRightView();
        TextView rightRightView = productBottomBtn.getSecondRightView();
        TextView leftRightCouponView = productBottomBtn.getFirstRightViewCoupon();
        TextView rightRightCommissionView = productBottomBtn.getSecondRightViewCommission();
        final LinearLayout leftLayout = productBottomBtn.getAddToCartLayout();
        final LinearLayout rightLayout = productBottomBtn.getJumpToBuyLayout();
        // The left layout is labeled buy and opens action 4. The right is labeled promote and
        // passes the product to the host's onBuyClick.
        leftRightView.setText(getActivity().getResources().getString(R.string.biz_buy));
        rightRightView.setText(getActivity().getResources().getString(R.string.biz_promote));

        // 跨境商品按钮颜色
        if (presenter.isOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftRightCouponView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightRightCommissionView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }
        if (presenter.isBinggoOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftRightCouponView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightRightCommissionView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }

        // A seller with a commission shows it on both sides. A special user with a score shows the
        // score plus the credit label and hides the left extra text. Otherwise both extras are
        // hidden only if the commission or the score is empty, so a plain user with both values
        // keeps the existing text.
        if (isSeller && !TextUtils.isEmpty(data.getGet_commission_money())) {
            rightRightCommissionView.setText(getActivity().getResources().getString(R.string.biz_promote_commission) + data.getGet_commission_money());
            leftRightCouponView.setText(getActivity().getResources().getString(R.string.biz_buy_coupon) + data.getGet_commission_money());
        } else if (isSpecialUser && !TextUtils.isEmpty(data.getScore())) { //特权用户
            rightRightCommissionView.setText(getActivity().getResources().getString(R.string.biz_promote_commission)
                    + data.getScore()
                    + getActivity().getResources().getString(R.string.biz_promote_credit));
            leftRightCouponView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(data.getGet_commission_money()) || TextUtils.isEmpty(data.getScore())) {
            rightRightCommissionView.setVisibility(View.GONE);
            leftRightCouponView.setVisibility(View.GONE);
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAction(4);
                // Logs a buy event with the ad and track ids whenever the left layout is clicked.
                StatisticManager.getInstance().onEvent("detail_app", "buy", getAdId(), getTrackId());
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductDetailActivity) getActivity()).onBuyClick(data);
            }
        });
    }

    @Override
    public void showPromoteOptions(final ProductBean data) {
        // Same as showBuyOptions in labels, colors and extra-text rules, except that the left
        // layout opens action 0 instead of 4.
        TextView leftRightView = productBottomBtn.getFirstRightView();
        TextView rightRightView = productBottomBtn.getSecondRightView();
        TextView leftRightCouponView = productBottomBtn.getFirstRightViewCoupon();
        TextView rightRightCommissionView = productBottomBtn.getSecondRightViewCommission();
        LinearLayout leftLayout = productBottomBtn.getAddToCartLayout();
        LinearLayout rightLayout = productBottomBtn.getJumpToBuyLayout();

        // 跨境商品按钮颜色
        if (presenter.isOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftRightCouponView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightRightCommissionView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }
        if (presenter.isBinggoOversea()) {
            leftRightView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftRightCouponView.setTextColor(getResources().getColor(R.color.biz_bottom_oversea_buy));
            leftLayout.setBackgroundResource(R.color.biz_bottom_oversea_add_goods);
            rightRightView.setTextColor(Color.WHITE);
            rightRightCommissionView.setTextColor(Color.WHITE);
            rightLayout.setBackgroundResource(R.color.biz_bottom_oversea_buy);
        }

        leftRightView.setText(getActivity().getResources().getString(R.string.biz_buy));
        rightRightView.setText(getActivity().getResources().getString(R.string.biz_promote));
        if (isSeller && !TextUtils.isEmpty(data.getGet_commission_money())) {
            rightRightCommissionView.setText(getActivity().getResources().getString(R.string.biz_promote_commission) + data.getGet_commission_money());
            leftRightCouponView.setText(getActivity().getResources().getString(R.string.biz_buy_coupon) + data.getGet_commission_money());
        } else if (isSpecialUser && !TextUtils.isEmpty(data.getScore())) { //特权用户
            rightRightCommissionView.setText(getActivity().getResources().getString(R.string.biz_promote_commission)
                    + data.getScore()
                    + getActivity().getResources().getString(R.string.biz_promote_credit));
            leftRightCouponView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(data.getGet_commission_money()) || TextUtils.isEmpty(data.getScore())) {
            rightRightCommissionView.setVisibility(View.GONE);
            leftRightCouponView.setVisibility(View.GONE);
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAction(0);
                StatisticManager.getInstance().onEvent("detail_app", "buy", getAdId(), getTrackId());
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProductDetailActivity) getActivity()).onBuyClick(data);
            }
        });
    }

    @Override
    public void showRemindButtons(final ProductBean data) {
        TextView soldLeftView = productBottomBtn.getFirstRightView();
        final TextView soldRightView = productBottomBtn.getSecondRightView();
        TextView couponLeftView = productBottomBtn.getFirstRightViewCoupon();
        TextView couponRightView = productBottomBtn.getSecondRightViewCommission();
        LinearLayout dealBtnLayout = productBottomBtn.getJumpToBuyLayout();
        LinearLayout addShopCartLayout = productBottomBtn.getAddToCartLayout();

        // Both extra text views are hidden, and the left layout keeps the add-to-cart label and
        // opens action 1.
        couponLeftView.setVisibility(View.GONE);
        couponRightView.setVisibility(View.GONE);
        soldLeftView.setText(getResources().getString(R.string.biz_add_to_cart));


        // The starting label depends on whether a calendar reminder already exists for this
        // product id.
        if (MaterialCalendarHelper.hasReminder(getContext(), data.getProduct_id())) {
            soldRightView.setText(getResources().getString(R.string.biz_cancel_reminder));
        } else {
            soldRightView.setText(getResources().getString(R.string.biz_set_reminder));
        }
        StatisticManager.getInstance().onEvent("detail_goods", "remind_show");

        addShopCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToAction(1);
                StatisticManager.getInstance().onEvent("detail_app", "buy", getAdId(), getTrackId());
            }
        });

        dealBtnLayout.setBackgroundColor(getResources().getColor(R.color.biz_bottom_set_reminder));
        soldRightView.setTextColor(Color.WHITE);
        dealBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shown on screen is the only record of whether a reminder is set, so it
                // is compared with the resource strings to choose between setting and cancelling.
                if (getResources().getString(R.string.biz_set_reminder).equals(soldRightView.getText())) {
                    // 距开始时间超过3分钟才可设置提醒
                    if (System.currentTimeMillis() < (productDetailWrap.getProductStatusResponse().getData().getStatus() - 180L) * 1000L) {
                        MaterialCalendarHelper.addReminder(getContext(), data, productDetailWrap.getProductStatusResponse().getData().getStatus(), templateQuery);
                        soldRightView.setText(getResources().getString(R.string.biz_cancel_reminder));
                        ToastUtils.show(getActivity(), R.string.biz_set_remind_success);
                        StatisticManager.getInstance().onEvent("detail_goods", "remind_click");
                    } else {
                        ToastUtils.show(getActivity(), R.string.biz_set_remind_failure);
                    }
                } else if (getResources().getString(R.string.biz_cancel_reminder).equals(soldRightView.getText())) {
                    MaterialCalendarHelper.removeReminder(getContext(), data.getProduct_id());
                    soldRightView.setText(getResources().getString(R.string.biz_set_reminder));
                    ToastUtils.show(getActivity(), R.string.biz_cancel_reminder_toast);
                    StatisticManager.getInstance().onEvent("detail_goods", "remind_cancel");
                }
            }
        });
    }

    @Override
    public void setAddToCartReminder(final ProductBean data) {
        LinearLayout addShopCartLayout = productBottomBtn.getAddToCartLayout();
        // Replaces any earlier cart click. At click time it opens action 6 if a reminder exists
        // and action 5 otherwise.
        addShopCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MaterialCalendarHelper.hasReminder(getContext(), data.getProduct_id())) {
                    jumpToAction(6);
                } else {
                    jumpToAction(5);
                }
            }
        });
    }

    @Override
    public void resetBottomButtons() {
        // Does nothing when the bottom button view is not bound.
        if (productBottomBtn == null) {
            return;
        }
        productBottomBtn.reset();
    }

    @Override
    public void showMaterials(List<MaterialItemBean> items) {
        // The list is stored and bound with the current style. This reads productDetail's data and
        // product without null checks.
        materialItems = items;
        mMaterialPromotionView.bindData(presenter, materialItems, productDetail.getData().getProduct(), productStyle);
    }

    @Override
    public void showLimitShop(ProductStatusResponse.ProductStatusData data) {
        // Hands the presenter to the limited-sale view together with the status data.
        productLimitShopView.bindData(data, presenter);
    }

    public String getAdId() {
        return adId;
    }

    public String getTrackId() {
        return trackId;
    }

    /**
     * A field, so it already exists when setupViewPager attaches it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The child at the selected index becomes the outer layout's scroll target. Page 1
            // also logs the question event.
            scrollLayout.getHelper().setCurrentScrollView((ScrollableHelper.ScrollableContainer) viewpager.getChildAt(position));
            if (position == 1) {//详情和常见问题切换tab
                StatisticManager.getInstance().onEvent("detail_goods", "question");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onTabsLoaded(List<ProductTabItemBean> list) {
        // Clears and refills the shared list and then rebuilds the indicator and the pager in that
        // order. The indicator reads product, so showProduct must come first.
        if (tabItems.size() > 0) {
            tabItems.clear();
        }
        tabItems.addAll(list);
        setupTabIndicator(list);
        setupViewPager();
    }

    @Override
    public ProductStandardView openStandardView(Map<String, String> skuAttrMap, int selectedNumber) {
        // Records the selection for later jumpToAction calls and returns the standard view to the
        // caller.
        skuNumber = selectedNumber;
        skuAttrs = skuAttrMap;
        return productStandardView;
    }

    /**
     * 已关注
     */
    @Override
    public void onAttentionAdded() {
        // Each attention method returns early when the product data is missing. Otherwise it
        // stores the state and pushes it with the presenter and product id to the price view.
        if (productDetail == null || productDetail.getData() == null
                || productDetail.getData().getProduct() == null) {
            return;
        }
        isAttention = true;
        product_price_attention.setAttention(isAttention, presenter, productDetail.getData().getProduct().getProduct_id());
    }

    /**
     * 取消关注
     */
    @Override
    public void onAttentionRemoved() {
        if (productDetail == null || productDetail.getData() == null
                || productDetail.getData().getProduct() == null) {
            return;
        }
        isAttention = false;
        product_price_attention.setAttention(isAttention, presenter, productDetail.getData().getProduct().getProduct_id());
    }

    /**
     * 设置关注
     */
    @Override
    public void setAttention(boolean isAttention) {
        if (productDetail == null || productDetail.getData() == null
                || productDetail.getData().getProduct() == null) {
            return;
        }
        this.isAttention = isAttention;
        product_price_attention.setAttention(isAttention, presenter, productDetail.getData().getProduct().getProduct_id());
    }

    /**
     * 更新价格信息
     */
    @Override
    public void updateAttentionPrice(String attentionPrice) {
        // Uses the salesPrice cached by updatePrice. It reads product without a null check, so
        // showProduct must have run.
        ProductStyle style = product.isOversea() ? ProductStyle.STYLE_PURPLE : ProductStyle.STYLE_RED;
        product_price_attention.setPriceInfo(salesPrice, attentionPrice, ((ProductDetailActivity) getActivity()).getUserType(), style);
    }

    @Override
    public ProductStyle getStyle() {
        return productStyle;
    }

    /**
     * 使用优惠券
     */
    @Override
    public void useCoupon() {
        if (coupon == null) {
            return;
        }
        // Sends the coupon last stored by showCoupon to the presenter.
        presenter.requestCoupon(coupon);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Only the wrapper is written here, under the key that parseArguments reads. The SKU
            // selection and the attention state are not saved.
            outState.putSerializable("product_data", productDetailWrap);
        }
    }

    @Override
    public void scrollToDetail() {
        // Returns when the view is not bound. The work is posted so child positions are known
        // after layout.
        if (scrollLayout == null) return;
        scrollLayout.post(new Runnable() {
            @Override
            public void run() {
                // With fewer than two children nothing scrolls. Otherwise the layout scrolls so
                // the second child's top is at the top.
                if (scrollLayout.getChildCount() < 2) return;
                View child = scrollLayout.getChildAt(1);
                scrollLayout.scrollTo(0, child.getTop());
            }
        });
    }

    @Override
    public void openPhotoBrowser(List<String> images, int index) {
        // Opens the browser only when images is an ArrayList, because the intent takes one. Any
        // other list type does nothing.
        if (images instanceof ArrayList) {
            getActivity().startActivity(PhotoBrowserActivity.createIntent(getActivity(),
                    (ArrayList<String>) images, index, true, null, 1, downloadService));
        }
    }

    @Override
    public void onClick(View view) {
        // Cases that need product data return early when it is missing, so no event is logged in
        // that case.
        switch (view.getId()) {
            case R.id.customer_btn:
                //im客服
                ((ProductDetailActivity) getActivity()).openIm();
                break;
            case R.id.shop_cart_btn:
                if (productDetail == null || productDetail.getData() == null
                        || productDetail.getData().getRequest_data() == null) {
                    return;
                }
                ((ProductDetailActivity) getActivity()).openShoppingCart(productDetail.getData().getRequest_data()
                        .getShop_type());
                break;
            case R.id.pd_standard_view:
                if (productDetail == null || productDetail.getData() == null
                        || productDetail.getData().getProduct() == null) {
                    return;
                }
                // If the presenter handles the product as sold out, no SKU page opens and no sku
                // event is logged.
                if (presenter.handleSoldOut(productDetail.getData().getProduct())) {
                    return;
                }
                // Before the sale starts, sellers get action 6 or 5 depending on whether a
                // reminder exists. Otherwise sellers get 4 when the cart-button flag is set and 3
                // if not, and buyers always get 3.
                if (presenter.isBeforeSaleStart() && isSeller) {
                    if (MaterialCalendarHelper.hasReminder(getContext(), productDetail.getData().getProduct().getProduct_id())) {
                        jumpToAction(6);
                    } else {
                        jumpToAction(5);
                    }
                } else {
                    if (isSeller) { // 达人
                        if (productDetail.getData().getProduct().getBtnCtrlShow() != null &&
                                productDetail.getData().getProduct().getBtnCtrlShow().isCartBtn()) {
                            jumpToAction(4);
                        } else {
                            jumpToAction(3);
                        }
                    } else { // 买家
                        jumpToAction(3);
                    }
                }
                StatisticManager.getInstance().onEvent("detail_goods", "sku");
                break;
            case R.id.product_share:
                if (productDetail == null || productDetail.getData() == null
                        || productDetail.getData().getProduct() == null
                        || TextUtils.isEmpty(productDetail.getData().getProduct().getProduct_id())) {
                    return;
                }
                // 执行分享
                ((ProductDetailActivity) getActivity()).getPresenter().requestData(
                        productDetail.getData().getProduct().getProduct_id(), getAdId(), getTrackId()
                );
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls release on the slide view after the base class has done its own destroy work.
        if (mProductDetailSlideView != null) {
            mProductDetailSlideView.release();
        }
    }

    /**
     * 处理WebView相应ChromeClient的方法
     */

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    /**
     * Like onProgressChanged, these callbacks from the tab WebViews have empty bodies, so page
     * events do not change this fragment.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onReceivedIcon(WebView view, String url, Bitmap bitmap) {

    }

    /**
     * 处理WebViewClient的方法
     */
    @Override
    public void onPageStarted(WebView view, Bitmap url) {

    }

    @Override
    public void onPageLoaded(WebView view, String url) {

    }

    @Override
    public void onReceivedUrl(String url) {

    }

    @Override
    public void onPageFinishedUrl(WebView view, String url) {

    }
}
