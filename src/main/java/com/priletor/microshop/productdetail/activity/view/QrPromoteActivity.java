/*
 * Shows a product's promotion poster and lets the user share it to WeChat or Moments, or save it.
 * Product, ad and track ids come from the bundle given to initViews. showSkuFragment triggers the
 * presenter's shareProduct, and when poster data arrives the presenter calls showPoster, which
 * sizes the image view to the screen and loads the URL. The three buttons call shareImages with
 * content types 1, 2 and -1, the last with onlySave set, using a ShareService looked up through
 * ARouter.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.mvp.BaseActivity;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.core.utils.StatusBarUtils;
import com.priletor.microshop.R;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract;
import com.priletor.microshop.productdetail.activity.presenter.ProductQrPresenter;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.density.DensityUtils;
import com.calravo.core.widget.CustomImageView;

/** 商品二维码 */
public class QrPromoteActivity extends BaseActivity<ProductQrPresenter> implements ProductDetailContract.ProductDetailErrorView {


    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.iv_promote_content)
    CustomImageView iv_promote_content; //海报图片容器
    @BindView(R.id.tv_weichat)
    CustomTextView tv_weichat;
    @BindView(R.id.tv_moment)
    CustomTextView tv_moment;
    @BindView(R.id.tv_download)
    CustomTextView tv_download;



    /**
     * Looked up in parseArguments; stays null when the screen closes because there was no bundle.
     */
    ShareService shareService;
    private String trackId;
    private String productId;
    private String adId;

    @Override
    public void initViews(Bundle savedInstanceState, boolean inject) {
        super.initViews(savedInstanceState, inject);
        parseArguments(savedInstanceState);
    }

    private void parseArguments(Bundle savedInstanceState) {
        // Without the extras bundle the screen closes at once. The keys match those put by
        // ProductDetailActivity.onQrClick.
        if(savedInstanceState == null){
            backClick();
            return;
        }
        // The cast relies on the /service/share route yielding a ShareService.
        shareService = (ShareService) ARouter.getInstance().build("/service/share").navigation();
        productId = savedInstanceState.getString("product_id");
        adId = savedInstanceState.getString("ad_id");
        trackId = savedInstanceState.getString("track_id");
    }


    @Override
    public void setWindowLayout() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_layout_of_promote_qr;
    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void showSkuFragment() {
        // Stops only when both the product id and the ad id are empty; either one is enough to
        // request the poster.
        if(StringUtils.isEmpty(productId) && StringUtils.isEmpty(adId)){
            ToastUtils.showShort(this,"缺少必要的参数");
            finish();
            return;
        }
        if(presenter == null) return;
        presenter.shareProduct(productId,adId,trackId);
    }


    @OnClick(R.id.img_back)
    void backClick(){
        // Also called from parseArguments when there is no bundle.
        getActivity().finish();
    }

    @OnClick(R.id.tv_weichat)
    void onWeiChatClick(){
        if(presenter != null){
            presenter.shareImages(shareService,1,false);
            // The event is logged after the share call whether or not that call did anything.
            StatisticManager.getInstance().onProductEvent("detail_material","wechatPQC",adId,productId,trackId);
        }
    }


    @OnClick(R.id.tv_moment)
    void onMomentClick(){
        if(presenter != null){
            presenter.shareImages(shareService,2,false);
            StatisticManager.getInstance().onProductEvent("detail_material","circleFriendPQC",adId,productId,trackId);
        }
    }



    @OnClick(R.id.tv_download)
    void onDownloadClick(){
        if(presenter != null){
            // -1 matches neither mapped content type, so the presenter passes it through as the
            // scene; no statistics event is logged for saving.
            presenter.shareImages(shareService,-1,true);
        }
    }


    @Override
    public void showPoster(String posterUrl) { 
        // Height is the screen height minus 196dp and the status bar; for example, a 1920px screen
        // at 3x density with a 72px status bar gives 1920 - 588 - 72 = 1260px.
        int minHeight = DensityUtils.getScreenHeight(this) - DensityUtils.dp2px(this,196) - StatusBarUtils.getStatusBarHeight(this);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Width keeps a 325:455 ratio in integer math, so 1260 * 325 / 455 = 409500 / 455 = 900px.
        // Multiplying before dividing keeps the truncation to the last step.
        int promoteWidth = minHeight * 325 / 455 ;


        layoutParams.height = minHeight;
        layoutParams.topMargin = DensityUtils.dp2px(this,25);
        layoutParams.width = promoteWidth;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar_view);
        iv_promote_content.setLayoutParams(layoutParams);
        iv_promote_content.setVisibility(View.VISIBLE);
        // FIT_XY stretches the image to exactly the computed box.
        iv_promote_content.setScaleType(ImageView.ScaleType.FIT_XY);
        // The loading drawable shows until the poster URL has loaded.
        ImageLoader.getInstance().displayWithPlaceholder(iv_promote_content,posterUrl,R.drawable.biz_loading_product);
    }


}
