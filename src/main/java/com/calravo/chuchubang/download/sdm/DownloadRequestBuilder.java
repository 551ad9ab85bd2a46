/*
 * Collects settings for one DownloadManager request through chained with* calls; enqueue then
 * builds and submits the request, registers a completion receiver for it and, when a listener is
 * given, stores it in DownloadListenerRegistry and watches the downloads provider for progress.
 * withContext must be called before enqueue or any query method, since they all use the stored
 * context. Progress reaches the listener on the main thread through a lazily created handler,
 * while success, failure and cancel reach it through DownloadBroadcastReceiver. queryProgress,
 * getStatus and getFailureReason each read this download's DownloadManager row by id and are also
 * called by the receiver.
 */
package com.calravo.chuchubang.download.sdm;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Build download request
 */
public final class DownloadRequestBuilder {

    private Context context;
    private String url;
    private String fileName;
    /**
     * Subfolder of the app's external files directory, used only when fileName is a bare name
     * without a path separator.
     */
    private String downloadDirectory = "downloads";
    private String title;
    private String description;
    private Map<String, String> headers;
    /**
     * False by default, so the media scanner is not asked to index the file.
     */
    private boolean scanningEnabled;

    /**
     * Applied only on API 16 and up.
     */
    private boolean allowedOverMetered = true;

    private int networkTypes = 0;
    private String mimeType;

    private Handler handler;

    private DownloadRequestBuilder() {}

    /**
     * Created on first use and bound to the main looper, so runnables posted from the observer's
     * thread run on the UI thread.
     */
    public  Handler getHandler(){
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }


    public static DownloadRequestBuilder create() {
        return new DownloadRequestBuilder();
    }

    public DownloadRequestBuilder withContext(Context context) {
        // Keeps the application context rather than the caller's, since the receiver and observer
        // registered later outlive the call; a null context throws here.
        this.context = context.getApplicationContext();
        return this;
    }

    public DownloadRequestBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequestBuilder withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequestBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequestBuilder withNetworkTypes(int networkTypes) {
        this.networkTypes = networkTypes;
        return this;
    }

    public DownloadRequestBuilder withMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadManager getDownloadManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 开始下载任务
     *
     * @param downloadListener
     *            {@link DownloadListenerRegistry.DownloadListener}
     *
     * @return 下载ID
     */
    public long enqueue(DownloadListenerRegistry.DownloadListener downloadListener) {
        // Passes a null request, so one is built from the builder's fields.
        return enqueue(downloadListener, null);
    }

    /**
     * 开始下载
     *
     * @param downloadListener
     *            DownloadListener
     * @param request
     *            DownloadRequest
     * @return 下载ID
     */
    public long enqueue(DownloadListenerRegistry.DownloadListener downloadListener, DownloadManager.Request request) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // A caller-supplied request skips destination, title, description, visibility and MIME
        // settings but still gets the network, roaming, metered, header and scanning settings
        // below.
        if (request == null) {
            request = new DownloadManager.Request(Uri.parse(url));
            if (TextUtils.isEmpty(fileName)) {
                // With no file name, the text after the last slash of the url is used, e.g. a url
                // ending in /files/app.apk gives app.apk, and one ending in / gives an empty name;
                // url must be set.
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            // A bare name is saved under downloadDirectory in the app's external files directory;
            // a name containing the separator is treated as a full file path.
            if (!fileName.contains(File.separator)) {
                request.setDestinationInExternalFilesDir(context, downloadDirectory, fileName);
            } else {
                request.setDestinationUri(Uri.fromFile(new File(fileName)));
            }

            if (!TextUtils.isEmpty(title)) {
                request.setTitle(title);
            }

            if (!TextUtils.isEmpty(description)) {
                request.setDescription(description);
            }
            // Hides the system notification, which DownloadManager accepts only when the app holds
            // the DOWNLOAD_WITHOUT_NOTIFICATION permission.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            request.setMimeType(mimeType);
        }

        // networkTypes 0 means none was set, which allows Wi-Fi and mobile.
        request.setAllowedNetworkTypes(networkTypes != 0 ? networkTypes : DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // Roaming is disallowed for every request, including caller-supplied ones.
        request.setAllowedOverRoaming(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            request.setAllowedOverMetered(allowedOverMetered);
        }


        // Default headers are used only when none were set; the map created here stays on the
        // builder, so a second enqueue on the same builder reuses it.
        if (headers == null) {
            headers = new HashMap<>();
            headers.put("Content-Range", "bytes 0-");
            headers.put("Accept-Encoding", "gzip");
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with null or empty keys are skipped.
            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                request.addRequestHeader(entry.getKey(), entry.getValue());
            }
        }

        if (scanningEnabled) {
            request.allowScanningByMediaScanner();
        }

        // The returned id links the receiver, the registry entry and the observer to this
        // download.
        long downloadId = downloadManager.enqueue(request);

        // 注册下载完成广播
        registerCompletionReceiver(downloadId);

        // Without a listener no progress observer is registered, though the completion receiver
        // still is.
        if (downloadListener != null) {
            // 观察进度
            DownloadListenerRegistry.getInstance().registerListener(downloadId, downloadListener);
            observeProgress(downloadId);
        }
        return downloadId;
    }

    /**
     * Observes every download of the app, not just this one, so each change triggers a re-query of
     * this id. With a null handler, onChange runs on the thread that delivers the notification,
     * which is why progress is posted to the main handler.
     */
    private void observeProgress(final long downloadId) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            contentResolver.registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);

                    Logger.debug("downlod-progressbefore");
                    if (DownloadListenerRegistry.getInstance().getListener(downloadId) != null) {
                        Logger.debug("downlod-progress!= null");
                        final int[] progress = queryProgress(downloadId);
                        // Both byte slots stay -1 when no row matches, and the total is -1 while
                        // the size is unknown, so nothing is reported in those cases.
                        if (progress[0] == -1 || progress[1] == -1 || progress[2] == -1) {
                            return;
                        } else {
                            // Checked again because the receiver may remove the listener after the
                            // first check.
                            if(DownloadListenerRegistry.getInstance().getListener(downloadId) == null)
                                return;
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Looked up once more on the main thread, since the listener
                                    // can be removed between posting and running.
                                    DownloadListenerRegistry.DownloadListener listener = DownloadListenerRegistry.getInstance().getListener(downloadId);
                                    if(listener != null)
                                    listener.onProgress(downloadId, progress[0], progress[1], (int) (progress[0] * 1.0F / progress[1] * 100));
                                }
                            });
                        }
                    } else {
                        // The download has ended and its listener is gone, so this observer stops.
                        contentResolver.unregisterContentObserver(this);
                    }
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    // The base implementation forwards to onChange(boolean), so this form of
                    // notification also reaches the progress code.
                    super.onChange(selfChange, uri);
                }
            });
        }

    }

    /**
     * Registers one receiver per enqueued download, and each receiver runs the full completion
     * handling for every broadcast through super. With several downloads pending, the first
     * receiver to handle a completion reports and removes that listener, so the others find none
     * and report nothing.
     */
    private void registerCompletionReceiver(final long downloadId) {
        IntentFilter completeFilter = new IntentFilter();
        completeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        completeFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(new DownloadBroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // super runs first so the listener is notified before this receiver unregisters.
                super.onReceive(receiverContext, intent);
                // The completion of its own download is the last broadcast this receiver needs.
                if (intent != null && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    context.unregisterReceiver(this);
                }
            }
        }, completeFilter);
    }

    public int[] queryProgress(long downloadId) {
        // Slots are bytes so far, total bytes and status; when no row matches they stay -1, -1 and
        // 0, which is why a missing download has status 0.
        int[] progress = {-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        if (query != null) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // The status slot feeds getStatus and is not used by the progress observer.
                    progress[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return progress;
    }

    public int getStatus(long downloadId) {
        // Runs a full query each call; returns 0 when the id has no row.
        return queryProgress(downloadId)[2];
    }

    /**
     * Returns the COLUMN_REASON value as text, or an empty string when the manager, cursor or row
     * is missing.
     */
    public String getFailureReason(long downloadId) {
        String strReason = "";

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return "";
        }

        DownloadManager.Query query = new DownloadManager.Query();
        if (query == null) {
            return "";
        }

        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c == null) {
            return "";
        }

        try {
            if (c.moveToFirst()) {
                strReason = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return strReason;
    }

}
