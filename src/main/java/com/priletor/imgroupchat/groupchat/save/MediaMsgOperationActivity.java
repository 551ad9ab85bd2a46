/*
 * A bottom-sheet activity of actions for a media message: send, save, favorite and cancel. start()
 * launches it with a media type, which only changes the save option's label. Each tap posts a
 * MediaMsgEvent on the default EventBus, with a code from 1 to 4 chosen by the tapped view. It
 * then closes with a slide-from-bottom transition.
 */
package com.priletor.imgroupchat.groupchat.save;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.imgroupchat.R;
import com.calravo.core.fonts.CustomTextView;

import org.greenrobot.eventbus.EventBus;

public class MediaMsgOperationActivity extends Activity implements View.OnClickListener{

    /**
     * Callers pass the media type here; if the extra is absent, readIntent falls back to 2.
     */
    public static void start(Context context, int mediaType) {
        Intent intent = new Intent(context, MediaMsgOperationActivity.class);
        intent.putExtra("media_type", mediaType);
        context.startActivity(intent);
    }

    int mediaType;
    CustomTextView sendView;
    CustomTextView saveView;
    CustomTextView favoriteView;
    CustomTextView cancelView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.group_im_fragment_mediamsg);
        // The sheet is full width, as tall as its content, and pinned to the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Tapping outside the sheet closes it through finish() without posting any event.
        setFinishOnTouchOutside(true);
        // readIntent must run before updateSaveText, because the label depends on mediaType.
        // initViews must also run first, because saveView is null until it runs.
        readIntent();
        initViews();
        updateSaveText();
    }

    private void initViews() {
        sendView = (CustomTextView) findViewById(R.id.tv_send);
        saveView = (CustomTextView) findViewById(R.id.tv_save);
        favoriteView = (CustomTextView) findViewById(R.id.tv_favorite);
        cancelView = (CustomTextView) findViewById(R.id.tv_cancel);

        sendView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void readIntent(){
        if(getIntent() == null) {
            return;
        }
        mediaType = getIntent().getIntExtra("media_type", 2);
    }

    private void updateSaveText() {
        // Types other than 2 and 3 keep whatever label the layout defines.
        if(mediaType == 2){
            saveView.setText("保存图片");
        }else if(mediaType == 3){
            saveView.setText("保存视频");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Subscribers tell the actions apart only by the code: send is 1, save 2, favorite 3,
        // cancel 4.
        if(id == R.id.tv_send) {
            EventBus.getDefault().post(new MediaMsgEvent(1));
        }else if(id == R.id.tv_save) {
            EventBus.getDefault().post(new MediaMsgEvent(2));
        }else if(id == R.id.tv_favorite) {
            EventBus.getDefault().post(new MediaMsgEvent(3));
        }else if(id == R.id.tv_cancel) {
            EventBus.getDefault().post(new MediaMsgEvent(4));
        }
        // The sheet closes after any click, including an id that matches none of the four views.
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // This applies only when this activity starts another one; start() calls the caller's
        // context, so it does not get this animation.
        overridePendingTransition(R.anim.group_im_slide_bottom_in, R.anim.group_im_slide_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition after super.finish() makes the exit use the slide
        // animations instead of the default transition.
        overridePendingTransition(R.anim.group_im_slide_bottom_in, R.anim.group_im_slide_bottom_out);
    }
}
