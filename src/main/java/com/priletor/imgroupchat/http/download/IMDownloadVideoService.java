/*
 * Saves a chat video to the device from a URL given in the start intent. onStartCommand derives a
 * file name, starts a FileDownloader into the videos folder and counts it in running. Each
 * download's success or failure callback lowers the count, shows a toast and calls stopIfIdle. So
 * the service stays alive while any download is in flight, even when several start commands
 * overlap. On success, scanVideoFiles hands the new file to the media scanner.
 */
package com.priletor.imgroupchat.http.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.IBinder;

import com.priletor.core.network.client.ApiClient;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.utils.FileUtil;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves a chat video: downloads the "downloadUrl" extra into the videos folder, lets the media
 * scanner index it and tells the user; stops when no download is left.
 */
public class IMDownloadVideoService extends Service {
    /**
     * One client is shared by every download this service starts.
     */
    private final ApiClient apiClient = new ApiClient();
    /**
     * Number of downloads started and not yet finished. Only the listener callbacks lower it, so
     * stopIfIdle stops the service only when it reaches zero.
     */
    private int running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives no URL, and no download is started.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (url == null || url.length() == 0) {
            // Stops the service only if no earlier download is still counted in running.
            stopIfIdle();
            return START_NOT_STICKY;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!name.contains(".")) {
            // A last segment without a dot, such as "12345", becomes the current time in
            // milliseconds plus ".mp4".
            name = System.currentTimeMillis() + ".mp4";
        }
        final File file = new File(FileUtil.getVideoDir(this), name);
        // The count is raised before the download starts, so a callback that fires early cannot
        // drive it below zero.
        running++;
        new FileDownloader(apiClient, file, new FileDownloader.DownloadListener() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onProgress(String url, long current, long total, String percent) {
            }

            @Override
            public void onSuccess(String url) {
                ArrayList<File> files = new ArrayList<>();
                files.add(file);
                scanVideoFiles(IMDownloadVideoService.this, files);
                ToastUtils.show(IMDownloadVideoService.this, R.string.group_im_save_video_success);
                running--;
                stopIfIdle();
            }

            @Override
            public void onFailure(String url, String reason) {
                ToastUtils.show(IMDownloadVideoService.this, R.string.group_im_save_video_fail);
                running--;
                stopIfIdle();
            }
        }).download(url);
        return START_NOT_STICKY;
    }

    /**
     * Lets the media scanner index saved videos, so they show in the gallery.
     */
    public static void scanVideoFiles(Context context, ArrayList<File> files) {
        // Converts the files to absolute path strings, because the scanner takes paths rather than
        // File objects.
        String[] paths = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        // The application context is used because the scan may outlive the caller. The null MIME
        // types let the scanner infer them, and the null callback means nobody is told when the
        // scan ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    private void stopIfIdle() {
        // Using <= rather than == also stops the service if the count ever goes negative.
        if (running <= 0) {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
