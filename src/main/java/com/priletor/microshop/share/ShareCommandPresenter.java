/*
 * Fetches a share command from the ads host, wraps the returned jump_hash in a copyable message
 * and shows it in a ShareDialog2, and reports show, paste and cancel events. requestShareCommand
 * does the network call on the io scheduler and handles the reply on the main thread. The dialog
 * calls back into onCopyCommand or onCancel because the presenter registers itself as its
 * listener. The context is held weakly, and the toast and share paths cast it to Activity, so the
 * constructor must receive an Activity.
 */
package com.priletor.microshop.share;

import android.app.Activity;
import android.content.Context;

import com.priletor.basebusiness.callback.ShareCallback;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.repository.ParamSigner;
import com.priletor.basebusiness.statistic.StatisticManager;
import com.priletor.basebusiness.widget.LoadingDialog;
import com.priletor.core.network.client.ApiClient;
import com.priletor.microshop.R;
import com.priletor.microshop.business.repository.ApiConfig;
import com.priletor.microshop.business.repository.IMSApiService;
import com.priletor.microshop.productdetail.fragment.domain.ShareCommandData;
import com.priletor.microshop.productdetail.fragment.domain.ShareCommandResponse;
import com.priletor.microshop.productdetail.view.ShareDialog2;
import com.priletor.microshop.utils.ShareHelper;
import com.calravo.core.utils.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 口令
 */

public class ShareCommandPresenter implements ShareDialog2.Listener {

    ApiClient requestClient;
    private ShareCallback shareCallback;
    /**
     * Replaced on every successful request, so onCancel always dismisses the most recently shown
     * dialog.
     */
    private ShareDialog2 shareDialog;

    private WeakReference<Context> contextRef;

    public ShareCommandPresenter(Context context, ApiClient client) {
        this.requestClient = client;
        this.contextRef = new WeakReference<>(context);
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void requestShareCommand(String uid, long productID, String activityUrl, final String type, final String shareContent) {
        // A loading dialog is shown for every request and dismissed in both the success and the
        // error consumer.
        final LoadingDialog loadingDialog = new LoadingDialog(contextRef.get());
        loadingDialog.show();
        final Map<String, String> map = new HashMap<>();
        map.put("position", type);

        // Exactly one of the two target keys is sent only when exactly one target is given. With
        // productID 0 and a null activityUrl, or with both set, the request carries just position
        // and cck_uid.
        if (productID == 0 && activityUrl != null) {//活动
            map.put("jump_url", activityUrl);
        }

        // Example: productID 123 with a null activityUrl adds product_id "123".
        if (activityUrl == null && productID != 0) {//商品
            map.put("product_id", String.valueOf(productID));
        }

        // The map must be complete before ParamSigner.sign runs, because the query map is derived
        // from it at that point and the same map is then sent as the form body.
        map.put("cck_uid", uid);
        this.requestClient.create(ApiConfig.adsApiUrl, IMSApiService.class)
                .getShareCommand(ParamSigner.sign(map), map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareCommandResponse>() {
                    @Override
                    public void accept(ShareCommandResponse response) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ShareCommandData data = new ShareCommandData();
                        // Success needs a non-null response, isSuccess() and a context that is
                        // still reachable. Anything else shows the retry toast instead.
                        if (response != null && response.isSuccess() && contextRef.get() != null) {
                            // Example: shareContent "Shoes" and jump_hash "abc" give
                            // 【Shoes】复制这条消息#abc#后打开✌, then the app_name string, then ✌.
                            data.setJump_hash("【" + shareContent + "】复制这条消息#" + response.getData().getJump_hash() + "#后打开✌" + contextRef.get().getResources().getString(R.string.app_name) + "✌");
                            // The dialog is built on each success, so it shows and copies this
                            // request's command.
                            shareDialog = new ShareDialog2(contextRef.get(), data);
                            shareDialog.setListener(ShareCommandPresenter.this);
                            shareDialog.show(type);
                            reportCommandEvent(type, "show");
                        } else {
                            if (contextRef != null)
                                ToastUtils.showToast((Activity) contextRef.get(), "失败请重试!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (contextRef != null)
                            ToastUtils.showToast((Activity) contextRef.get(), "失败请重试!");
                    }
                });

    }

    /**
     * 口令统计
     *
     * @param channel 渠道
     * @param action  事件
     */
    public void reportCommandEvent(String channel, String action) {
        // The checks run in order, so "FRIEND_PRODUCT" is reported as command_circle_of_friends
        // and not as command_detail. A channel matching none of the three sends no event, and a
        // null channel throws.
        if(channel.contains("FRIEND")){
            StatisticManager.getInstance().onEvent("command_circle_of_friends",action);
        }else if(channel.contains("ACTIVITY")){
            StatisticManager.getInstance().onEvent("command_activity",action);
        }else if(channel.contains("PRODUCT")){
            StatisticManager.getInstance().onEvent("command_detail",action);
        }
    }

    @Override
    public void onCopyCommand(ShareCommandData data, String channel) {
        // The share is built from the dialog's data, so the text passed on is the full wrapped
        // message and not the bare jump_hash. The shareCallback is whatever setShareCallback last
        // stored.
        ShareData shareData = new ShareData();
        shareData.setType(3);
        shareData.setDesc(data.getJump_hash());
        ShareHelper.share((Activity) contextRef.get(), shareCallback, shareData);
        reportCommandEvent(channel, "paste");
    }

    @Override
    public void onCancel(String channel) {
        if (contextRef == null) {
            return;
        }
        // A cancel before any successful request finds no dialog and reports nothing.
        if (shareDialog != null) {
            shareDialog.dismiss();
            reportCommandEvent(channel, "cancel");
        }
    }

    /**
     * 口令类型MAP
     */
    public String getChannelName(int index) {
        // Indexes 0 to 3 map to channel names, and any other index returns "". An empty name
        // matches nothing in reportCommandEvent, so no statistic is sent for it.
        String name = "";
        switch (index) {
            case 0:
                name = "FRIEND_PRODUCT";
                break;
            case 1:
                name = "FRIEND_MATERIAL";
                break;
            case 2:/*朋友吧推品*/
                name = "FRIEND_RECOMMEND";
                break;
            case 3:
                name = "ACTIVITY_PAGE";
                break;
            default:
                break;
        }
        return name;
    }
}
