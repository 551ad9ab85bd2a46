/*
 * Shows a list page whose header carries a title, and offers a share dialog for the presenter's
 * current product. initView inflates the header, applies any title stored through setTitle, and
 * then asks the presenter to refresh, or shows the empty view when there is no presenter. showQr
 * builds or reuses one ShareDialog and fills its text from the QR data. The dialog calls back into
 * the three click handlers. Each handler acts only when the presenter has a current item with a
 * product, then shares or opens the promote-QR route and logs a product event.
 */
package com.calravo.chuchubang.featured.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.baserv.view.RvFragment;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.view.ShareDialog;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.featured.presenter.FeaturedContract;
import com.calravo.chuchubang.featured.presenter.FeaturedPresenter;
import com.calravo.core.utils.string.StringUtils;

/**
 * 精选页面
 */

public class FeaturedFragment extends RvFragment<FeaturedPresenter> implements ShareDialog.ShareListener,
        FeaturedContract.FeaturedView {

    private ShareDialog shareDialog;

    private TextView titleView;

    private String title;

    private LinearLayout statusBar;

    /**
     * Null args leave the fragment's arguments unset, so getArguments() later returns null.
     */
    public static FeaturedFragment newInstance(Bundle args) {
        FeaturedFragment fragment = new FeaturedFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState, boolean isRecreated) {
    }

    @Override
    public void initView() {
        super.initView();
        // The title is read only here, when the header is built, so setTitle must run before
        // initView for the text to show; later setTitle calls only change the field.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_featured, null);
        titleView = (TextView) headerView.findViewById(R.id.feature_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        mRootHeaderView.addView(headerView);
        statusBar = (LinearLayout) mRootHeaderView.findViewById(R.id.status_bar);
        // Without a presenter nothing can load, so the empty view is shown at once.
        if (presenter != null) {
            presenter.refresh();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View getFooterView() {
        return null;
    }

    /**
     * 显示分享二维码
     */
    @Override
    public void showQr(QRData data) {
        // A missing part of the QR data, or a fragment with no activity to host the dialog, skips
        // the dialog entirely.
        if (data == null || data.getLevel_info() == null || data.getProductShare() == null
                || getActivity() == null) {
            return;
        }

        // One dialog is kept and fed new data on each call, so its listener is set only once.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), data, true);
            shareDialog.setListener(this);
        } else {
            shareDialog.setQrData(data);
        }
        shareDialog.setShareContent("赚" + data.getProductShare().getCck_price() + "元");
        // Html.fromHtml turns the br tag into a line break and colors the price; with a price of
        // 12.5 the tip says the sharer earns at least 12.5 yuan of profit. A non-empty presenter
        // alert replaces this tip.
        String sThirdTips = "只要你的好友通过你的链接购买此商品，<br/>你就能得到至少<font color=\"#FF2D73\">" +
                data.getProductShare().getCck_price() + "</font>元的利润哦~";
        if (StringUtils.isEmpty(presenter.getAlert())) {
            shareDialog.setShareInfo(Html.fromHtml(sThirdTips));
        } else {
            shareDialog.setShareInfo(presenter.getAlert());
        }
        shareDialog.show();
    }

    /**
     * 微信分享
     */
    @Override
    public void onWechatClick(QRData data) {
        // All three handlers use this guard because the statistics call dereferences the current
        // item and its product, so both must exist.
        if (presenter != null && presenter.getCurrentItem() != null &&
                presenter.getCurrentItem().getProduct() != null) {
            presenter.share(data, ShareHelper.SCENE_SESSION);
            StatisticManager.getInstance().onProductEvent("detail_material",
                    "wechatPro", presenter.getCurrentItem().getAd_id(),
                    presenter.getCurrentItem().getProduct_id() + "", presenter.getCurrentItem().getProduct().getTrack_id());
        }
    }

    /**
     * 朋友圈分享
     */
    @Override
    public void onMomentClick(QRData data) {
        if (presenter != null && presenter.getCurrentItem() != null &&
                presenter.getCurrentItem().getProduct() != null) {
            presenter.share(data, ShareHelper.SCENE_TIMELINE);
            StatisticManager.getInstance().onProductEvent("detail_material",
                    "circleFriendPro", presenter.getCurrentItem().getAd_id(),
                    presenter.getCurrentItem().getProduct_id() + "", presenter.getCurrentItem().getProduct().getTrack_id());
        }
    }

    /**
     * 打开推广二维码页面
     */
    @Override
    public void onQrClick() {
        if (presenter != null && presenter.getCurrentItem() != null &&
                presenter.getCurrentItem().getProduct() != null) {
            // Extras for the promote-QR page; the product id is turned into a string by
            // concatenation.
            Bundle args = new Bundle();
            args.putString("track_id", presenter.getCurrentItem().getProduct().getTrack_id());
            args.putString("product_id", presenter.getCurrentItem().getProduct_id() + "");
            args.putString("ad_id", presenter.getCurrentItem().getAd_id());
            ARouter.getInstance().build("/microshop/product_promote_qr")
                    .with(args).navigation();
            StatisticManager.getInstance().onProductEvent("detail_material",
                    "pQrCode", presenter.getCurrentItem().getAd_id(),
                    presenter.getCurrentItem().getProduct_id() + "", presenter.getCurrentItem().getProduct().getTrack_id());
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
