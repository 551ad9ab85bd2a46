/*
 * Hosts the product detail screen: a tabbed pager with an indicator, back and share buttons in the
 * top bar, an empty/error view with retry, and a share dialog. The product key arrives as JSON
 * under "query" in the bundle given to initViews. parseQuery turns it into productKey, adId,
 * trackId and skipToType, and onSaveInstanceState writes the same JSON back so the key survives
 * recreation. Most user actions go to ProductDetailPresenter with ids from productKey and return
 * early when no key was parsed. The presenter calls back through the view contract to set the
 * pager adapter, tab titles, starting tab, error view and QR dialog.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.route.RouteUtil;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.statistic.agent.StatisticsAgent;
import com.priletor.basebusiness.view.CustomViewPager;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.calravo.chuchubang.AppApplication;
import com.priletor.core.util.NumberUtils;
import com.priletor.core.json.JsonUtil;
import com.priletor.microshop.R;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductKeyBean;
import com.priletor.microshop.model.ProductStatusResponse;
import com.priletor.microshop.productdetail.activity.adapter.ProductDetailViewPagerAdapter;
import com.priletor.microshop.productdetail.activity.adapter.ProductTabAdapter;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailPresenter;
import com.priletor.microshop.productdetail.view.ShareDialog;
import com.priletor.microshop.sku.view.SkuContainerActivity;
import com.priletor.microshop.view.ProductStyle;
import com.calravo.chuchubang.webview.component.WebViewParams;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.prefs.PrefsUtil;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.tabindicator.magicIndicator.ViewPagerHelper;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements SharedPreferences.OnSharedPreferenceChangeListener, EmptyView.OnRetryListener, ProductDetailContract.ProductDetailView, ShareDialog.ShareListener {

    /**
     * View fields are set by ProductDetailActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.emptyview)
    EmptyView mEmptyView;

    /**
     * The paging, tab and skip-to logic below all reads this pager's adapter; until
     * setPagerAdapter runs, getAdapter() is null and the tab moves are skipped.
     */
    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.img_back)
    ImageView backBtn;
    @BindView(R.id.top_bar_share)
    ImageView topBarShareBtn;


    /**
     * Set in setPagerAdapter together with the pager's own adapter.
     */
    ProductDetailViewPagerAdapter pagerAdapter;

    @BindView(R.id.tv_message_count)
    CustomTextView tvMessageCount;


    /**
     * Copied from productKey in parseQuery and used only as statistics parameters; both stay null
     * when no key was parsed.
     */
    private String adId = null;
    private String trackId = null;

    /**
     * Set by parseQuery from the key's skip target. showSkipToTab uses it to pick the starting tab. It
     * stays 0 when no key is parsed.
     */
    private int skipToType = 0;//跳转的页面


    /**
     * Raw JSON of the product key, restored from the bundle, saved again in onSaveInstanceState,
     * returned by getQuery and passed to the SKU page.
     */
    String query;
    /**
     * Null whenever the bundle, the query or the JSON parse is missing; most handlers below check
     * for this and return early.
     */
    private ProductKeyBean productKey;
    /**
     * Created on the first showQrCode call and reused afterwards.
     */
    private ShareDialog shareDialog;


    @Override
    public int getLayoutId() {
        return R.layout.biz_activity_product_detail;
    }


    @Override
    public void setWindowLayout() {
        // Logs the page-enter event with adId and trackId as they are at this point, and registers
        // for preference changes; onDestroy unregisters the same listener.
        StatisticManager.getInstance().onEvent("detail_app", "enter", adId, trackId);
        PrefsUtil.getPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onEmptyData() {
        // Despite its name, this wires listeners: retry, page changes, and the back and share
        // buttons.
        mEmptyView.setOnRetryListener(this);

        mViewpager.setNoScroll(false);
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.addOnPageChangeListener(pageChangeListener);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.onBackPressed();
            }
        });
        topBarShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a parsed key there is no product to share.
                if (productKey == null) return;
                // The share button uses the same request as onBuyClick, with all three ids taken
                // from productKey.
                presenter.requestData(productKey.getProductId(), productKey.getAdId(), productKey.getTrackId());
            }
        });

    }

    public ProductDetailPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void showSkuFragment() {
        // Needs a non-empty product id; bindProduct is given the product and ad ids.
        if (productKey == null || StringUtils.isEmpty(productKey.getProductId())) return;
        presenter.bindProduct(productKey.getProductId(), productKey.getAdId());
    }


    @Override
    public void initViews(Bundle savedInstanceState, boolean inject) {
        super.initViews(savedInstanceState, inject);
        // The key is parsed only after the base set-up has run.
        parseQuery(savedInstanceState);
    }

    private void parseQuery(Bundle savedInstanceState) {
        // Each missing step (no bundle, empty query, or JSON that does not parse) returns early
        // and leaves productKey and the other fields at their defaults.
        if(savedInstanceState == null) return;
        query = savedInstanceState.getString("query");
        if(StringUtils.isEmpty(query)) return;
        productKey = JsonUtil.fromJson(query, ProductKeyBean.class);
        if(productKey == null) return;
        adId = productKey.getAdId();
        trackId = productKey.getTrackId();
        // The skip target string becomes the tab type; for example, a skipTo of "2" gives
        // skipToType 2.
        skipToType = NumberUtils.toInt(productKey.getSkipTo());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        redirectToHomeIfForeign();
    }

    @Override
    public void setPagerAdapter(ProductDetailViewPagerAdapter adapter) {
        pagerAdapter = adapter;
        mViewpager.setAdapter(adapter);

        // Always starts on the first tab. showSkipToTab may move to the skip-target tab later.
        mViewpager.setCurrentItem(0);
    }

    /**
     * Only page selection matters: each newly selected index goes to the presenter, and the scroll
     * callbacks are empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The presenter may not be set yet when the pager first reports a selection, so the
            // call is skipped then.
            if (presenter != null) {

                presenter.onTabSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void showTabs(List<String> tabTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The tab adapter gets the pager so a tab click can move it; ViewPagerHelper.bind then
        // keeps the indicator in step with pager scrolling.
        commonNavigator.setAdapter(new ProductTabAdapter(getActivity(), tabTitles, mViewpager ,ProductStyle.STYLE_WHITE));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }


    @Override
    public String getCouponId() {
        // Returns null when no key was parsed, unlike getAdId and getTrackId, which return an
        // empty string.
        if(productKey == null) return null;
        return productKey.getCouponId();
    }

    @Override
    public void showErrorView() {
        mEmptyView.showError();
    }

    @Override
    public void hideErrorView() {
        mEmptyView.hide();
    }

    @Override
    public String getAdId() {
        // Returns "" rather than null when no key is parsed. getTrackId does the same.
        return productKey == null? "":productKey.getAdId();
    }

    @Override
    public String getTrackId() {
        return productKey == null? "":productKey.getTrackId();
    }

    @Override
    public String getQuery() { return query;
    }

    @Override
    public void showSkipToTab() {
        // The presenter maps skipToType to a page index. For example, with three pages an index of
        // 3 fails the check below and the pager stays on its current page.
        int currentPagerItem = presenter.getTabPosition(skipToType);
        // The index is only applied when the pager has more pages than that index.
        if (mViewpager != null && mViewpager.getAdapter() != null && mViewpager.getAdapter().getCount() > currentPagerItem) {
            mViewpager.setCurrentItem(currentPagerItem);
        }
    }

    @Override
    public void showQrCode(QRData qrData) {
        // Without level info, or once the activity is gone, no dialog is built or shown.
        if (qrData == null || qrData.getLevel_info() == null ||  getActivity() == null) return;
        // A single dialog per activity: later calls only replace its QR data, so the flag chosen
        // from the user type at creation stays fixed.
        if(shareDialog == null){
            if(ProductDetailPresenter.UserType.smallSeller  == getUserType()){
                shareDialog = new ShareDialog(getActivity(),qrData,false);
            }else{
                shareDialog = new ShareDialog(getActivity(),qrData,true);
            }
            // The activity receives the dialog's WeChat, Moments, QR and dismiss callbacks.
            shareDialog.setListener(this);
        }else{
            shareDialog.setQrData(qrData);
        }

        // Both texts use the product share price, so getProductShare() must be non-null here.
        shareDialog.setShareContent("赚" + qrData.getProductShare().getCck_price() + "元");
        // Built as HTML so that the price can be shown in red, with <br/> splitting the line.
        String shareMoneyMsg = "只要你的好友通过你的链接购买此商品，<br/>你就能得到至少"
                +"<font color=\"#F71D0D\">"+ qrData.getProductShare().getCck_price()+"</font>"
                + "元的利润哦~";
        shareDialog.setShareInfo(Html.fromHtml(shareMoneyMsg));
        shareDialog.show();
    }


    @Override
    public void onRetry() {
        // Retries the same bindProduct call as showSkuFragment, but checks only that a key exists,
        // not its product id.
        if (productKey == null) return;
        presenter.bindProduct(productKey.getProductId(), productKey.getAdId());
    }



    public void onExtendClick(ProductBean productBean) {

        // Ignores the click unless there is a key and the bean has a product id; only then does it
        // switch tabs and log both statistics events.
        if (productKey == null || productBean == null || StringUtils.isEmpty(productBean.getProduct_id())) return;

        showSecondTab();    // 页面跳转

        StatisticsAgent.onEvent(AppApplication.getAppContext(), "detail_extend_click");
        StatisticManager.getInstance().onEvent("detail_app", "spread", adId, trackId);
    }

    private void showSecondTab() {
        // Moves to the second tab only if there are at least two pages and the user is not a
        // smallSeller.
        if (mViewpager != null && mViewpager.getAdapter() != null && mViewpager.getAdapter().getCount() > 1 && presenter.getUserType() != ProductDetailPresenter.UserType.smallSeller) {
            mViewpager.setCurrentItem(1);
        }
    }




    public void onBuyClick(ProductBean productBean) {
        // The bean is only checked; the request itself uses the ids from productKey.
        if (productKey == null || productBean == null || StringUtils.isEmpty(productBean.getProduct_id())) return;
        presenter.requestData(productKey.getProductId(),productKey.getAdId(),productKey.getTrackId());
    }

    public void openSkuPage(ProductBean productBean,int action,Map<String,String> selectedAttrMap, int buyNum,ProductStatusResponse productStatus) {
        // Unlike the other actions, this does not check productKey, so a null key is passed on as
        // it is, together with the raw query JSON.
        SkuContainerActivity.start(this, productBean,action,productKey,presenter.getRequestData(),0,selectedAttrMap,query,buyNum,productStatus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base handling, whatever its request
        // code.
        presenter.dispatchActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setWindowLayout, so the listener does not outlive the
        // activity.
        PrefsUtil.getPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the raw JSON under the key that parseQuery reads, so a recreated activity
        // rebuilds the same product key.
        if (outState != null) {
            outState.putString("query",query);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null preferences or an empty key are ignored before any key is compared.
        if (TextUtils.isEmpty(key) || sharedPreferences == null) return;
        if (key.equals("im_spkeys_unread_message_count")) {

        } else if (key.equals("tencent_group_chat_unread_message")) {
        }
    }




    // 进入购物车
    public void openShoppingCart(String shopType) {
        StatisticsAgent.onEvent(getApplicationContext(), "detail_shopcart_click");
        StatisticManager.getInstance().onEvent("detail_app", "cart_enter", adId, trackId);

        Bundle bundle = new Bundle();
        WebViewParams params = new WebViewParams();
        params.setTitle("购物车");
        // Shop type "LBS" selects youxianShopCarUrl; any other value, including null or empty,
        // gets shopCarUrl.
        if(!TextUtils.isEmpty(shopType) && shopType.equals("LBS")){
            params.setUrl(ApiConfig.youxianShopCarUrl);
        }else{
            params.setUrl(ApiConfig.shopCarUrl);
        }
        // The web route receives its title and URL as WebViewParams JSON under "query", the same
        // key this screen reads for its own input.
        bundle.putString("query", JsonUtil.toJson(params));
        ARouter.getInstance().build(RouteUtil.buildPath("WEB", "/web/")).with(bundle).navigation();
    }

    public void openIm() {
        if(presenter == null) return;

        StatisticsAgent.onEvent(getApplicationContext(), "detail_im_click");
        StatisticManager.getInstance().onEvent("detail_app", "service_enter", adId, trackId);

        // Hands the key to the presenter as it is, which may be null.
        presenter.loadProductKey(productKey);

    }

    @Override
    public void onWechatClick(QRData mQRData) {
        if(presenter != null){
            // Each dialog callback is ignored while no presenter is set.
            presenter.shareToWechat(mQRData);
        }
    }

    @Override
    public void onMomentClick(QRData mQRData) {
        if(presenter != null){
            presenter.shareToTimeline(mQRData);
        }
    }
    @Override
    public void onQrClick() {
        if(presenter != null){
            if(productKey == null) return;
            Bundle bundle = new Bundle();
            // These three keys are the ones QrPromoteActivity.parseArguments reads back.
            bundle.putString("track_id", productKey.getTrackId());
            bundle.putString("product_id", productKey.getProductId());
            bundle.putString("ad_id", productKey.getAdId());
            ARouter.getInstance().build("/microshop/product_promote_qr").with(bundle).navigation();

        }
    }

    public ProductDetailPresenter.UserType getUserType(){
        // Relies on the presenter being set; showQrCode calls this to choose the dialog flag.
        return presenter.getUserType();
    }

    @Override
    public void onDismiss() {
    }
}
