/*
 * Presents a product's material list and handles downloading, sharing and deleting materials.
 * Responses reach handleMaterialResponse, which in official mode parks the response in qrCallback
 * and requests a QR code. The QR reply then appends a generated item built from the share image
 * and the default data, marks the response generated, and hands it back to the model. A download
 * first sets the callback's action type, fills imageUrls from the item and then requests the QR
 * code; the reply adds the share image and passes the list to ShareHelper. ShareHelper's callbacks
 * show toasts, copy the feedback text and share the saved files. The QR callback is registered in
 * onCreate, so QR replies are handled only after that.
 */
package com.priletor.microshop.productdetail.fragment.presenter.material;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.baserv.adapter.BaseAdapter;
import com.priletor.basebusiness.baserv.presenter.BasePresenter;
import com.priletor.basebusiness.domain.base.BaseResponse;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.basebusiness.widget.ConfirmDialog;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.productdetail.activity.domain.QRData;
import com.priletor.microshop.productdetail.activity.domain.QrResponse;
import com.priletor.microshop.productdetail.activity.model.QrPresenter;
import com.priletor.microshop.productdetail.activity.presenter.ProductDetailContract;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialData;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialItemBean;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialModel;
import com.priletor.microshop.productdetail.fragment.model.material.MaterialResponse;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 素材列表presenter，负责从model获取数据，操作view展示数据
 */
public class MaterialPresenter extends BasePresenter
        implements MaterialContract.MaterialListView, ShareHelper.ShareCallback {
    /**
     * The scene value passed to ShareHelper on the QR download path; the WeChat and Moments paths
     * pass 1 and 2 instead.
     */
    private int downloadMode = -1;
    /**
     * True on the QR download path only; both share paths pass false.
     */
    private boolean shouldSave = true;
    /**
     * Set by MaterialPresenterInjector; requestQrData calls it directly, so it must be injected
     * before any download or official load.
     */
    QrPresenter shareModel;
    /**
     * Shared by the download, QR reply and share paths. loadItemImages rebuilds it for each
     * download, and each QR reply may append the share image to it.
     */
    private List<String> imageUrls;
    private String productId;
    /**
     * Taken from the last prepared item; used as download text and clipboard text.
     */
    private String feedbackText = "";
    private MaterialItemBean currentItem;
    /**
     * Copied from the item; when true, the QR share image is not added to the download list.
     */
    private boolean onlyOfficial;
    private boolean shareEnabled;
    private String alertMessage;

    ApiClient networkClient;

    ShareService storage;

    private String logTag = MaterialPresenter.class.getSimpleName();

    /**
     * Tells the QR reply what to do once the code arrives.
     */
    public enum ActionType {
        ACTION_DOWN_LOAD,
        ACTION_SHOW_DIALOG,
        ACTION_GENERATE_DATA
    }

    /**
     * A single instance holds one actionType and one parked response, so each reply is handled by
     * whichever action was set last before it arrived.
     */
    private ProductDetailContract.PresenterCallback qrCallback = new ProductDetailContract.PresenterCallback() {
        public MaterialResponse response;
        //行为类型，获取二维码后的行为
        public ActionType actionType;

        public MaterialResponse getResponse() {
            return response;
        }

        @Override
        public void onActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        @Override
        public void onMaterialResponse(MaterialResponse response) {
            this.response = response;
        }

        @Override
        public void showLoading() {
            MaterialPresenter.this.showLoading();
        }

        @Override
        public void dismissLoading() {
            MaterialPresenter.this.hideLoading();
        }

        @Override
        public void onNoResponse() {

        }

        @Override
        public void onRequestAbnormal(int bid, int status, String message) {

        }

        @Override
        public void onRequestSuccess(QrResponse qrResponse) {
            if (qrResponse == null || !qrResponse.hasData()) {
                return;
            }
            Logger.info(logTag, "qr data get success ");
            QRData qrData = qrResponse.getData();
            // A QR reply for official generation can arrive before any download has created the
            // list.
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            }
            // For example, item images [x, y] plus share image s give [x, y, s]; for an
            // only-official item the list stays [x, y].
            if (!onlyOfficial && !StringUtils.isEmpty(qrData.getShareImg())) {
                imageUrls.add(qrData.getShareImg());
            }

            // This guard applies to all three actions, so generating data also needs a non-empty
            // image list, an activity and storage.
            if (CollectionUtils.isEmpty(imageUrls)
                    || view == null || ((MaterialContract.ShareView) view).getActivity() == null
                    || storage == null)
                return;
            if (actionType == ActionType.ACTION_DOWN_LOAD) {
                ShareHelper.downloadImages(imageUrls, ((MaterialContract.ShareView) view).getActivity(),
                        networkClient, storage, downloadMode, shouldSave, MaterialPresenter.this,
                        StringUtils.isEmpty(feedbackText) ? "" : feedbackText);
            } else if (actionType == ActionType.ACTION_SHOW_DIALOG) {
                showQrDialog(qrData);
            } else if (actionType == ActionType.ACTION_GENERATE_DATA) {
                final MaterialResponse materialResponse = getResponse();
                if (materialResponse == null
                        || materialResponse.getData() == null
                        || materialResponse.getData().getDefault_data() == null) {
                    Logger.warn(logTag, " IQRContractView.IQrCallback msterialResponse if null");
                    return;
                }
                // A second QR reply for the same response (the list loads on start and on resume)
                // would append the generated item twice.
                if (materialResponse.isFromGenerate()) {
                    return;
                }
                // A null data list is replaced by a new one, which is stored back into the
                // response below.
                List<MaterialItemBean> dataList = getResponse().getData().getData_list();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                MaterialItemBean materialItemBean = new MaterialItemBean();
                List<String> images = new ArrayList<>();
                images.add(qrData.getShareImg());
                materialItemBean.setImages(images);
                materialItemBean.setNick_name(materialResponse.getData().getDefault_data().getNick_name());
                materialItemBean.setUser_avatar(materialResponse.getData().getDefault_data().getUser_avatar());
                // Title and feedback are joined with no separator; for example "Title" and "text"
                // give "Titletext".
                materialItemBean.setFeedback(((MaterialContract.ShareView) view).getShareTitle() + materialResponse.getData().getDefault_data().getFeedback());
                materialItemBean.setAd_id(((MaterialContract.ShareView) view).getAdId());
                // The view's product id must parse as a long, or parseLong throws a
                // NumberFormatException here.
                materialItemBean.setProduct_id(Long.parseLong(((MaterialContract.ShareView) view).getProductId()));
                materialItemBean.setProduct_title(((MaterialContract.ShareView) view).getShareTitle());
                // Flagging the generated item as only-official means downloading it won't append
                // the share image again, since its single image already is that image.
                materialItemBean.setOnlyOfficialMaterial(true);
                dataList.add(materialItemBean);
                materialResponse.getData().setData_list(dataList);
                // Because fromGenerate is now set, handleMaterialResponse passes this response to
                // the base class, and a duplicate reply stops at the check above.
                materialResponse.setFromGenerate(true);
                materialResponse.setFromQrData(true);
                if (dataModel != null) {
                    ((MaterialModel) dataModel).deliverResponse(materialResponse);
                }
            }
        }

        @Override
        public void onRequestFailed(Throwable throwable) {
            hideLoading();
            if (view != null && ((MaterialContract.ShareView) view).getActivity() != null) {
                ToastUtils.show(((MaterialContract.ShareView) view).getActivity(), "获取 二维码失败");
            }
            // Falls back to a fixed text when there is no throwable or no message.
            Logger.warn(logTag, (throwable == null || throwable.getMessage() == null) ? "qr data request failed" : throwable.getMessage());
        }

    };

    @Override
    public void onResponse(BaseResponse response) {
        // Every response here is cast to MaterialResponse; any other type throws
        // ClassCastException.
        handleMaterialResponse((MaterialResponse) response);
    }

    public MaterialPresenter() {
        // ARouter injects the annotated fields when the presenter is constructed, which is before
        // onCreate.
        ARouter.getInstance().inject(this);
    }

    /**
     * 设置是否分享
     */
    public void setShareEnabled(boolean enable) {
        shareEnabled = enable;
    }

    /**
     * 获取警示语
     */
    public String getAlert() {
        // Null until onDataLoaded has received data.
        return alertMessage;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without shareModel the callback is never registered, and requestQrData would throw a
        // NullPointerException.
        if (shareModel != null) {
            shareModel.setModelCallback(qrCallback);
        }
    }

    protected MaterialModel getModel() {
        return (MaterialModel) dataModel;
    }

    /**
     * 应用设置修改
     */
    public void applyMaterialSettings(String productId, String type, String cckUid) {
        // An empty id changes nothing. Otherwise product id, type and cck uid are set, and paging
        // is reset so the refresh starts from the first page.
        if (dataModel == null || StringUtils.isEmpty(productId)) {
            return;
        }
        ((MaterialModel) dataModel).setProductId(productId);
        ((MaterialModel) dataModel).setType(type);
        ((MaterialModel) dataModel).setCckUid(cckUid);
        ((MaterialModel) dataModel).resetPage();
        refresh();
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 重置并刷新素材数据
     */
    public void refreshMaterialFields(String type, String cckUid) {
        // Here only type and cck uid are set; the product id stays as it was.
        if (dataModel == null || StringUtils.isEmpty(type)) {
            return;
        }
        ((MaterialModel) dataModel).resetPage();
        ((MaterialModel) dataModel).setType(type);
        ((MaterialModel) dataModel).setCckUid(cckUid);
        refresh();
    }

    /**
     * Returns an empty string while no view is attached.
     */
    public String getTrackId() {
        if (view == null) {
            return "";
        }
        return ((MaterialContract.ShareView) view).getTrackId();
    }

    public String getAdId() {
        if (view == null) {
            return "";
        }
        return ((MaterialContract.ShareView) view).getAdId();
    }

    /**
     * 删除素材对话框
     */
    public void confirmDelete(final MaterialItemBean item) {
        if (item == null || dataModel == null) {
            return;
        }
        // Deletion starts only on the positive button. Its result comes back through
        // onMaterialDeleted or onDeleteFailed.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("确认删除该条素材,\n删除后将无法恢复?");
        dialog.setPositiveButton("确定", new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                ((MaterialModel) dataModel).deleteMaterial(item);
            }
        });
        dialog.show();
    }

    /**
     * 删除成功时调用
     */
    @Override
    public void onMaterialDeleted(MaterialItemBean item) {
        hideLoading();
        if (view == null || dataModel == null ||
                CollectionUtils.isEmpty(((MaterialModel) dataModel).getDataList())) {
            return;
        }
        ToastUtils.show(getActivity(), "删除成功");
        // The index is read before removal, because afterwards the item is gone; for example,
        // deleting b from [a, b, c] reports position 1 and leaves [a, c].
        int position = ((MaterialModel) dataModel).getDataList().indexOf(item);
        ((MaterialModel) dataModel).getDataList().remove(item);
        ((MaterialContract.ShareView) view).onMaterialRemoved(position);
        // Removing the last loaded item resets paging and reloads from page one.
        if (CollectionUtils.isEmpty(((MaterialModel) dataModel).getDataList())) {
            ((MaterialModel) dataModel).resetPage();
            refresh();
        }
    }

    /**
     * 删除失败时调用
     */
    @Override
    public void onDeleteFailed() {
        hideLoading();
        ToastUtils.show(getActivity(), "删除失败");
    }

    /**
     * 加载成功回调
     */
    @Override
    public void onDataLoaded(MaterialData data) {
        if (data == null) {
            return;
        }
        alertMessage = data.getAlert();
        List<MaterialItemBean> materialList = data.getData_list();
        if (view == null || CollectionUtils.isEmpty(materialList)) {
            return;
        }
        // The view's flag is applied to every non-null item in the page, so all items get the same
        // value.
        for (MaterialItemBean item : materialList) {
            if (((MaterialContract.ShareView) view).isOfficialMaterial()) {
                if (item != null) {
                    item.setOfficial(true);
                }
            } else {
                if (item != null) {
                    item.setOfficial(false);
                }
            }
        }
    }

    /**
     * 发起下载
     */
    public void startDownload(final MaterialItemBean item) {
        if (item == null) {
            return;
        }
        // The action type must be set before the request, so the reply knows to download.
        currentItem = item;
        qrCallback.onActionType(ActionType.ACTION_DOWN_LOAD);
        loadItemImages(item);
    }

    /**
     * 准备图片数据
     */
    private void loadItemImages(MaterialItemBean item) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Cleared first so images from an earlier item don't get mixed in.
        imageUrls.clear();
        if (item != null && !CollectionUtils.isEmpty(item.getImages())) {
            imageUrls.addAll(item.getImages());
        }
        if (item != null) {
            feedbackText = item.getFeedback();
            onlyOfficial = item.isOnlyOfficialMaterial();
        }
        //直接去拿二维码，拿到后第一时间进行下载操作
        requestQrData(item.getProduct_id() + "", getAdId(),
                item.getProduct() == null ? "" : item.getProduct().getTrack_id());
    }

    private void requestQrData(String productId, String adId, String trackId) {
        // The reply arrives in qrCallback, which onCreate registered on shareModel.
        shareModel.loadQr(productId, adId, trackId);
    }

    /**
     * 显示二维码对话框
     *
     * @param qrData
     */
    private void showQrDialog(QRData qrData) {
        if (view == null) {
            return;
        }
        ((MaterialContract.ShareView) view).showQrData(qrData);
    }


    /**
     * 失败重试
     */
    @Override
    public void onStart() {
        showLoading();
    }

    /**
     * 确认复制时调用
     */
    @Override
    public void onFinish(boolean shouldCopy, int which) {
        // The which argument is not used; text is copied only when shouldCopy is true.
        hideLoading();
        if (shouldCopy) {
            copyToClipboard(feedbackText);
        }
    }

    private void copyToClipboard(String string) {
        if (view == null || ((MaterialContract.ShareView) view).getActivity() == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) ((MaterialContract.ShareView) view).getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty text is not copied; a toast says so instead.
        if (!StringUtils.isEmpty(string)) {
            cmb.setText(string);
            ToastUtils.show(((MaterialContract.ShareView) view).getActivity(), "保存成功");
        } else {
            ToastUtils.show(((MaterialContract.ShareView) view).getActivity(), "复制内容不能为空");
        }
    }

    /**
     * 唤起微信
     */
    @Override
    public void onOpenWeChat(int which) {
        ToastUtils.show(((MaterialContract.ShareView) view).getActivity(), "正在调起微信");
    }

    /**
     * 下载失败时调用
     */
    @Override
    public void onFailed() {
        hideLoading();
        if (view == null || ((MaterialContract.ShareView) view).getActivity() == null) {
            return;
        }
        ToastUtils.show(((MaterialContract.ShareView) view).getActivity(), "下载失败,重试");
    }

    /**
     * 存储成功时调用
     *
     * @param result 文件集合
     */
    @Override
    public void onImagesSaved(List<File> result) {
        // A null result is ignored; otherwise the saved files go to ShareHelper.shareFiles using
        // the presenter's context.
        if (result == null) return;
        ShareHelper.shareFiles(getContext(), result);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return null;
    }

    /**
     * 分享到微信
     *
     * @param data 二维码对象
     */
    public void shareToWechat(QRData data) {
        // Unlike the QR download path, this one also requires networkClient.
        if (view == null || ((MaterialContract.ShareView) view).getActivity() == null
                || storage == null || networkClient == null) {
            return;
        }
        Logger.warn("demo_user", "shareToWechat call back");
        // Scene 1 with shouldSave false. The feedback text goes to the clipboard after the
        // download call.
        ShareHelper.downloadImages(imageUrls, ((MaterialContract.ShareView) view).getActivity(), networkClient, storage,
                1, false, this, StringUtils.isEmpty(feedbackText) ? "" : feedbackText);
        copyToClipboard(feedbackText);
    }

    /**
     * 分享到朋友圈
     *
     * @param data 二维码对象
     */
    public void shareToMoments(QRData data) {
        if (view == null || ((MaterialContract.ShareView) view).getActivity() == null
                || storage == null || networkClient == null) {
            return;
        }
        // Scene 2 with shouldSave false; unlike the WeChat path, nothing is copied.
        ShareHelper.downloadImages(imageUrls, ((MaterialContract.ShareView) view).getActivity(), networkClient, storage,
                2, false, this, StringUtils.isEmpty(feedbackText) ? "" : feedbackText);
    }


    /**
     * 处理获取到的数据
     *
     * @param mMaterialResponse 响应对象
     */
    public void handleMaterialResponse(MaterialResponse mMaterialResponse) {
        // With no view attached, the response is dropped.
        if (view == null) {
            return;
        }
        // In official mode the response is held until the QR reply arrives and comes back through
        // the model with a generated item (then it is shown). Otherwise the base class handles it
        // at once.
        if (((MaterialContract.ShareView) view).isOfficialMaterial() && !mMaterialResponse.isFromGenerate()) {
            qrCallback.onActionType(ActionType.ACTION_GENERATE_DATA);
            qrCallback.onMaterialResponse(mMaterialResponse);
            // The ids here come from the view, not from a selected item.
            requestQrData(((MaterialContract.ShareView) view).getProductId(), ((MaterialContract.ShareView) view).getAdId(),
                    ((MaterialContract.ShareView) view).getTrackId());
        } else {
            super.onResponse(mMaterialResponse);
        }

    }

    /**
     * 最后一页回调
     */
    @Override
    public void onLastPage() {
        Logger.debug(logTag, "onLastPage");
        // Unlike CommentPresenter, the base onLastPage is not called; the list's load state is set
        // directly.
        if (view == null || ((MaterialContract.ShareView) view).getListView() == null) {
            return;
        }
        ((MaterialContract.ShareView) view).getListView().setLoadState(false, false);
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public Map<String, String> getRequestParams() {
        // Returns null, where CommentPresenter returns an empty map.
        return null;
    }

    /**
     * Overridden empty, so every showLoading and hideLoading call in this class, including those
     * from qrCallback, has no visible effect.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public String getRequestUrl() {
        return null;
    }
}
