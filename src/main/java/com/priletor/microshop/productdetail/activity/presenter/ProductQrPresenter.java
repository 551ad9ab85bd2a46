/*
 * Loads a product's share poster and passes it on for sharing. shareProduct asks the injected
 * model to load QR data for a product, ad and track id. The response arrives in onRequestSuccess,
 * which keeps it in qrData and hands the image URL to the view. shareImages depends on that stored
 * data: it gives the single poster URL to ShareHelper.downloadImages with this presenter as the
 * callback. ShareHelper then reports back through onStart, onFinish, onFailed, onOpenWeChat and
 * onImagesSaved, which toggle the loading indicator and show toasts.
 */
package com.priletor.microshop.productdetail.activity.presenter;

import com.priletor.basebusiness.mvp.BaseResponsePresenter;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;
import com.priletor.microshop.productdetail.fragment.presenter.material.MaterialPresenter;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductQrPresenter extends BaseResponsePresenter<ProductDetailContract.ProductDetailErrorView, QrPresenter, QrResponse>
        implements ProductDetailContract.PresenterCallback, ShareHelper.ShareCallback {

    ApiClient apiService;
    /**
     * Poster data from the last response that had data; null until then, and while null
     * shareImages does nothing. A response without data leaves the previous value in place.
     */
    private QRData qrData;

    public void shareProduct(String productId,String adId,String trackId) {
        // With no injected model the request is skipped and nothing is reported to the view.
        if (model == null) return;
        model.loadQr(productId,adId,trackId);
    }

    @Override
    public void onRequestSuccess(QrResponse response) {
        // super runs first, so the base presenter handles the response even when it carries no
        // data and this method returns early.
        super.onRequestSuccess(response);
        if(response == null || !response.hasData()) return;
        qrData = response.getData();
        // The view draws the poster from this URL.
        view.showPoster(qrData.getShareImg());
    }

    public void shareImages(final ShareService shareService, final int shareContentType,final boolean onlySave) {
        if(qrData == null || StringUtils.isEmpty(qrData.getShareImg()) || view == null || view.getActivity() == null) return;
        List<String> imageList = new ArrayList<>();
        imageList.add(qrData.getShareImg());
        if(view == null || view.getActivity() == null) return;
        // The buttons' content types (1 WeChat friend, 2 Moments) as ShareHelper's scenes.
        int scene = shareContentType == 1 ? ShareHelper.SCENE_SESSION : shareContentType == 2 ? ShareHelper.SCENE_TIMELINE : shareContentType;
        // Any other content type is passed on unchanged as the scene; for example, the download
        // button's -1 reaches ShareHelper as -1.
        ShareHelper.downloadImages(imageList,view.getActivity(), apiService, shareService, scene,onlySave,this,"");
    }

    @Override
    public void onStart() {
        showLoading();
    }

    @Override
    public void onFinish(boolean isCancel, int shareContentType) {
        // Hides the loading indicator that onStart showed, before the toast.
        dismissLoading();
        if(view!= null && view.getActivity() != null)
            ToastUtils.showShort(view.getActivity(), "保存到相册成功");
    }

    @Override
    public void onOpenWeChat(int shareContentType) {
        ToastUtils.showShort(view.getActivity(), "正在调起微信");
    }
    @Override
    public void onFailed() {
        dismissLoading();
        if(view!= null && view.getActivity() != null)
            ToastUtils.showShort(view.getActivity(), "图片保存失败,重试");
    }

    @Override
    public void onImagesSaved(List<File> files) {
        // A null list is ignored; otherwise the saved files go to ShareHelper.shareFiles with the
        // base presenter's activity.
        if(files == null) return;
        ShareHelper.shareFiles(getActivity(), files);
    }




    @Override
    public void onMaterialResponse(MaterialResponse response) {

    }

    @Override
    public void onActionType(MaterialPresenter.ActionType type) {

    }


}
