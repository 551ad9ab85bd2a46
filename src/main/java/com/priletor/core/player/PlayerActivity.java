/*
 * Full-screen activity that builds its layout in code: a black FrameLayout holding a centred
 * VideoView with a MediaController, playing the URL from the intent extra. start() is the entry
 * point that puts the URL into that extra. Playback begins in onCreate and is stopped in
 * onDestroy.
 */
package com.priletor.core.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays one video (a URL or a local path) over the whole screen, with the system play controls.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Intent key read back in onCreate; start() and any caller building its own intent must both
     * use it.
     */
    public static final String EXTRA_URL = "url";

    private VideoView videoView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        // Full width, wrap-content height and centred, so the video sits vertically centred on the
        // black background.
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse takes either a full URL or a bare path string.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the media player before the activity goes away.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
