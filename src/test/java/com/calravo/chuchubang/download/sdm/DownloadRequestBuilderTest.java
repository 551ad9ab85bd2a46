/*
 * Checks DownloadRequestBuilder against Robolectric's DownloadManager shadow. enqueue returns the
 * download id, and the listener is kept under that id in DownloadListenerRegistry. request(id)
 * reads back the URI, destination, visibility and network types. Progress and completion are
 * simulated by setting the shadow request's status, notifying the download's content URI and
 * broadcasting ACTION_DOWNLOAD_COMPLETE. The listener records each callback as a string, so one
 * toString comparison checks both which callbacks came and their order.
 */
package com.calravo.chuchubang.download.sdm;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadRequestBuilderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Only the kind of callback and the id are recorded, so the checks do not depend on byte
     * counts or percentages.
     */
    private final DownloadListenerRegistry.DownloadListener listener = new DownloadListenerRegistry.DownloadListener() {
        @Override
        public void onProgress(long downloadId, int bytesSoFar, int totalSize, int percent) {
            events.add("progress " + downloadId);
        }

        @Override
        public void onSuccess(long downloadId) {
            events.add("success " + downloadId);
        }

        @Override
        public void onFailure(long downloadId, String errorMsg) {
            events.add("failure " + downloadId + " " + errorMsg);
        }
    };

    /**
     * Returns the shadow of the request DownloadManager recorded under this id. The test reads its
     * fields and sets its status through it.
     */
    private ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    /**
     * Sends the broadcast the system would send on completion, then idles the main looper so the
     * registered receiver has run before this returns.
     */
    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEnqueuedDownloadReportsProgressThenSuccess() {
        // Only a context and URL are given, so this checks the defaults. The file is named after
        // the URL's last segment (app.apk) in the app's external downloads directory, and the
        // notification is hidden.
        long id = DownloadRequestBuilder.create().withContext(app).withUrl("https://cdn.shop.example/files/app.apk").enqueue(listener);

        ShadowDownloadManager.ShadowRequest request = request(id);
        assertEquals(Uri.parse("https://cdn.shop.example/files/app.apk"), request.getUri());
        assertEquals(new File(app.getExternalFilesDir("downloads"), "app.apk").getPath(), request.getDestination().getPath());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());

        request.setStatus(DownloadManager.STATUS_RUNNING);
        // With the status RUNNING, this change notification on the download's URI yields the one
        // progress callback.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        ShadowLooper.idleMainLooper();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);
        // A second completion must add no callback, because the listener is gone after success, as
        // the null lookup below shows.
        complete(id);

        assertEquals("[progress " + id + ", success " + id + "]", events.toString());
        assertNull(DownloadListenerRegistry.getInstance().getListener(id));
    }

    @Test
    public void aWifiOnlyDownloadKeepsToWifiAndItsReceiverGoesWhenItEnds() {
        long id = DownloadRequestBuilder.create().withContext(app).withUrl("https://cdn.shop.example/files/app.apk")
                .withNetworkTypes(DownloadManager.Request.NETWORK_WIFI).enqueue(listener);
        // withNetworkTypes is passed through unchanged as the request's allowed network types.
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request(id).getAllowedNetworkTypes());

        request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);

        assertEquals("[success " + id + "]", events.toString());
        // Once the download has ended, no DownloadBroadcastReceiver is still registered for
        // completion broadcasts.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
            assertFalse(receiver instanceof DownloadBroadcastReceiver);
        }
    }

    @Test
    public void failedAndRemovedDownloadsReportFailure() {
        long failed = DownloadRequestBuilder.create().withContext(app).withUrl("https://cdn.shop.example/a.zip").enqueue(listener);
        // withFileName takes a full path, and it becomes the request's destination unchanged.
        String path = new File(Environment.getExternalStorageDirectory(), "b.zip").getPath();
        long removed = DownloadRequestBuilder.create().withContext(app).withUrl("https://cdn.shop.example/b.zip").withFileName(path).enqueue(listener);
        assertEquals(path, request(removed).getDestination().getPath());

        request(failed).setStatus(DownloadManager.STATUS_FAILED);
        complete(failed);
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).remove(removed);
        complete(removed);

        // The host's download manager gives every failure this reason.
        assertEquals("[failure " + failed + " reason not implemented, failure " + removed + " user cancel.]", events.toString());
    }
}
