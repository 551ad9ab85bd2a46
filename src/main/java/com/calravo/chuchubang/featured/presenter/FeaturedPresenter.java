/*
 * Drives the featured list screen and the QR-code actions on its items. List responses come in
 * through onResponse and pass through generateData before reaching the base presenter, and
 * generateData may fire one extra QR request for the current item. download and showDialog load an
 * item's images and feedback into shared fields and ask the QR model for data. The inner CallBack
 * then downloads the images, shows the QR dialog, or appends a QR item to the stored response and
 * delivers it again. The QR model is injected after construction, so onCreate must run before any
 * QR request.
 */
package com.calravo.chuchubang.featured.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.baserv.model.BaseListModel;
import com.priletor.basebusiness.baserv.presenter.BasePresenter;
import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.core.network.client.ApiClient;
import com.calravo.core.utils.collection.CollectionUtils;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.featured.bean.FeaturedData;
import com.calravo.chuchubang.featured.bean.FeaturedItem;
import com.calravo.chuchubang.featured.bean.FeaturedResponse;
import com.calravo.chuchubang.featured.model.FeaturedListModel;
import com.calravo.chuchubang.featured.model.QrModel;
import com.calravo.chuchubang.thirdpart.WxShareHelper;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the featured list. download, showDialog and generateData each record an action
 * type and then request QR data; generateData only while no request is pending. CallBack.onSuccess
 * later branches on whichever action type was recorded last.
 */
public class FeaturedPresenter extends BasePresenter implements ShareHelper.ShareCallback, FeaturedContract.FeaturedDataCallback {

    /**
     * Set by the ARouter injection in the constructor. While it is null, share returns early, and
     * onSuccess returns before running any action.
     */
    ShareService shareService;
    /**
     * Injected by the members injector after the constructor. loadQrData calls it directly, so it
     * must be present before any item action.
     */
    QrModel model;
    /**
     * Passed to ShareHelper.downloadImages for the download action. share also requires it to be
     * set.
     */
    ApiClient downloader;
    private FeaturedItem currentItem;
    /**
     * Neither this nor shouldSave is changed in this class; both go unchanged to
     * ShareHelper.downloadImages.
     */
    private int position = -1;
    private boolean shouldSave = true;
    private String alert;
    /**
     * Text copied to the clipboard after a successful share. applyItem replaces it with the item's
     * feedback.
     */
    private String feedback = "";
    private boolean onlyOfficialMaterial;//是否只发送官方素材
    private String tag = FeaturedPresenter.class.getSimpleName();
    /**
     * Image URLs for the current action. applyItem refills it from the item, and onSuccess may
     * append the QR share image.
     */
    private List<String> imagePaths;
    /**
     * The single callback given to the QR model. It also holds the pending action type and the
     * last featured response, so every request shares this state.
     */
    private CallBack modelCallback = new CallBack();

    public FeaturedPresenter() {
        // Resolves shareService through the ARouter syringe; model and downloader are still null
        // at this point.
        ARouter.getInstance().inject(this);
    }

    /**
     * Every list response is routed through generateData, which passes it to the base
     * implementation at its end.
     */
    @Override
    public void onResponse(BaseResponse response) {
        generateData((FeaturedResponse) response);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The callback is attached only when the QR model was injected; without it, QR answers
        // have nowhere to go.
        if (model != null) {
            model.setModelCallback(modelCallback);
        }
    }

    protected FeaturedListModel getFeaturedListModel() {
        return (FeaturedListModel) dataModel;
    }

    @Override
    public Map<String, String> getRequestParams() {
        return new HashMap<>();
    }

    public String getAlert() {
        return alert;
    }

    public FeaturedItem getCurrentItem() {
        return currentItem;
    }


    @Override
    protected BaseAdapter createAdapter() {
        return null;
    }

    @Override
    protected BaseListModel getListModel() {
        return getFeaturedListModel();
    }

    /**
     * The page counter is reset before the base request is built, so a refresh always asks for the
     * first page; loadMore likewise advances the counter first.
     */
    @Override
    public void refresh() {
        ((FeaturedListModel) dataModel).resetPage();
        super.refresh();
    }

    @Override
    public void loadMore() {
        ((FeaturedListModel) dataModel).incrementPage();
        super.loadMore();
    }

    @Override
    public void onDataLoaded(FeaturedData data) {
        // A null payload leaves the previous alert in place.
        if (data == null) return;
        alert = data.getAlert();
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onLoadMoreFinished() {

    }

    @Override
    public String getRequestUrl() {
        return null;
    }

    @Override
    public void onLastPage() {
        // Runs when no further pages exist; the view's list, when present, gets both load-state
        // flags cleared.
        Logger.debug(tag, "onLastPage");
        if (view != null && ((FeaturedContract.FeaturedView) view).getListView() != null) {
            ((FeaturedContract.FeaturedView) view).getListView().setLoadState(false, false);
        }
    }

    public void download(FeaturedItem item) {
        // A null item returns before any state changes, so the previous action type and current
        // item stay as they were.
        if (item == null) return;
        currentItem = item;
        modelCallback.onActionType(ActionType.ACTION_DOWN_LOAD);
        applyItem(item);
    }

    /**
     * Clearing the list first keeps a previously handled item's images out of the next download.
     * An item without a product gets an empty track id, and product_id becomes a string by
     * concatenation, e.g. 42 becomes "42".
     */
    private void applyItem(FeaturedItem item) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.clear();
        if (item != null && !CollectionUtils.isEmpty(item.getImages())) {
            imagePaths.addAll(item.getImages());
        }
        if (item != null) {
            feedback = item.getFeedback();
            onlyOfficialMaterial = item.isOnlyOfficialMaterial();
        }
        loadQrData(item.getProduct_id() + "", item.getAd_id(), item.getProduct() == null ? "" : item.getProduct().getTrack_id());
    }

    private void loadQrData(String product_id, String ad_id, String track_id) {
        model.loadQrData(product_id, ad_id, track_id);
    }

    private void showQrData(QRData data) {
        if (view == null) return;
        ((FeaturedContract.FeaturedView) view).showQr(data);
    }

    @Override
    public void onStart() {
        // The loading shown here is hidden again by onFinish or onFailed.
        showLoading();
    }

    @Override
    public void onFinish(boolean result, int scene) {
        hideLoading();
        // Only a successful share copies the current feedback to the clipboard.
        if (result) {
            copyToClipboard(feedback);
        }
    }

    private void copyToClipboard(String feedback) {
        if (view == null || ((FeaturedContract.FeaturedView) view).getActivity() == null) return;
        ClipboardManager clipboardManager = (ClipboardManager) ((FeaturedContract.FeaturedView) view).getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty feedback writes nothing to the clipboard and shows the empty-content toast
        // instead.
        if (!StringUtils.isEmpty(feedback)) {
            clipboardManager.setText(feedback);
            ToastUtils.show(((FeaturedContract.FeaturedView) view).getActivity(), "保存成功");
        } else
            ToastUtils.show(((FeaturedContract.FeaturedView) view).getActivity(), "复制内容不能为空");
    }

    @Override
    public void onOpenWeChat(int resId) {
        ToastUtils.show(((FeaturedContract.FeaturedView) view).getActivity(), "正在调起微信");
    }

    @Override
    public void onFailed() {
        hideLoading();
        if (view != null && ((FeaturedContract.FeaturedView) view).getActivity() != null) {
            ToastUtils.show(((FeaturedContract.FeaturedView) view).getActivity(), "下载失败,重试");
        }
    }

    @Override
    public void onImagesSaved(List<File> fs) {
        // A null list is ignored; otherwise the saved files go to ShareHelper.shareFiles with the
        // presenter's context.
        if (fs == null) return;
        ShareHelper.shareFiles(getContext(), fs);
    }

    public void showDialog(FeaturedItem item) {
        currentItem = item;
        // Recording the dialog action before applyItem starts the request routes the answer to
        // showQrData.
        modelCallback.onActionType(ActionType.ACTION_SHOW_DIALOG);
        applyItem(item);
    }

    public void share(QRData data, int scene) {
        if (view == null || ((FeaturedContract.FeaturedView) view).getActivity() == null)
            return;
        // Builds WeChat share data from the QR data's product share block and hands it to
        // WxShareHelper, with scene passed through unchanged. Nothing happens without a view
        // activity, share service, downloader or product share block.
        if (shareService == null || downloader == null) return;
        if (data != null && data.getProductShare() != null) {
            QRData.ProductShareBean bean = data.getProductShare();
            WxShareHelper helper = new WxShareHelper(getActivity());
            ShareData shareData = new ShareData();
            shareData.setTitle(bean.getAd_name());
            shareData.setDesc(getContext().getString(R.string.biz_wechat_share_desc));
            shareData.setImgUrl(bean.getImage_urls_head());
            shareData.setUrl(bean.getDetail_url());
            shareData.setType(0);
            shareData.setShareSceneType(scene);
            helper.share(shareData);
        }
    }

    public void generateData(FeaturedResponse materialResponse) {
        // Without a view, the response is dropped entirely and never reaches the base presenter.
        if (view == null) return;
        // The response is stored before the QR request, so that onSuccess can append the QR item to
        // this response.
        modelCallback.onFeaturedData(materialResponse);
        // With no current item or no product, no QR request is made, and the response is delivered
        // only once, by super.onResponse below. A response already extended with the QR item
        // (delivered again by onSuccess) asks for no second one, and none is asked while a save or
        // promote request is pending, whose action must not be replaced.
        if (currentItem != null && currentItem.getProduct() != null && !materialResponse.isFromGenerate()
                && modelCallback.actionType == null) {
            modelCallback.onActionType(ActionType.ACTION_GENERATE_DATA);
            loadQrData(currentItem.getProduct_id() + "", currentItem.getAd_id(), currentItem.getProduct().getTrack_id());
        }
        super.onResponse(materialResponse);
    }

    /**
     * generateData sets only ACTION_GENERATE_DATA; download and showDialog set the other two.
     */
    public enum ActionType {
        ACTION_DOWN_LOAD,
        ACTION_SHOW_DIALOG,
        ACTION_GENERATE_DATA
    }

    private class CallBack implements QrContract.QrCallback {

        /**
         * Null means no request is pending, and generateData starts one only while it is null.
         */
        private ActionType actionType;
        private FeaturedResponse featuredResponse;

        public FeaturedResponse getFeaturedResponse() {
            return featuredResponse;
        }

        @Override
        public void onActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        @Override
        public void onFeaturedData(FeaturedResponse featuredResponse) {
            this.featuredResponse = featuredResponse;
        }

        @Override
        public void showLoading() {
            FeaturedPresenter.this.showLoading();
        }

        @Override
        public void hideLoading() {
            FeaturedPresenter.this.hideLoading();
        }

        @Override
        public void showContent() {
            // An answer without data ends the pending request.
            actionType = null;
        }

        @Override
        public void showError(int resId, int viewHide, String stackTag) {

        }

        @Override
        public void showToast(int resId) {

        }

        @Override
        public void showToast(String content) {

        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return null;
        }

        @Override
        public void onSuccess(QrResponse response) {
            // The answer ends the pending request; the action it was asked for is kept here.
            ActionType actionType = this.actionType;
            this.actionType = null;
            // An empty answer still clears the action, so generateData can ask again on the next
            // response.
            if (response == null || !response.hasData()) return;
            Logger.info(tag, "qr data get success ");
            QRData qrData = response.getData();
            if (imagePaths == null)
                imagePaths = new ArrayList<>();
            if (!onlyOfficialMaterial && !StringUtils.isEmpty(qrData.getShareImg()))//只发送官方素材不需要添加二维码
                imagePaths.add(qrData.getShareImg());
            // Example: an official-only item with no images leaves the list empty, so even the
            // dialog action stops here without showing the QR code.
            if (CollectionUtils.isEmpty(imagePaths)) return;
            if (view == null || ((FeaturedContract.FeaturedView) view).getActivity() == null
                    || shareService == null) return;
            // Branches on the action saved before the reset. A null action, as after showContent
            // or a failure, does nothing further.
            if (actionType == ActionType.ACTION_DOWN_LOAD) {
                ShareHelper.downloadImages(imagePaths, ((FeaturedContract.FeaturedView) view).getActivity(), downloader, shareService, position, shouldSave, FeaturedPresenter.this, StringUtils.isEmpty(feedback) ? "" : feedback);
            } else if (actionType == ActionType.ACTION_SHOW_DIALOG) {
                showQrData(qrData);
            } else if (actionType == ActionType.ACTION_GENERATE_DATA) {
                // The response stored by generateData is extended in place. If it lacks its data
                // or default data, no QR item is added.
                FeaturedResponse featuredResponse = getFeaturedResponse();
                if (featuredResponse == null || featuredResponse.getData() == null
                        || featuredResponse.getData().getDefault_data() == null) {
                    Logger.error(tag, " IQRContractView.IQrCallback msterialResponse if null");
                    return;
                }
                //将  qrData.getShareImg() 作为一个 item 加入到 featuredResponse.getData().getData_list();
                List<FeaturedItem> lists = featuredResponse.getData().getData_list();

                if (lists == null) {
                    lists = new ArrayList<>();
                }
                // The new QR item is appended after the page's items. It takes nick name and
                // avatar from the default data and everything else from the current item.
                FeaturedItem item = new FeaturedItem();
                List<String> images = new ArrayList<>();
                images.add(qrData.getShareImg());
                item.setImages(images);
                item.setNick_name(featuredResponse.getData().getDefault_data().getNick_name());
                item.setUser_avatar(featuredResponse.getData().getDefault_data().getUser_avatar());
                // The current item's feedback comes first, then the default feedback, joined with
                // no separator.
                item.setFeedback(currentItem.getFeedback() + featuredResponse.getData().getDefault_data().getFeedback());
                item.setAd_id(currentItem.getAd_id());
                item.setProduct_id(currentItem.getProduct_id());
                item.setProduct_title(currentItem.getProduct_title());
                item.setProduct(currentItem.getProduct());
                // Marking the item official-only means a later download or dialog for it skips
                // adding the QR share image again, because applyItem copies this flag.
                item.setOnlyOfficialMaterial(true);

                lists.add(item);
                featuredResponse.getData().setData_list(lists);

                // fromGenerate makes generateData skip a new QR request when this response comes
                // back, so the QR item is added only once.
                featuredResponse.setFromGenerate(true);
                featuredResponse.setFromQrData(true);
                // Delivery goes through the list model. With no list model, the extended response
                // stays stored but is not shown.
                if (dataModel != null) {
                    ((FeaturedListModel) dataModel).deliverResponse(featuredResponse);
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // Clearing the action lets the next generateData call start a new request.
            actionType = null;
            hideLoading();
            if (view != null && ((FeaturedContract.FeaturedView) view).getActivity() != null) {
                ToastUtils.show(((FeaturedContract.FeaturedView) view).getActivity(), "获取 二维码失败");
            }
            // If the exception or its message is null, a fixed text is logged instead.
            Logger.error(tag, e != null && e.getMessage() != null ? e.getMessage() : "qr data request failed");
        }
    }
}
