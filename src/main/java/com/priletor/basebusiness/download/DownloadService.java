/*
 * Declares an image-download provider that ARouter can supply through IProvider and that is
 * Serializable, so an instance can be carried in a bundle; downloads of one URL or many report to
 * DownloadCallback with files, a finish call or an error.
 */
package com.priletor.basebusiness.download;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public interface DownloadService extends IProvider, Serializable {

    /**
     * 下载图片
     */
    void download(String url, Activity activity, DownloadCallback callback);

    /**
     * 下载多图片
     */
    void downloads(List<String> urls, Activity activity, DownloadCallback callback);

    @Override
    void init(Context context);

    /**
     * 下载获取回调
     */
    interface DownloadCallback {
        void onSuccess(List<File> result);

        void onFinish();

        void onFailure(Throwable e);
    }
}
