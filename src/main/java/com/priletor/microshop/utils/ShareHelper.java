/*
 * Runs one share job for material images and reports its steps to a ShareCallback. It resolves the
 * download provider through ARouter and downloads the urls. On success it reports, in order,
 * onImagesSaved, then onOpenWeChat and the share itself, then onFinish. Every use of callback and
 * shareService is null-guarded, so either may be left out. shareFiles is a separate step the
 * caller runs on the saved files so the media scanner indexes them.
 */
package com.priletor.microshop.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.download.DownloadService;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.core.network.client.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves material images (downloaded through the "/service/download" provider) and hands them to
 * WeChat.
 */
public class ShareHelper {

    /**
     * Scene values, as ShareData.getShareSceneType(): 1 Moments, 2 chat. Any other value only
     * saves.
     */
    public static final int SCENE_TIMELINE = 1;
    public static final int SCENE_SESSION = 2;

    /**
     * Downloads every url in order through the DownloadService (it saves them to the gallery
     * folder), then: onImagesSaved gets the files when shouldSave, a scene of 1 or 2 opens WeChat
     * with the first image through shareService, and onFinish(true, scene) ends the job. A failed
     * download reports onFailed and nothing else.
     *
     * @param text the share description used when a scene is given
     */
    public static void downloadImages(final List<String> urls, final Activity activity, ApiClient client,
                                      final ShareService shareService, final int scene, final boolean shouldSave,
                                      final ShareCallback callback, final String text) {
        // The provider is looked up on every call, and a null result makes the job fail just
        // below.
        DownloadService downloadService = (DownloadService) ARouter.getInstance().build("/service/download").navigation();
        // Any missing input ends the job here, before onStart, so a caller gets onFailed without
        // any matching onStart or onFinish.
        if (urls == null || urls.isEmpty() || activity == null || downloadService == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // The urls are handed over as a new list, so later changes to the caller's list do not
        // reach the download.
        downloadService.downloads(new ArrayList<>(urls), activity, new DownloadService.DownloadCallback() {
            @Override
            public void onSuccess(List<File> files) {
                if (shouldSave && callback != null) {
                    callback.onImagesSaved(files);
                }
                // Only scenes 1 and 2 share. For example, scene 0 with shouldSave true gives
                // onImagesSaved, then onFinish(true, 0), and never calls shareService.
                if ((scene == SCENE_TIMELINE || scene == SCENE_SESSION) && shareService != null) {
                    if (callback != null) {
                        callback.onOpenWeChat(scene);
                    }
                    // Only the first downloaded file is shared, as a file URI, even when several
                    // urls were downloaded.
                    ShareData shareData = new ShareData();
                    shareData.setType(1);
                    shareData.setShareSceneType(scene);
                    shareData.setImgUrl(files.get(0).toURI().toString());
                    shareData.setDesc(text);
                    shareService.share(activity, shareData);
                }
                // The result is always true on this path, because download failures arrive through
                // onFailure instead.
                if (callback != null) {
                    callback.onFinish(true, scene);
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Lets the media scanner index saved images so they show in the gallery.
     */
    public static void shareFiles(Context context, List<File> files) {
        if (context == null || files == null || files.isEmpty()) {
            return;
        }
        // Absolute paths are collected in list order. The null mime array lets the scanner infer
        // each type from the file extension.
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        // The application context is used so the scan does not depend on an activity staying
        // alive. No completion listener is passed, so the caller is never told when indexing ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    /**
     * Progress of downloadImages.
     */
    public interface ShareCallback {
        /**
         * 开始下载
         */
        void onStart();

        /**
         * 下载完成
         */
        void onFinish(boolean result, int scene);

        /**
         * 正在调起微信 (scene 1 or 2)
         */
        void onOpenWeChat(int scene);

        /**
         * 下载失败
         */
        void onFailed();

        /**
         * 图片已保存
         */
        void onImagesSaved(List<File> files);
    }
}
