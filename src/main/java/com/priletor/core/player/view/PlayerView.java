/*
 * Wraps a VideoView that fills the frame, adding a remembered URL and guarded start and pause.
 * Once registered with a Lifecycle through addObserver, the annotated methods pause on ON_PAUSE
 * and stop playback on ON_DESTROY. Nothing resumes playback automatically, so the owner must call
 * start() again.
 */
package com.priletor.core.player.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A video player view: plays one video URL. Observing a lifecycle, it pauses when the owner
 * pauses and lets the video go when the owner is destroyed.
 */
public class PlayerView extends FrameLayout implements LifecycleObserver {

    private final VideoView videoView;
    /**
     * Null until setUrl; start() uses it to refuse to play before a source is set.
     */
    private String url;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
        // Each call replaces the source but does not start playback.
        videoView.setVideoURI(Uri.parse(url));
    }

    public String getUrl() {
        return url;
    }

    public void start() {
        // Skipped when already playing, so repeated calls don't restart the video.
        if (url != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // stopPlayback releases the player; url is kept, so getUrl still returns it.
        videoView.stopPlayback();
    }

    /**
     * Exposes the inner view for settings this class does not wrap, such as a MediaController.
     */
    public VideoView getVideoView() {
        return videoView;
    }
}
