package com.priletor.microshop.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.priletor.basebusiness.domain.thirdparty.ShareData;
import com.priletor.basebusiness.service.ShareService;
import com.priletor.core.network.client.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Saves material images (downloaded through the app's ApiClient) and hands them to WeChat.
 */
public class ShareHelper {

    /**
     * Scene values, as ShareData.getShareSceneType(): 1 Moments, 2 chat. Any other value only
     * saves.
     */
    public static final int SCENE_TIMELINE = 1;
    public static final int SCENE_SESSION = 2;

    private static final String GALLERY_DIR = "chuchubang";

    /**
     * Downloads every url in order, then: the files are saved to the gallery folder when
     * shouldSave (else to the app cache), onImagesSaved gets them (only when saved), a scene of 1
     * or 2 opens WeChat with the first image through shareService, and onFinish(true, scene)
     * ends the job. Any failed download or write reports onFailed and nothing else.
     *
     * @param text the share description used when a scene is given
     */
    public static void downloadImages(final List<String> urls, final Activity activity, ApiClient client,
                                      final ShareService shareService, final int scene, final boolean shouldSave,
                                      final ShareCallback callback, final String text) {
        if (urls == null || urls.isEmpty() || activity == null || client == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        final File dir = shouldSave ? getGalleryDir(activity) : getShareCacheDir(activity);
        final List<String> sources = new ArrayList<>(urls);
        final ApiClient apiClient = client;
        final long stamp = System.currentTimeMillis();
        Observable.range(0, sources.size())
                .concatMap(new Function<Integer, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(final Integer index) throws Exception {
                        HttpUrl url = HttpUrl.parse(sources.get(index));
                        if (url == null) {
                            throw new IllegalArgumentException("bad image url: " + sources.get(index));
                        }
                        return apiClient.createService(originOf(url), ImageApi.class).download(pathOf(url))
                                .map(new Function<ResponseBody, File>() {
                                    @Override
                                    public File apply(ResponseBody body) throws Exception {
                                        File file = new File(dir, "img_" + stamp + "_" + index + ".jpg");
                                        writeFile(body, file);
                                        return file;
                                    }
                                });
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        if (shouldSave && callback != null) {
                            callback.onImagesSaved(files);
                        }
                        if ((scene == SCENE_TIMELINE || scene == SCENE_SESSION) && shareService != null) {
                            if (callback != null) {
                                callback.onOpenWeChat(scene);
                            }
                            ShareData shareData = new ShareData();
                            shareData.setType(1);
                            shareData.setShareSceneType(scene);
                            shareData.setImgUrl(files.get(0).toURI().toString());
                            shareData.setDesc(text);
                            shareService.share(activity, shareData);
                        }
                        if (callback != null) {
                            callback.onFinish(true, scene);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    private static File getGalleryDir(Context context) {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(root, GALLERY_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            // No shared storage: keep the images in the app's own pictures dir.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getShareCacheDir(context);
            }
        }
        return dir;
    }

    private static File getShareCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The image is fetched as a path relative to its origin, so the ApiClient's base-URL handling
     * applies to it as to any request.
     */
    private static String originOf(HttpUrl url) {
        return url.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }

    private static String pathOf(HttpUrl url) {
        String path = url.encodedPath().substring(1);
        return url.encodedQuery() == null ? path : path + "?" + url.encodedQuery();
    }

    private static void writeFile(ResponseBody body, File file) throws IOException {
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            body.close();
        }
    }

    interface ImageApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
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
