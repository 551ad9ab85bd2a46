/*
 * Streams a remote file into a fixed target file with Retrofit and RxJava. download splits the URL
 * into a base and a relative path and builds a one-off service from the ApiClient. write then
 * copies the body chunk by chunk, emitting pairs of bytes done and total that are switched to the
 * main thread before they reach the listener. The listener and the subscription are the shared
 * state; release clears both.
 */
package com.priletor.imgroupchat.http.download;

import android.net.Uri;

import com.priletor.core.network.client.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads one URL into a file through the app's API client, telling its listener on the main
 * thread: start, progress (bytes so far, total, percent), success or failure. A failed download
 * leaves no file behind.
 */
public class FileDownloader {

    /**
     * onStart and the invalid-URL onFailure run on the caller's thread inside download; the other
     * calls arrive on the main thread.
     */
    public interface DownloadListener {
        void onStart(String url);

        void onProgress(String url, long current, long total, String percent);

        void onSuccess(String url);

        void onFailure(String url, String reason);
    }

    interface DownloadApi {
        @Streaming
        @GET
        Observable<Response<ResponseBody>> get(@Url String url);
    }

    private final ApiClient apiClient;
    private final File target;
    private DownloadListener listener;
    private Disposable disposable;

    public FileDownloader(ApiClient apiClient, File target, DownloadListener listener) {
        this.apiClient = apiClient;
        this.target = target;
        this.listener = listener;
    }

    public void download(final String url) {
        Uri uri = Uri.parse(url);
        // A URL without scheme or host, such as a bare relative path, fails at once with "invalid
        // url", and onStart is never called.
        if (uri.getScheme() == null || uri.getHost() == null) {
            if (listener != null) {
                listener.onFailure(url, "invalid url");
            }
            return;
        }
        if (listener != null) {
            listener.onStart(url);
        }
        // The path is given relative to the host, so the client's host setting applies to it.
        String base = uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
        // For a URL made of scheme, authority and "/a/b.mp4", the relative part is "a/b.mp4". A
        // URL with no path is shorter than base and gives "".
        String relative = url.length() > base.length() ? url.substring(base.length()) : "";
        disposable = apiClient.createService(base, DownloadApi.class).get(relative)
                .subscribeOn(Schedulers.io())
                .flatMap(new io.reactivex.functions.Function<Response<ResponseBody>, Observable<long[]>>() {
                    @Override
                    public Observable<long[]> apply(final Response<ResponseBody> response) {
                        // write runs inside Observable.create, so any exception it throws,
                        // including the HTTP error, goes to the error consumer.
                        return Observable.create(new ObservableOnSubscribe<long[]>() {
                            @Override
                            public void subscribe(ObservableEmitter<long[]> emitter) throws Exception {
                                write(response, emitter);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<long[]>() {
                    @Override
                    public void accept(long[] progress) {
                        if (listener != null) {
                            // The percent uses integer division: 4096 of 16384 bytes gives "25%".
                            // When the server sends no length, contentLength is -1 and the percent
                            // is "".
                            listener.onProgress(url, progress[0], progress[1],
                                    progress[1] > 0 ? String.format(Locale.US, "%d%%", progress[0] * 100 / progress[1]) : "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Deletes whatever is at the target path: a partly written file, or an
                        // earlier file when the request itself failed.
                        target.delete();
                        if (listener != null) {
                            // String.valueOf turns a null message into the text "null".
                            listener.onFailure(url, String.valueOf(throwable.getMessage()));
                        }
                    }
                }, new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(url);
                        }
                    }
                });
    }

    private void write(Response<ResponseBody> response, ObservableEmitter<long[]> emitter) throws Exception {
        if (!response.isSuccessful() || response.body() == null) {
            // A non-successful answer throws before the target is opened.
            throw new Exception("HTTP " + response.code());
        }
        ResponseBody body = response.body();
        long total = body.contentLength();
        File parent = target.getParentFile();
        // mkdirs' result is ignored; a directory that cannot be made shows up as the
        // FileOutputStream exception.
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        // Truncates any existing target, so an older file is overwritten from the start.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // One event for each chunk read, of up to 8192 bytes; a new array each time,
                // because events are queued across threads.
                emitter.onNext(new long[]{done, total});
            }
        } finally {
            out.close();
            in.close();
        }
        // Completes only after the finally block has closed both streams, so onSuccess sees a
        // finished file.
        emitter.onComplete();
    }

    /**
     * Cancels the download; the listener hears nothing more.
     */
    public void release() {
        // The listener is cleared before disposing, so events already queued on the main thread
        // find null and are dropped.
        listener = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
