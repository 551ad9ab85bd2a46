/*
 * Builds its single view in code: a black CustomImageView that fits the image inside the screen
 * and closes on a tap. Only when the download extra is true does a long press open
 * MediaMsgOperationActivity. ImageLoader then loads the URL extra into the view. start() never
 * sets that extra, so screens opened through it have no long press.
 */
package com.priletor.imgroupchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.priletor.imgroupchat.groupchat.save.MediaMsgOperationActivity;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.widget.CustomImageView;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Shows one image over the whole screen; a tap closes it. Opened with download, a long press
 * offers the media sheet (send, save, favourite) for the chat message the image belongs to.
 */
public class ShowBigImageActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_DOWNLOAD = "download";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void startWithDownload(Activity activity, String url, boolean download) {
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DOWNLOAD, download);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomImageView image = new CustomImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the whole image to fit while keeping its aspect ratio; the black
        // background fills the rest of the screen.
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent().getBooleanExtra(EXTRA_DOWNLOAD, false)) {
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MediaMsgOperationActivity.start(ShowBigImageActivity.this, 2);
                    // Returning true consumes the long press, so the tap listener does not also
                    // close the screen when the finger lifts.
                    return true;
                }
            });
        }
        setContentView(image);
        // A missing URL extra passes null here.
        ImageLoader.getInstance().display(image, getIntent().getStringExtra(EXTRA_URL));
    }
}
