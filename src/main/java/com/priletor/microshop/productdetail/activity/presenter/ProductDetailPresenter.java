/*
 * Presenter for the product detail screen, linking the view, the detail model and a separate QR
 * model. bindProduct asks the model for the detail; showProductDetail stores the result, and
 * buildTabs creates the goods, optional material and comment fragments and hands them to the view.
 * The QR model reports through qrCallback, which onCreate registers, and its data goes to the view
 * and to the WeChat session and timeline share methods. Customer chat goes through
 * showSalesDivision or openProductChat, which read product and productKey, so showProductDetail
 * and loadProductKey must run first.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.priletor.basebusiness.domain.base.BlankResponse;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.statistic.agent.StatisticsAgent;
import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.R;
import com.priletor.microshop.model.CustomerData;
import com.priletor.microshop.model.ProductBean;
import com.priletor.microshop.model.ProductDetailBean;
import com.priletor.microshop.model.ProductDetailWrapBean;
import com.priletor.microshop.model.ProductKeyBean;
import com.priletor.microshop.model.RequestDataBean;
import com.priletor.microshop.model.SalesDivisionBean;
import com.priletor.microshop.model.UserInfo;
import com.priletor.microshop.productdetail.activity.adapter.ProductDetailViewPagerAdapter;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.activity.model.ProductDetailActivityModel;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.activity.view.ProductDetailContract.ProductDetailCallback;
import com.priletor.microshop.productdetail.activity.view.ProductDetailContract.ProductDetailView;
import com.priletor.microshop.productdetail.fragment.domain.BindResponse;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;
import com.priletor.microshop.productdetail.fragment.view.GoodsDetailFragment;
import com.priletor.microshop.productdetail.fragment.view.MaterialFragmentNew;
import com.priletor.microshop.productdetail.fragment.view.ProductCommentFragment;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页Presenter
 * 监听model的回调，通知到View;view的操作通知到model;连接view和model的接口,接受Model的回调方法。
 */
public class ProductDetailPresenter extends BaseResponsePresenter<ProductDetailView, ProductDetailActivityModel, BlankResponse> implements ProductDetailCallback {

    /**
     * getUserType maps the first user info's type "0" to smallSeller, "1" to largeSeller and "2"
     * to shopkeeper; any other value, or no user info, gives unknown.
     */
    public enum UserType {shopkeeper, smallSeller, largeSeller, unknown}

    private static final String TAG = "ProductDetailPresenter";
    /**
     * 跳转传递进的商品信息
     */
    private ProductKeyBean productKey;
    /**
     * Set by showProductDetail. loadProductKey dereferences it directly, and the chat methods read
     * it through buildCustomerData.
     */
    private ProductBean product;
    /**
     * Kept so getUserType can read the user info; it must be assigned before buildTabs runs.
     */
    private ProductDetailWrapBean detailWrap;
    /**
     * Package-private so the ARouter autowire class can assign it; onCreate assigns it again from
     * the same route.
     */
    ShareService shareService;

    /**
     * presenter和model类之间的接口，model层会将自己的操作，以接口回调的形式告知Persenter层.
     */
    private ProductDetailContract.PresenterCallback qrCallback = new ProductDetailContract.PresenterCallback() {
        // Both loading callbacks route through showProgress and hideProgress, so QR requests use
        // the base loading view.
        @Override
        public void showLoading() {
            ProductDetailPresenter.this.showProgress();
        }

        @Override
        public void dismissLoading() {
            ProductDetailPresenter.this.hideProgress();
        }

        @Override
        public void onMaterialResponse(MaterialResponse materialResponse) {

        }

        @Override
        public void onActionType(MaterialPresenter.ActionType actionType) {

        }

        @Override
        public void onRequestSuccess(QrResponse qrResponse) {
            // A null or empty response, or a view without an activity, drops the result without
            // any message.
            if (null != qrResponse && qrResponse.hasData()) {
                QRData qrData = qrResponse.getData();
                if (view != null && view.getActivity() != null) {
                    showQrData(qrData);
                }
            }
        }

        @Override
        public void onRequestAbnormal(int code, int responseCode, String msg) {

        }

        // Failure always hides the progress. The toast appears only while the view still has an
        // activity, and the log falls back to a fixed text when the exception or its message is
        // null.
        @Override
        public void onRequestFailed(Throwable e) {
            ProductDetailPresenter.this.hideProgress();
            if (view != null && view.getActivity() != null) {
                ToastUtils.showToast(view.getActivity(), "分享失败");
            }
            Logger.d(TAG, (e != null && e.getMessage() != null) ? e.getMessage() : "qr data request failed");
        }

        @Override
        public void onNoResponse() {

        }
    };

    /**
     * These three are set by PresenterMembersInjector, not by the constructor, so they stay null
     * on an instance that was never injected.
     */
    DataStorage dataHelper;
    QrPresenter qrModel;
    ApiClient networkManager;

    /**
     * 商品Id
     */
    private String productId;

    /**
     * view层的所有fragment
     */
    private List<Fragment> fragments;
    /**
     * tab上的所有titles
     */
    private List<String> tabTitles;
    /**
     * 素材页的fragment
     */
    private MaterialFragmentNew materialFragment;
    {
        // The instance initializer runs before the constructor body, so ARouter fills shareService
        // as soon as the object is built, before any Dagger injection.
        ARouter.getInstance().inject(this);
    }

    /**
     * The lists start empty so buildTabs, getTabPosition and dispatchActivityResult can use them
     * before any detail arrives.
     */
    public ProductDetailPresenter() {
        fragments = new ArrayList<Fragment>();
        tabTitles = new ArrayList<String>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // qrModel comes from PresenterMembersInjector. When it is absent no callback is set, and QR
        // results never reach this presenter.
        if (qrModel != null) {
            qrModel.setModelCallback(qrCallback);
        }

        // This lookup overwrites the value ARouter set during construction with another navigation
        // result for the same route.
        shareService = (ShareService) ARouter.getInstance().build("/service/share").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProductDetail(ProductDetailWrapBean data) {
        this.detailWrap = data;
        // detailWrap is stored before buildTabs because buildTabs calls getUserType, which reads
        // that field; a null data argument throws at this line.
        ProductDetailBean productDetailBean = data.getProductDetailBean();
        product = productDetailBean.getData().getProduct();
        buildTabs(data);
        // The error view is hidden only after the tabs are built, so an exception in buildTabs
        // leaves it as it was.
        view.hideErrorView();
    }

    @Override
    public void showLoadFailed() {
        view.showErrorView();
    }

    /**
     * The progress the model shows while it loads (the base's loading view).
     */
    @Override
    public void showProgress() {
        super.showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    /**
     * A null key is ignored. Otherwise product must already be set by showProductDetail: its
     * product and shop ids, not the key's, go to loadSalesDivision, and the key is kept for
     * buildCustomerData.
     */
    public void loadProductKey(ProductKeyBean productKey) {

        if (productKey == null) {
            return;
        }
        this.productKey = productKey;
        super.model.loadSalesDivision(product.getProduct_id(), product.getShop_id());
    }

    /**
     * Without a product or activity, only a toast is shown. When the order or its order number is
     * missing, it falls back to openProductChat, which opens the product-type chat instead of the
     * order-type chat.
     */
    @Override
    public void showSalesDivision(SalesDivisionBean salesDivisionBean) {
        if (product == null || getActivity() == null) {
            showToast("调用客服失败");
            return;
        }

        if (null == salesDivisionBean || null == salesDivisionBean.getData()
                || null == salesDivisionBean.getData().getOrder() || TextUtils.isEmpty(salesDivisionBean.getData().getOrder().getOrderSn())) {
            openProductChat();
            return;
        }

        CustomerData data = buildCustomerData();
        // A null result means buildCustomerData has already shown the failure toast.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundle();
        JSONObject jsonObject = new JSONObject();
        // The order chat targets the IM target id (chat_native, else the shop id), while
        // openProductChat targets the shop id.
        jsonObject.put("targetId", data.getImTargetId());
        jsonObject.put("sourceType", "2");
        jsonObject.put("businessType", "chuchubang");
        bundle.putString("template", "NATIVE_CUSTOMER");
        bundle.putString("query", jsonObject.toJSONString());
        bundle.putString("message_type", "order");
        bundle.putString("orderTime", salesDivisionBean.getData().getOrder().getAddTime());
        bundle.putString("order_sn", salesDivisionBean.getData().getOrder().getOrderSn());
        bundle.putString("order_number", salesDivisionBean.getData().getOrder().getOrderSn());
        // Concatenating with an empty string turns the fee into text, whatever its numeric type.
        bundle.putString("good_prices", salesDivisionBean.getData().getOrder().getOrderFee() + "");
        bundle.putString("good_link", salesDivisionBean.getData().getOrder().getOrderUrl());
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running chat activity to the front of
        // the task instead of stacking a new one.
        ARouter.getInstance().build("/native_customer/").withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).with(bundle).navigation(getActivity());
    }

    @Override
    public void openProductChat() {
        // Unlike the order chat, this method reads product directly after buildCustomerData. A
        // null product never reaches those reads, because buildCustomerData then fails and returns
        // null.
        CustomerData data = buildCustomerData();
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("targetId", data.getShopId());
        jsonObject.put("sourceType", "2");
        jsonObject.put("businessType", "chuchubang");
        bundle.putString("template", "NATIVE_CUSTOMER");
        bundle.putString("query", jsonObject.toJSONString());
        bundle.putString("message_type", "product");
        bundle.putString("good_prices", product.getSales_price());
        bundle.putString("good_link", product.getShare_url());
        ARouter.getInstance().build("/native_customer/").withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).with(bundle).navigation(getActivity());
    }

    /**
     * Any exception while reading product, its shop info or productKey is caught, shown as a toast
     * and turned into null. For example, a null productKey ends here, and so does an empty
     * image_urls_head list that makes get(0) throw.
     */
    private CustomerData buildCustomerData() {
        CustomerData data = new CustomerData();
        try {
            data.setQqNumbers(product.getShop_info().getService_qq());
            data.setShopId(product.getShop_id());
            data.setDescription("");
            Bundle bundle = new Bundle();
            bundle.putString("couponId", productKey.getCouponId());
            bundle.putString("adId", productKey.getAdId());
            bundle.putString("trackId", productKey.getTrackId());
            bundle.putInt("static_id", productKey.getStaticsId());
            bundle.putBoolean("isNeedVersion", false);
            bundle.putString("image_url", product.getImage_urls_head().get(0));
            bundle.putString("good_name", product.getTitle());
            bundle.putInt("good_count", 0);
            bundle.putString("productId", product.getProduct_id());
            bundle.putString("version", String.valueOf(product.getVersion()));
            bundle.putBoolean("auto_send_transfer_msg", true);
            bundle.putString("shopId", product.getShop_id());
            data.setBundle(bundle);
            data.setWapCustomerUrl(product.getShop_info().getChat_url());
            // TextUtils.isEmpty also covers null, so an empty or missing chat_native falls back to
            // the shop id and imTargetId is always set.
            if (!TextUtils.isEmpty(product.getShop_info().getChat_native())) {
                data.setImTargetId(product.getShop_info().getChat_native());
            } else {
                data.setImTargetId(product.getShop_id());
            }
            data.setUseCustomerType(product.getShop_info().getService_type());
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getActivity(), R.string.biz_call_failed);
            return null;
        }
    }

    /**
     * 创建后续的tab页
     */

    public void buildTabs(ProductDetailWrapBean detailWrap) {
        // Rebuilding clears both lists first, so a second showProductDetail replaces the tabs
        // instead of appending to them.
        if (!CollectionUtils.isEmpty(fragments)) {
            fragments.clear();
            tabTitles.clear();
        }
        ProductDetailBean productDetailBean = detailWrap.getProductDetailBean();
        if (view != null) {
            // The coupon id is copied onto the bean before the wrap is serialized into the bundle,
            // so the goods fragment receives it.
            productDetailBean.setCouponId(view.getCouponId());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_data", detailWrap);
        if (view != null) {
            bundle.putString("ad_id", view.getAdId());
            bundle.putString("track_id", view.getTrackId());
            bundle.putString("template_query", view.getQuery());
        }
        tabTitles.add("商品");
        fragments.add(GoodsDetailFragment.newInstance(bundle));
        // 小二用户不显示素材页
        if (getUserType() != UserType.smallSeller) {
            tabTitles.add("素材");

            String productName = "";
            // productName stays empty unless the product exists and its title is non-empty.
            if (detailWrap != null && detailWrap.getProductDetailBean() != null
                    && detailWrap.getProductDetailBean().getData() != null
                    && (detailWrap.getProductDetailBean().getData().getProduct() != null
                    & detailWrap.getBindResponse().getData().getLevel_info() != null)
                    && !StringUtils.isEmpty(detailWrap.getProductDetailBean().getData().getProduct().getTitle())) {
                productName = detailWrap.getProductDetailBean().getData().getProduct().getTitle();
            }
            // The fragment is kept in a field so getTabPosition can find its position later;
            // productId is the one stored by bindProduct.
            materialFragment = (MaterialFragmentNew) MaterialFragmentNew.newInstance(productId,
                    view == null ? "" : view.getAdId(), view == null ? "" : view.getTrackId(),
                    detailWrap.getBindResponse().getData().getLevel_info().getCck_uid(), productName, hasSellerLevel(detailWrap.getBindResponse()));
            fragments.add(materialFragment);
        }
        tabTitles.add("评价");
        // The comment tab is always last, whatever the user type.
        fragments.add(ProductCommentFragment.newInstance(productId, productDetailBean.getData().getFaillist()));

        // Titles and fragments are added in pairs, so index i of tabTitles labels fragment i in
        // the adapter.
        ProductDetailViewPagerAdapter adapter = new ProductDetailViewPagerAdapter(
                view.getActivity().getSupportFragmentManager(), fragments);
        view.setPagerAdapter(adapter);
        view.showTabs(tabTitles);
        if (view != null) {
            view.showSkipToTab();
        }
    }

    public void refreshGoodsDetail() {
        // buildTabs always puts GoodsDetailFragment first, so only index 0 is checked.
        if (!CollectionUtils.isEmpty(fragments) && fragments.get(0) instanceof GoodsDetailFragment) {
            ((GoodsDetailFragment) fragments.get(0)).playVideo();
        }
    }

    /**
     * 判断有无等级.
     */
    private boolean hasSellerLevel(BindResponse bindResponse) {
        // Example: level_status 1 with user_role_type 2 gives true; level_status 1 with role 3, or
        // status 0 with any role, gives false.
        if (bindResponse == null || bindResponse.getData() == null || bindResponse.getData().getLevel_info() == null) return false;

        if (bindResponse.getData().getLevel_info().getLevel_status() == 1 &&
                (bindResponse.getData().getLevel_info().getUser_role_type() == 1 || bindResponse.getData().getLevel_info().getUser_role_type() == 2))
            return true;
        return false;
    }

    /**
     * 请求商品详情
     */
    public void bindProduct(String productId, String adId) {
        // productId is stored even when model is null, because buildTabs and onTabSelected read it
        // later.
        this.productId = productId;
        if (super.model != null)
            super.model.loadProductDetail(productId, adId);
    }

    public void onTabSelected(int position) {
        // Positions at or beyond the list size are ignored; each fragment type logs its own click
        // event.
        if (fragments != null && position < fragments.size()) {
            if (fragments.get(position) instanceof GoodsDetailFragment) {
                StatisticsAgent.onEvent(getContext(), "detail_product_click");
            } else if (fragments.get(position) instanceof MaterialFragmentNew) {
                StatisticsAgent.onEvent(getContext(), "detail_material_click");
                StatisticManager.getInstance().onEvent("detail_material", "show");
            } else if (fragments.get(position) instanceof ProductCommentFragment) {
                StatisticsAgent.onEvent(getContext(), "detail_comment_click");
                // The comment event adds the ad id, the product id (empty when missing) and the
                // track id, and is skipped when there is no view.
                if (view != null)
                    StatisticManager.getInstance().onEvent("detail_app",
                            "comment",
                            view.getAdId(),
                            StringUtils.isEmpty(productId) ? "" : productId,
                            view.getTrackId()
                    );
            }

        }
    }

    public RequestDataBean getRequestData() {
        // Delegates to the model, so it throws if no model was injected.
        return super.model.getRequestData();
    }

    /**
     * 获取用户类型.
     */
    public UserType getUserType() {
        // Only the first UserInfo's type is read.
        if (detailWrap == null || detailWrap.getProductUserInfo() == null || detailWrap.getProductUserInfo().getData() == null || detailWrap.getProductUserInfo().getData().size() == 0) {
            return UserType.unknown;
        } else {
            List<UserInfo> userInfoList = detailWrap.getProductUserInfo().getData();
            String type = userInfoList.get(0).getType();
            int finalType = -1;
            // The first switch turns the string into 0, 1 or 2 and leaves -1 for any other value.
            // For example, "3" stays -1 and the second switch returns unknown.
            switch (type) {
                case "0":
                    finalType = 0;
                    break;
                case "1":
                    finalType = 1;
                    break;
                case "2":
                    finalType = 2;
                    break;
            }

            switch (finalType) {
                case 0:
                    return UserType.smallSeller;
                case 1:
                    return UserType.largeSeller;
                case 2:
                    return UserType.shopkeeper;
                default:
                    return UserType.unknown;
            }
        }
    }

    /**
     * 获得tab的position;
     */
    public int getTabPosition(int index){
        //素材tab的index需要进行修正处理
        if (CollectionUtils.isEmpty(fragments)) {
            return 0;
        }
        if (index < fragments.size()) {
            // Index 1 is taken to mean the material tab, which may be absent. For a small seller,
            // fragments is [goods, comment] and materialFragment is not in it, so index 1 gives 0;
            // otherwise it gives that fragment's real index, 1.
            if (index == 1) {
                return fragments.contains(materialFragment) ? fragments.indexOf(materialFragment) : 0;
            } else {
                return index;
            }
        }
        // Indexes at or past the list size fall back to the first tab.
        return 0;
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment gets every result; nothing filters by request code.
        if (fragments == null || fragments.size() == 0) return;
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取二维码等分享信息
     */
    public void requestData(String product_id, String ad_id, String track_id) {
        // qrModel must already be injected. The result comes back through the qrCallback set in
        // onCreate.
        qrModel.loadQr(product_id, ad_id, track_id);
    }

    /**
     * 把二维码数据交给View展示
     */
    private void showQrData(QRData qrData) {
        // Called only from onRequestSuccess, after the view and its activity were checked.
        view.showQrCode(qrData);

    }

    public void shareToWechat(QRData qrData) {
        // Sharing needs a view with an activity, QR data with product share info, shareService and
        // networkManager; if any of them is null the call does nothing.
        if (view != null && view.getActivity() != null && qrData != null && shareService != null && networkManager != null && qrData.getProductShare() != null) {
            QRData.ProductShareBean shareBean = qrData.getProductShare();
            ShareData shareData = new ShareData();
            shareData.setType(0);
            // shareToTimeline builds the same data and differs only in this scene type.
            shareData.setShareSceneType(ShareHelper.SCENE_SESSION);
            shareData.setDesc(getContext().getString(R.string.biz_wechat_share_desc));
            shareData.setImgUrl(shareBean.getImage_urls_head());
            shareData.setUrl(shareBean.getDetail_url());
            shareData.setTitle(shareBean.getAd_name());
            shareService.share(getActivity(), shareData);
        }
    }

    public void shareToTimeline(QRData qrData) {
        if (view != null && view.getActivity() != null && qrData != null && shareService != null && networkManager != null && qrData.getProductShare() != null) {
            QRData.ProductShareBean shareBean = qrData.getProductShare();
            ShareData shareData = new ShareData();
            shareData.setType(0);
            shareData.setShareSceneType(ShareHelper.SCENE_TIMELINE);
            shareData.setDesc(getContext().getString(R.string.biz_wechat_share_desc));
            shareData.setImgUrl(shareBean.getImage_urls_head());
            shareData.setUrl(shareBean.getDetail_url());
            shareData.setTitle(shareBean.getAd_name());
            shareService.share(getActivity(), shareData);
        }
    }

}
