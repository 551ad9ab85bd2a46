/*
 * Fetches one or more image URLs one after another on an I/O thread, writing each into a uniquely
 * named file in the gallery folder. When every download has finished, the files are handed to the
 * media scanner, and the callback gets the whole list on the main thread. The first failure ends
 * the batch: the remaining URLs are not fetched, and the callback gets the error instead. All work
 * goes through static helpers and one shared HTTP client, so instances hold nothing of their own.
 */
package com.calravo.chuchubang.thirdpart;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.priletor.basebusiness.download.DownloadService;
import com.calravo.chuchubang.utils.FileUtils;
import com.calravo.core.networks.okhttp.OkHttpManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载服务 ("/service/download"): downloads images into the gallery folder
 * (Pictures/chuchubang, or the app's own pictures dir without shared storage), lets the media
 * scanner index them and reports the files. Serializable (PhotoBrowserActivity gets it as an
 * extra): it keeps no state.
 */
public class DownLoadImpl implements DownloadService {

    private static final long serialVersionUID = 3197401734962301458L;

    private static final String GALLERY_DIR = "chuchubang";

    /**
     * Built lazily by getClient and shared by every download; only getClient may touch it, because
     * it is the method that synchronizes.
     */
    private static OkHttpClient client;

    /**
     * Needs no setup, since the client is created on first use.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void download(String url, Activity activity, DownloadCallback callback) {
        // A single URL takes the same path as a batch, so onSuccess gets a one-element list.
        downloads(Collections.singletonList(url), activity, callback);
    }

    /**
     * Downloads the urls in order; onSuccess gets every file, or onFailure the first error, then
     * onFinish; both on the main thread.
     */
    @Override
    public void downloads(List<String> urls, final Activity activity, final DownloadCallback callback) {
        // Bad input is reported at once on the calling thread, still as onFailure followed by
        // onFinish; with no callback the call silently does nothing.
        if (urls == null || urls.isEmpty() || activity == null) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("no image to download"));
                callback.onFinish();
            }
            return;
        }
        // Only the application context is captured by the callbacks below, so the pipeline holds
        // no reference to the activity.
        final Context context = activity.getApplicationContext();
        final File dir = getGalleryDir(context);
        // The URLs are copied, so the indices below stay valid even if the caller changes its list
        // while downloads run.
        final List<String> sources = new ArrayList<>(urls);
        // One stamp for the whole batch: with stamp S, the third URL (index 2) gets the prefix
        // "img_S_2_", so files from one batch share a name prefix and stay in URL order.
        final long stamp = System.currentTimeMillis();
        // concatMap subscribes to one download at a time, so files come out in URL order; toList
        // emits only after all succeed, and any error skips the rest.
        Observable.range(0, sources.size())
                .concatMap(new Function<Integer, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(final Integer index) throws Exception {
                        return Observable.fromCallable(new Callable<File>() {
                            @Override
                            public File call() throws Exception {
                                return downloadFile(sources.get(index), dir, "img_" + stamp + "_" + index + "_");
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
                        // The scan runs before the callback, so the images are already queued for
                        // the gallery index when the caller hears of success.
                        scan(context, files);
                        if (callback != null) {
                            callback.onSuccess(files);
                            callback.onFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onFailure(throwable);
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Saves the image at url as a new file in dir, named prefix + a unique part + ".jpg".
     */
    private static File downloadFile(String url, File dir, String prefix) throws IOException {
        // The URL first goes through OkHttpManager.redirectUrl; a null URL or one that does not
        // parse becomes an IOException, which fails the whole batch.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(OkHttpManager.redirectUrl(url));
        if (httpUrl == null) {
            throw new IOException("bad image url: " + url);
        }
        // execute is a blocking call, which works here because the caller runs on the I/O
        // scheduler.
        Response response = getClient().newCall(new Request.Builder().url(httpUrl).get().build()).execute();
        File file;
        try {
            // A non-2xx status or a missing body becomes an IOException that carries the status
            // code.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed (" + response.code() + "): " + url);
            }
            // createTempFile inserts a unique part between the prefix and ".jpg", so existing
            // images are never overwritten.
            file = File.createTempFile(prefix, ".jpg", dir);
            FileUtils.writeToFile(response.body().byteStream(), file.getAbsolutePath());
        } finally {
            // Closing in finally releases the connection even when the write or the status check
            // throws.
            response.close();
        }
        return file;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static File getGalleryDir(Context context) {
        // The first choice is the public Pictures/chuchubang folder; when it is missing and cannot
        // be created, the fallbacks below are tried in order.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            // No shared storage: keep the images in the app's own pictures dir.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), GALLERY_DIR);
            }
        }
        return dir;
    }

    private static void scan(Context context, List<File> files) {
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        // A null MIME-type array lets the scanner infer each type from the file extension; with no
        // listener, nothing is told when scanning ends.
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
