/*
 * Sends content to WeChat through the app's share provider, which ARouter finds under
 * "/service/share". share and shareMiniProgram use the screen this manager was built with.
 * shareMultiImage takes its screen as an argument, downloads every picture through
 * "/service/download", and shares only the first downloaded file. Any missing provider, screen or
 * data makes the call end without sharing. share does this silently, while shareMultiImage reports
 * onFailure to its callback.
 */
package com.priletor.imgroupchat.thirdparty;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.domain.thirdparty.MutiShareData;
import com.priletor.basebusiness.domain.thirdparty.ShareCallback;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.download.DownloadService;
import com.priletor.basebusiness.service.ShareService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's third-party (sharing) entry for the IM module, one per app: AccountManager creates it
 * and AppModule provides it. Shares go to WeChat through the app's share provider
 * ("/service/share"), which needs the screen shared from: a screen that shares gets a manager made
 * for it (the chat's injector makes one).
 */
public class ThirdPartyManager {
    /**
     * Holds the screen weakly, so a closed screen can be collected. After that, share does
     * nothing.
     */
    private WeakReference<Activity> activity;

    /**
     * With no screen, share and shareMiniProgram always return without sharing. Only
     * shareMultiImage works on this instance.
     */
    public ThirdPartyManager() {
    }

    public ThirdPartyManager(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Shares a link, picture or text (ShareData's type and scene).
     */
    public void share(ShareData data) {
        // The provider is looked up on every call. The call returns without sharing, and without
        // any signal, when the provider, the screen or the data is missing.
        ShareService shareService = (ShareService) ARouter.getInstance().build("/service/share").navigation();
        Activity from = activity == null ? null : activity.get();
        if (shareService == null || from == null || data == null) {
            return;
        }
        shareService.share(from, data);
    }

    /**
     * Shares a mini program (ShareData type 2 with its id and path).
     */
    public void shareMiniProgram(ShareData data) {
        // The same path as share; the provider distinguishes a mini program by the ShareData
        // fields.
        share(data);
    }

    /**
     * Downloads the pictures (the download provider saves them to the gallery), then opens WeChat
     * with the first one and the description: a chat for type 1, Moments for type 2.
     */
    public void shareMultiImage(final WeakReference<Activity> from, final MutiShareData data, final ShareCallback callback) {
        // Any missing provider, screen, data or picture list is reported once as onFailure, before
        // any download starts.
        DownloadService downloadService = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        final Activity activity = from == null ? null : from.get();
        if (downloadService == null || activity == null || data == null || data.getShareImg() == null || data.getShareImg().isEmpty()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // The downloader receives a copy of the URL list, so it never works on the caller's list.
        downloadService.downloads(new ArrayList<>(data.getShareImg()), activity, new DownloadService.DownloadCallback() {
            @Override
            public void onSuccess(List<File> result) {
                // The share provider is looked up again after the download, when the screen may
                // already be closing.
                ShareService shareService = (ShareService) ARouter.getInstance().build("/service/share").navigation();
                if (shareService == null || result == null || result.isEmpty()) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                ShareData shareData = new ShareData();
                shareData.setType(1);
                // The type maps to a scene: type 1 gives scene 2, and any other type, such as 2,
                // gives scene 1.
                shareData.setShareSceneType(data.getType() == 1 ? 2 : 1);
                // Only the first downloaded file is shared, as a file URI. The other pictures stay
                // where the download saved them.
                shareData.setImgUrl(result.get(0).toURI().toString());
                shareData.setDesc(data.getDescription());
                shareService.share(activity, shareData);
                // onSuccess reports that the share was handed to the provider, not that the user
                // finished sharing.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
