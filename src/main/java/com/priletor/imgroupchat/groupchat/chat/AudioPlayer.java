/*
 * Plays voice messages one after another, downloading each sound file first when no finished copy
 * is on disk. Items wait in pendingQueue until playNext moves one into the one-slot loopingQueue.
 * A one-thread executor started by start() blocks there, downloads the file through the IM SDK and
 * plays it through the shared VoicePlayer. A finished download, a failed download or a completed
 * playback each calls playNext again, so items move through the chain one at a time. Progress is
 * stored on each message's custom data under download_status, audio_file_path and playing_status.
 * In auto mode start() hands over the first item and an empty queue ends in onQueueEmpty and
 * stop(); in manual mode enqueue hands over.
 */
package com.priletor.imgroupchat.groupchat.chat;

import android.content.Context;
import android.text.TextUtils;

import com.priletor.imgroupchat.groupchat.domain.MessageItem;
import com.priletor.imgroupchat.groupchat.ext.CustomMessageData;
import com.priletor.imgroupchat.recordvoice.player.VoicePlayer;
import com.priletor.imgroupchat.utils.ChatFileCache;
import com.calravo.core.utils.log.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer {
    private static final String TAG = "a";

    /**
     * Callbacks fire only while autoPlay is true and a listener is set. When onDownloadFailed or
     * onDownloadComplete returns false, the chain ends at that item: the file is not played and
     * playNext is not called.
     */
    public interface AutoPlayListener {
        void onDownloadStart(MessageItem next, boolean playbackFinished);

        boolean onDownloadFailed(MessageItem next);

        boolean onDownloadComplete(MessageItem next);

        void onPlayStart(MessageItem next);

        void onPlayFinish(MessageItem next);

        void onQueueEmpty();
    }

    private Context context;
    /**
     * Read by the worker loop and by the download and playback callbacks before they continue.
     * stop() and release() clear it; start() and init() set it.
     */
    private boolean running = true;
    /**
     * Null until start(). stop() and release() shut it down and null it, so a later start() builds
     * a new worker.
     */
    private ExecutorService executor;
    /**
     * Passed to onDownloadStart. It is true only when the last playback ended through onComplete,
     * and false before any playback, at each playAudio start and after onStop.
     */
    private boolean playbackFinished;
    private AutoPlayListener listener;
    /**
     * Chooses who hands over items: start() in auto mode, enqueue in manual mode. It also gates
     * every listener callback and decides whether an empty queue stops the player.
     */
    private boolean autoPlay = true;
    /**
     * The hand-over slot between playNext and the worker. offer never blocks, while take blocks
     * the worker until an item arrives or shutdownNow interrupts it.
     */
    private BlockingQueue<MessageItem> loopingQueue = new ArrayBlockingQueue<MessageItem>(1);
    /**
     * Unbounded list of items waiting their turn. enqueue and enqueueAll fill it, and playNext
     * drains it one item per call.
     */
    private BlockingQueue<MessageItem> pendingQueue = new LinkedBlockingQueue<MessageItem>();
    /**
     * True from the hand-over of an item until the queue runs empty or the player stops. The worker
     * empties the slot when it takes the item, so the slot alone does not tell that one is still
     * downloading or playing.
     */
    private volatile boolean inFlight;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Puts a new player in its starting state: continuous (auto) play, ready to run.
     */
    public void init() {
        autoPlay = true;
        running = true;
    }

    /**
     * 设置监听器
     */
    public void setOnAutoPlayAudioListener(AutoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * 入队操作
     */
    public void enqueue(MessageItem item) {
        pendingQueue.add(item);
        // In manual mode, enqueuing starts playback itself when no item is in flight. In auto mode,
        // start() hands over the first item.
        if (!autoPlay) {
            if (!inFlight) {
                playNext();
            }
        }
    }

    /**
     * 批量入队操作
     */
    public void enqueueAll(List<MessageItem> items) {
        pendingQueue.addAll(items);
        // Same rule as enqueue: the whole batch is queued first, then at most one item is handed
        // over.
        if (!autoPlay) {
            if (!inFlight) {
                playNext();
            }
        }
    }

    /**
     * 开启自动连续播放
     */
    public void enableAutoPlay() {
        autoPlay = true;
    }

    /**
     * 关闭连续播放,变成手动播放
     */
    public void disableAutoPlay() {
        autoPlay = false;
    }

    /**
     * 开始
     */
    public void start() {
        // running is set before the executor check. A second start() while a worker exists only
        // sets the flag again and hands over nothing.
        running = true;
        //开启单线程线程池
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // stop() clears running before shutdownNow interrupts take. The
                // InterruptedException is logged and the loop then ends.
                while (running) {
                    try {
                        downloadNext();
                    } catch (InterruptedException e) {
                        String errorMsg = e != null ? e.getMessage() : "";
                        Logger.error(TAG, "exception:" + errorMsg);
                    }
                }
            }
        });

        // Hands over the first pending item. If the queue is empty in auto mode, this goes
        // straight to onQueueEmpty and stop().
        if (autoPlay) {
            playNext();
        }

    }

    /**
     * 下载下一条音频
     */
    private void downloadNext() throws InterruptedException {
        // Blocks until playNext offers an item. Items must be sound messages, since element 0 is
        // cast to TIMSoundElem.
        final MessageItem next = loopingQueue.take();
        final TIMMessage message = next.getMessage();
        TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
        final CustomMessageData data = new CustomMessageData(message);

        // Status 3 is written after a failed download. Dropping the stored path makes the step
        // below create a new file instead of reusing the one from the failed attempt.
        if (data.getInt("download_status", 0) == 3) {
            data.putString("audio_file_path", "");
        }

        String pathName = data.getString("audio_file_path", "");
        // An empty path means no file was assigned yet. ChatFileCache.createAudioFile supplies
        // one, and its path is saved on the message for later runs.
        if (TextUtils.isEmpty(pathName)) {
            pathName = ChatFileCache.createAudioFile(context).getAbsolutePath();
            data.putString("audio_file_path", pathName);
        }

        final File file = new File(pathName);
        if (null == file) {
            return;
        }
        // Plays from disk only when the file is non-empty and the status is 2, which is written
        // after a successful download. An existing file with status 0 or 1 is downloaded again.
        if (file.exists() && file.length() > 0 && data.getInt("download_status", 0) == 2) {
            //已经下载则播放
            playAudio(next, file);
        } else {
            // 下载
            data.putInt("download_status", 1);
            if (autoPlay && listener != null) {
                listener.onDownloadStart(next, playbackFinished);
            }

            // The outcome is handled only in the TIMCallBack below, and that callback continues
            // the chain; downloadNext itself returns without a result.
            downloadAudio(next, message, timSoundElem, data, file);
        }
    }

    /**
     * 下载音频
     */
    private void downloadAudio(final MessageItem next, TIMMessage message, TIMSoundElem timSoundElem, final CustomMessageData data, final File file) {
        timSoundElem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Logger.warn(TAG, "语音播放出现异常:" + i + "info:" + s);
                // Status 3 makes the next attempt start with a new file. The message's custom int
                // is set to 1 on both outcomes.
                data.putInt("download_status", 3);
                TIMMessageExt timMessageExt = new TIMMessageExt(next.getMessage());
                timMessageExt.setCustomInt(1);

                boolean continued = true;
                if (autoPlay && listener != null) {
                    continued = listener.onDownloadFailed(next);
                }
                // The next item is handed over only while running and when the listener, if any,
                // did not return false.
                if (!running || !continued) {
                    return;
                }
                playNext();
            }

            @Override
            public void onSuccess() {
                data.putInt("download_status", 2);
                TIMMessageExt timMessageExt = new TIMMessageExt(next.getMessage());
                timMessageExt.setCustomInt(1);

                boolean continued = true;
                if (autoPlay && listener != null) {
                    continued = listener.onDownloadComplete(next);
                }
                // A stopped player or a false answer from onDownloadComplete leaves the downloaded
                // file unplayed.
                if (!running || !continued) {
                    return;
                }
                playAudio(next, file);
            }
        });
    }

    /**
     * 播放下一个音频
     */
    private void playNext() {
        // Polls without blocking; null means nothing is waiting.
        MessageItem next = pendingQueue.poll();
        Logger.info(TAG, "playNextAudio next message:" + next);
        // An empty queue clears inFlight. In auto mode it then reports onQueueEmpty and calls
        // stop(), which ends the worker, so start() is needed again before more items play. In
        // manual mode the worker stays up and the next enqueue hands over.
        if (next == null) {
            inFlight = false;
            if (autoPlay) {
                if (listener != null) {
                    listener.onQueueEmpty();
                }
                stop();
            }
            return;
        }

        inFlight = true;
        // offer does not wait. If the slot still holds an item the worker has not taken, it
        // returns false and the polled item is not placed.
        boolean addSuccess = loopingQueue.offer(next);
        Logger.info(TAG, "playNextAudio add to looping queue result:" + addSuccess);

    }


    /**
     * 播放音频
     */
    private void playAudio(final MessageItem next, final File file) {
        try {
            final CustomMessageData data = new CustomMessageData(next.getMessage());
            // 1 marks the message as playing; onComplete and onStop both write 0 back.
            data.putInt("playing_status", 1);

            if (autoPlay && listener != null) {
                listener.onPlayStart(next);
            }

            playbackFinished = false;
            FileInputStream fis = new FileInputStream(file);

            VoicePlayer.getInstance().play(fis);

            // The listener is set on the shared VoicePlayer after play(), replacing whatever
            // listener an earlier item left.
            VoicePlayer.getInstance().setOnPlayListener(new VoicePlayer.OnPlayListener() {
                @Override
                public void onComplete() {
                    playbackFinished = true;
                    data.putInt("playing_status", 0);

                    if (autoPlay && listener != null) {
                        listener.onPlayFinish(next);
                    }
                    if (!running) {
                        return;
                    }
                    playNext();
                }

                @Override
                public void onStop() {
                    // A stopped playback reports onPlayFinish but does not call playNext, so the
                    // chain ends at this item.
                    playbackFinished = false;
                    data.putInt("playing_status", 0);
                    if (autoPlay && listener != null) {
                        listener.onPlayFinish(next);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure, such as the file not opening, skips this item and hands over the next
            // one.
            playNext();
        }

    }

    /**
     * 停止
     */
    public void stop() {
        // Clearing running first makes the interrupted worker loop and any late download or
        // playback callback end instead of calling playNext.
        running = false;
        inFlight = false;
        VoicePlayer.getInstance().stop();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        loopingQueue.clear();
        pendingQueue.clear();
    }

    /**
     * 释放
     */
    public void release() {
        // Does the same as stop(), then also removes the VoicePlayer listener and drops the
        // AutoPlayListener, so later download or playback callbacks reach no listener.
        running = false;
        inFlight = false;
        VoicePlayer.getInstance().stop();
        VoicePlayer.getInstance().setOnPlayListener(null);
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (loopingQueue != null) {
            loopingQueue.clear();
        }
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        listener = null;
    }


}
