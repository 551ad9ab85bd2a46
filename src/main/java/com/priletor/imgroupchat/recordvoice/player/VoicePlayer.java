/*
 * Plays one voice clip at a time from a file stream. All work on the MediaPlayer, and every change
 * to player, runs on the main thread: play always posts there, and stop posts there when called
 * from another thread. The player field is non-null exactly while a clip is playing, and isPlaying
 * reports that. A clip that ends by itself, or fails to start, reports onComplete. A clip replaced
 * by a new play or ended by stop reports onStop.
 */
package com.priletor.imgroupchat.recordvoice.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.calravo.core.utils.log.Logger;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice clip at a time (the app's single voice player) and tells its listener when the
 * clip ends by itself (onComplete) or is stopped (onStop). Playback runs on the main thread.
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    /**
     * A single shared instance, so a new clip always stops the one before it.
     */
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    /**
     * Posts work to the main thread, which keeps every access to player on that one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Only one listener at a time; setting a new one replaces the old.
     */
    private OnPlayListener listener;

    public interface OnPlayListener {
        void onComplete();

        void onStop();
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the clip playing, then plays this one; the stream is closed once it is read.
     */
    public void play(final FileInputStream input) {
        // play returns before playback starts. The caller must not close the stream, because the
        // posted task closes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calling onStop for the previous clip happens before this clip starts.
                stopPlayer();
                final MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(input.getFD());
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // A completion from a player that is no longer current is ignored.
                            // This covers a player that was replaced in the meantime.
                            if (player == mp) {
                                player = null;
                                mp.release();
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        }
                    });
                    // prepare is synchronous, so it blocks the main thread while the file is
                    // prepared.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // player is set only after start succeeds, so a failure leaves isPlaying
                    // false.
                    player = mediaPlayer;
                } catch (Exception e) {
                    Logger.error(TAG, "play failed: " + e);
                    // On failure the half-set-up player is released and onComplete is reported,
                    // never onStop.
                    mediaPlayer.release();
                    if (listener != null) {
                        listener.onComplete();
                    }
                } finally {
                    try {
                        // The stream is closed whether playback started or failed. setDataSource
                        // keeps its own copy of the descriptor, so closing the stream does not end
                        // playback.
                        input.close();
                    } catch (IOException e) {
                        Logger.error(TAG, "close failed: " + e);
                    }
                }
            }
        });
    }

    public void stop() {
        // On the main thread the stop happens immediately; from any other thread it happens when
        // the posted task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopPlayer();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayer();
                }
            });
        }
    }

    public boolean isPlaying() {
        // Reads the field without a post, so a call from another thread may miss a play or stop
        // still waiting in the queue.
        return player != null;
    }

    private void stopPlayer() {
        if (player == null) {
            return;
        }
        // The field is cleared before stopping, so a listener that calls isPlaying or play from
        // onStop sees no current clip.
        MediaPlayer stopped = player;
        player = null;
        stopped.stop();
        stopped.release();
        if (listener != null) {
            listener.onStop();
        }
    }
}
