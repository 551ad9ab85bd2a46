/*
 * Process-wide singleton mapping DownloadManager ids to listeners, so the code that starts a
 * download and the code that later sees its progress or completion find the same listener by id.
 * DownloadRequestBuilder registers the listener after enqueuing; DownloadBroadcastReceiver calls
 * it and removes it on success, failure or cancel. The map is created lazily and is reached only
 * through synchronized methods on the single instance.
 */
package com.calravo.chuchubang.download.sdm;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:<全局注册表><br>
 */
public class DownloadListenerRegistry {
    // 静态内部类单例模式
    private static final class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, and the JVM runs that
         * initialization once, so exactly one registry exists without explicit locking.
         */
        static final DownloadListenerRegistry instance = new DownloadListenerRegistry();
    }

    private DownloadListenerRegistry(){}

    public static DownloadListenerRegistry getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Only accessed through getListeners, which is itself only called from synchronized methods.
     */
    private Map<Long, DownloadListener> listeners;

    public interface DownloadListener {
        void onProgress(long downloadId, int bytesSoFar, int totalSize, int percent);

        /**
         * 下载成功
         *
         * @param downloadId
         *            downloadId
         */
        void onSuccess(long downloadId);

        /**
         * 下载错误
         *
         * @param downloadId
         *            downloadId
         * @param errorMsg
         *            错误原因
         */
        void onFailure(long downloadId, String errorMsg);
    }

    private Map<Long, DownloadListener> getListeners() {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        return listeners;
    }

    /**
     * register download downloadId
     *
     * @param downloadId  downloadId
     * @param downloadListener dowanload listener
     */
    public synchronized void registerListener(long downloadId, DownloadListener downloadListener) {
        // Registering again for the same id replaces the earlier listener.
        getListeners().put(downloadId, downloadListener);
    }

    public synchronized DownloadListener getListener(long downloadId) {
        return getListeners().get(downloadId);
    }

    public synchronized void removeListener(long downloadId) {
        // Removing an id that is not present does nothing.
        getListeners().remove(downloadId);
    }

}
