/*
 * Handles DownloadManager broadcasts for downloads started through DownloadRequestBuilder. On
 * completion it looks up the download's status by id and reports success, failure or cancel to the
 * listener stored in DownloadListenerRegistry, then removes that listener. Paused, pending and
 * other statuses are only logged. A notification click opens the system downloads screen.
 */
package com.calravo.chuchubang.download.sdm;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives download completion and notification click broadcasts.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null context or intent is ignored; nothing is logged or reported.
        if (context == null || intent == null) {
            return;
        }
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("DownloadManager", "receive download broadcastReceiver. downloadId:" + downloadId);
            // A broadcast without a download id extra yields -1 and is dropped.
            if (downloadId == -1) {
                return;
            }
            DownloadRequestBuilder requestBuilder = DownloadRequestBuilder.create().withContext(context);
            // Status comes from a fresh DownloadManager query for this id; getStatus returns the
            // status slot of queryProgress.
            int status = requestBuilder.getStatus(downloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Log.d("DownloadManager", "download success.");
                // Each reporting branch calls the listener once and then removes it, and the
                // removal makes the progress observer in DownloadRequestBuilder unregister itself
                // on its next change. A second broadcast for the same id finds no listener and
                // reports nothing.
                if (DownloadListenerRegistry.getInstance().getListener(downloadId) != null) {
                    DownloadListenerRegistry.getInstance().getListener(downloadId).onSuccess(downloadId);
                    DownloadListenerRegistry.getInstance().removeListener(downloadId);
                }
            } else if (status == DownloadManager.STATUS_FAILED) {
                // The reason is the COLUMN_REASON value read as text, or an empty string when the
                // row cannot be read.
                String failureReason = requestBuilder.getFailureReason(downloadId);
                Log.d("DownloadManager", "download failed.");
                if (DownloadListenerRegistry.getInstance().getListener(downloadId) != null) {
                    DownloadListenerRegistry.getInstance().getListener(downloadId).onFailure(downloadId, failureReason);
                    DownloadListenerRegistry.getInstance().removeListener(downloadId);
                }
            } else if (status == DownloadManager.STATUS_PAUSED) {
                Log.d("DownloadManager", "download paused.");
            } else if (status == DownloadManager.STATUS_PENDING) {
                Log.d("DownloadManager", "download pending.");
            } else if (status == 0) { // a removed download has no row left, so its status stays 0
                Log.d("DownloadManager", "download cancel.");
                if (DownloadListenerRegistry.getInstance().getListener(downloadId) != null) {
                    DownloadListenerRegistry.getInstance().getListener(downloadId).onFailure(downloadId, "user cancel.");
                    DownloadListenerRegistry.getInstance().removeListener(downloadId);
                }
            } else {
                // Any other status, such as running, only logs, and the listener stays registered.
                Log.d("DownloadManager", "unknown error.");
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Log.d("DownloadManager", "download notification clicked.");
            Intent downloadManagerIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // NEW_TASK is required because startActivity is called from a receiver context rather
            // than an activity.
            downloadManagerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloadManagerIntent);
        }
    }
}
