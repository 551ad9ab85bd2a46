/*
 * Shows one product's share materials as a list with two tabs: official materials and the user's
 * own. newInstance stores the arguments, parseArguments reads them back, and onSaveInstanceState
 * writes the same keys again. productId, tabType and cckUid go to MaterialPresenter on load
 * (loadData, onResume) and on tab switches (onClick). The add button sets needRefresh and opens a
 * web page through ARouter, so the list reloads on the next onResume. The presenter calls
 * showQrData to open a ShareDialog; its WeChat and Moments clicks come back here and are passed to
 * the presenter, and an analytics event is sent for each tab switch, create and share.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.baserv.view.RvFragment;
import com.priletor.basebusiness.route.RouteUtil;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.util.ViewUtils;
import com.priletor.core.json.JsonUtil;
import com.priletor.microshop.R;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialContract;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;
import com.priletor.microshop.productdetail.view.ShareDialog;
import com.calravo.chuchubang.webview.component.WebViewParams;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.string.StringUtils;

/**
 * 素材页
 */

public class MaterialFragmentNew extends RvFragment<MaterialPresenter> implements View.OnClickListener, MaterialContract.ShareView, ShareDialog.ShareListener {

    /**
     * Add-material button. It is hidden on the official tab and shown on the user's tab by
     * updateTabStyle.
     */
    @BindView(R.id.tv_add_material)
    CustomTextView tv_add_materiall;
    @BindView(R.id.tv_official)
    CustomTextView tv_official;
    @BindView(R.id.tv_mine)
    CustomTextView tv_mine;
    /**
     * Selected tab, passed to the presenter as a string. "1" is the official tab (tv_official) and
     * "2" is the user's own tab (tv_mine). isOfficialMaterial() tests for "1".
     */
    private String tabType = "1";
    /**
     * Starts true, so the first onResume with a presenter requests data. The add button sets it
     * again so that returning from the upload page reloads the list. onResume clears it only after
     * a request was actually made.
     */
    private boolean needRefresh = true;
    /**
     * Created on the first showQrData and reused after that, with new data pushed through
     * setQrData.
     */
    private ShareDialog shareDialog;

    private String productId;
    private String adId;
    private String trackId;
    private String cckUid;
    private String productName;
    private boolean isManager;

    /**
     * Shared by newInstance, parseArguments and onSaveInstanceState, so a value written under one
     * key is always read back under the same key.
     */
    public static String KEY_PRODUCT_ID = "PRODUCT_ID";
    public static String KEY_AD_ID = "AD_ID";
    public static String KEY_TRACK_ID = "TRACK_ID";
    public static String KEY_CCK_UID = "CCK_UID";
    public static String KEY_PRODUCT_NAME = "PRODUCT_NAME";
    public static String KEY_IS_MANAGER = "IS_MANAGER";

    /**
     * isManager goes in as a boolean. If the key is absent, parseArguments reads it as false.
     */
    public static Fragment newInstance(String productId, String adid, String trackId, String cckUid, String productName, boolean isManager) {
        MaterialFragmentNew fragment = new MaterialFragmentNew();
        Bundle b = new Bundle();
        b.putString(KEY_PRODUCT_ID, productId);
        b.putString(KEY_AD_ID, adid);
        b.putString(KEY_TRACK_ID, trackId);
        b.putString(KEY_CCK_UID, cckUid);
        b.putBoolean(KEY_IS_MANAGER, isManager);
        b.putString(KEY_PRODUCT_NAME, productName);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        // With a null presenter, the manager flag is never passed on.
        if (presenter != null) {
            // Passes the manager flag so the presenter knows whether sharing is allowed.
            presenter.setShareEnabled(isManager);
        }
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // Requests data for whichever tab is currently selected, starting with the official
            // tab "1".
            presenter.applyMaterialSettings(productId, tabType, cckUid);
        }
    }

    /**
     * 返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.biz_material_fragment;
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_official.setOnClickListener(this);
        tv_mine.setOnClickListener(this);
        tv_add_materiall.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle, boolean b) {
        // A null bundle leaves every string field null and isManager false.
        if (bundle != null) {
            productId = bundle.getString(KEY_PRODUCT_ID);
            adId = bundle.getString(KEY_AD_ID);
            trackId = bundle.getString(KEY_TRACK_ID);
            cckUid = bundle.getString(KEY_CCK_UID);
            productName = bundle.getString(KEY_PRODUCT_NAME);
            isManager = bundle.getBoolean(KEY_IS_MANAGER);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected returns at once, with no reload and no event.
        // tabType is changed before refreshMaterialFields and updateTabStyle because both of them
        // read it.
        int id = v.getId();
        if (id == R.id.tv_official) {
            if ("1".equals(tabType)) {
                return;
            }
            tabType = "1";
            presenter.refreshMaterialFields(tabType, cckUid);
            updateTabStyle();
            StatisticManager.getInstance().onProductEvent("detail_material", "authority", adId, productId, trackId);
        } else if (id == R.id.tv_mine) {
            if ("2".equals(tabType)) {
                return;
            }
            tabType = "2";
            presenter.refreshMaterialFields(tabType, cckUid);
            updateTabStyle();
            StatisticManager.getInstance().onProductEvent("detail_material", "personage", adId, productId, trackId);
        } else if (id == R.id.tv_add_material) {
            // Reload flag for onResume, which runs when the user comes back from the web page
            // opened below.
            needRefresh = true;
            Bundle bundle = new Bundle();
            WebViewParams params = new WebViewParams();
            StringBuilder sb = new StringBuilder();
            // productId is appended directly to materialUploadUrl, so that URL must end
            // where the id value goes. Example: materialUploadUrl + "123" +
            // "&fromNativeDetail=1&web_cache=load_no_cache", plus "&ad_id=9" only when adId is
            // non-empty.
            sb.append(ApiConfig.materialUploadUrl).append(productId).append("&fromNativeDetail=1");
            sb.append("&web_cache=load_no_cache");
            if (!TextUtils.isEmpty(adId)) {
                sb.append("&ad_id=").append(adId);
            }
            params.setUrl(sb.toString());
            // The WebViewParams holding the URL is sent as JSON under "query" to the route built
            // from "WEB" and "/web/".
            bundle.putString("query", JsonUtil.toJson(params));
            ARouter.getInstance().build(RouteUtil.buildPath("WEB", "/web/")).with(bundle).navigation();
            StatisticManager.getInstance().onProductEvent("detail_material", "create", adId, productId, trackId);
        }
    }

    /**
     * Marks the list as refreshing, then styles the selected tab with the ff2d73 ring and text and
     * the other tab with 333333. The add button is hidden on the official tab and shown on the
     * user's tab.
     */
    private void updateTabStyle() {
        setRefreshing(true);
        if (tabType == "1") {//官方纯色选中
            tv_official.setTextColor(getContext().getResources().getColor(R.color.biz_color_ff2d73));
            tv_official.setBackgroundResource(R.drawable.biz_shape_rect_corner_15_ring_ff2d73);
            tv_mine.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_mine.setBackgroundResource(R.drawable.biz_shape_rect_corner_15_ring_333333);
            ViewUtils.setGone(tv_add_materiall, true);
        } else {
            tv_official.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            tv_official.setBackgroundResource(R.drawable.biz_shape_rect_corner_15_ring_333333);
            tv_mine.setTextColor(getContext().getResources().getColor(R.color.biz_color_ff2d73));
            tv_mine.setBackgroundResource(R.drawable.biz_shape_rect_corner_15_ring_ff2d73);
            ViewUtils.setGone(tv_add_materiall, false);
        }
    }


    @Override
    public String getTrackId() {
        return trackId;
    }

    @Override
    public void onMaterialRemoved(int position) {
        if (presenter != null && presenter.getAdapter() != null) {
            presenter.getAdapter().notifyItemRemoved(position);
        }
    }


    @Override
    public void showQrData(QRData data) {

        // Nothing is shown when the data or its level info is missing, or when the fragment has no
        // activity to host the dialog.
        if (data == null || data.getLevel_info() == null) return;

        if (getActivity() == null) {
            return;
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), data);
            shareDialog.setListener(this);
        } else {
            shareDialog.setQrData(data);
        }
        // Level status 1 shows earnings in 元 from cck_price, and status 2 shows the score in 积分.
        // Any other status sets no content, so a reused dialog keeps the text from the previous
        // call.
        if (data.getLevel_info().getLevel_status() == 1) {
            shareDialog.setShareContent(buildPriceSpan("赚", data.getProductShare().getCck_price(), "元"));
        } else if (data.getLevel_info().getLevel_status() == 2) {
            shareDialog.setShareContent(buildPriceSpan("赚", "" + data.getProductShare().getScore(), "积分"));
        }
        // The alert line is set only when the presenter has non-empty text.
        if (presenter != null && !StringUtils.isEmpty(presenter.getAlert())) {
            shareDialog.setShareInfo(presenter.getAlert());
        }
        shareDialog.show();
    }

    /**
     * Returns an empty builder if any part is empty. Example: "赚", "12.5", "元" gives "赚12.5元"
     * (length 6). The prefix [0,1) is 48px and grey, [1,6) is 40px, the price [1,5) is red and the
     * unit [5,6) is grey.
     */
    private SpannableStringBuilder buildPriceSpan(String prefix, String price, String unit) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if ((TextUtils.isEmpty(prefix) || TextUtils.isEmpty(price) || TextUtils.isEmpty(unit))) {
            return ssb;
        }
        ssb.append(prefix).append(price).append(unit);

        // The single-argument AbsoluteSizeSpan takes pixels, so these sizes are 48px and 40px, not
        // dp.
        AbsoluteSizeSpan prefixSizeSpan = new AbsoluteSizeSpan(24 * 2);
        AbsoluteSizeSpan priceSizeSpan = new AbsoluteSizeSpan(20 * 2);

        ssb.setSpan(prefixSizeSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The smaller size span covers both the price and the unit. Only the colour spans below
        // separate the two.
        ssb.setSpan(priceSizeSpan, prefix.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int grey = Color.rgb(0x33, 0x33, 0x33);
        int red = Color.rgb(0xd5, 0x0e, 0x0e);

        ForegroundColorSpan prefixColorSpan = new ForegroundColorSpan(grey);
        ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(red);

        ssb.setSpan(prefixColorSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(priceColorSpan, prefix.length(), ssb.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(grey), ssb.length() - unit.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }


    @Override
    public void onWechatClick(QRData data) {
        if (presenter != null) {
            presenter.shareToWechat(data);
            // getProductId() returns the same productId field that the Moments handler uses
            // directly.
            StatisticManager.getInstance().onProductEvent("detail_material", "wechatPro", adId, getProductId(), trackId);
        }
    }

    @Override
    public void onMomentClick(QRData data) {
        if (presenter != null) {
            presenter.shareToMoments(data);
            StatisticManager.getInstance().onProductEvent("detail_material", "circleFriendPro", adId, productId, trackId);
        }
    }

    /**
     * The QR click and the dialog dismissal need no handling here.
     */
    @Override
    public void onQrClick() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            if (presenter != null) {
                presenter.applyMaterialSettings(productId, tabType, cckUid);
                // The flag is cleared only when a request was made, so with a null presenter the
                // reload is tried again on the next resume.
                needRefresh = false;
            }
        }
    }

    public String getTabType(){
        return tabType;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public void showEmptyView() {
        // Returns without changes if the fragment has no view yet or any more.
        if (getView() == null) {
            return;
        }
        // The user's own tab gets an upload prompt; the official tab shows the base empty text.
        TextView emptyView = (TextView) getView().findViewById(R.id.rv_empty);
        // The user's own tab gets an upload prompt; the official tab keeps the shared empty text.
        if (!isOfficialMaterial()) {
            emptyView.setText("您还没有上传素材，请您上传~");
        } else {
            emptyView.setText(R.string.biz_list_empty);
        }
        super.showEmptyView();
    }

    /**
     * This list loads no more pages, and it has no footer view.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * The product name given in the arguments is used as the share title.
     */
    @Override
    public String getShareTitle() {
        return productName;
    }

    @Override
    public boolean isOfficialMaterial() {
        return "1".equals(getTabType());
    }

    /**
     * Only the argument keys are saved. tabType and needRefresh are not, so a recreated fragment
     * starts on the official tab with needRefresh true.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString(KEY_PRODUCT_ID, productId);
            outState.putString(KEY_AD_ID, adId);
            outState.putString(KEY_TRACK_ID, trackId);
            outState.putString(KEY_CCK_UID, cckUid);
            outState.putString(KEY_PRODUCT_NAME, productName);
            outState.putBoolean(KEY_IS_MANAGER, isManager);
        }
    }
}
