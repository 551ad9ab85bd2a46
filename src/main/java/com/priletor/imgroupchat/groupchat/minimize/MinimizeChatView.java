/*
 * Draws a small draggable bubble that lives in its own WindowManager window and moves that window
 * as the finger drags. On release it snaps the window to the left or right screen edge and saves
 * the position in DataStorage under the keys that MinimizeChatWindow.show reads back. A press
 * released close to where it started passes on to the normal click handling, which stops
 * MinimizeChatService and opens IMChatActivity. setIdentify and setTIMConversationType must be
 * called first, or the click does nothing.
 */
package com.priletor.imgroupchat.groupchat.minimize;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priletor.core.data.storage.DataStorage;
import com.priletor.core.utils.StatusBarUtils;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.groupchat.IMChatActivity;
import com.calravo.core.utils.density.DensityUtils;
import com.tencent.imsdk.TIMConversationType;

public class MinimizeChatView extends RelativeLayout {

    private ImageView button;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    /**
     * Raw coordinates of the previous touch event, with the status bar height taken off y; each
     * move is turned into a delta from these.
     */
    private float lastTouchX;
    private float lastTouchY;

    private int statusBarHeight;

    private String identify;

    private TIMConversationType conversationType;

    public MinimizeChatView(Context context) {
        super(context);
        initView();
    }

    public MinimizeChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MinimizeChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MinimizeChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private DataStorage preferences;

    /**
     * Every constructor calls this, so the layout, window manager, storage and status bar height
     * are ready before any touch arrives.
     */
    private void initView() {
        inflate(getContext(), R.layout.group_im_minimize_chat_view, this);
        button = (ImageView) findViewById(R.id.group_im_minimize_chat_button);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        preferences = new DataStorage(getContext());

        statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
    }

    public void setIdentify(String identify){
        this.identify = identify;
    }

    public void setTIMConversationType(TIMConversationType conversationType){
        this.conversationType = conversationType;
    }
    private void openChat() {
        if(TextUtils.isEmpty(identify) || conversationType == null) return;

        MinimizeChatService.stop(getContext());

        IMChatActivity.start(getContext(),identify,conversationType);
    }

    /**
     * The press point is kept apart from lastTouch, which moves with every drag step, so that
     * release can measure the total travel.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fetched on the first touch; the cast expects the view to have been added through
        // WindowManager, as MinimizeChatWindow.show does.
        if (layoutParams == null) {
            layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY() - statusBarHeight;

                downX = event.getRawX();
                downY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastTouchX;
                // Both y values have the status bar height taken off, so it cancels out and dy is
                // the raw movement. Example with a 60 px bar: a last raw y of 300 stores 240, and
                // a move to raw y 310 gives 310 - 240 - 60 = 10.
                float dy = event.getRawY() - lastTouchY - statusBarHeight;
                // The compound += narrows the float sum back to int, dropping any fraction of a
                // pixel at each step.
                layoutParams.x += dx;
                layoutParams.y += dy;

                windowManager.updateViewLayout(this, layoutParams);

                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float finalX;

                float upY = event.getRawY() - statusBarHeight;
                float finalY;

                // snap to the nearest horizontal screen edge
                if (upX < DensityUtils.getScreenWidth(getContext()) / 2) {
                    finalX = 0;
                } else {
                    // On the right half, the window's left edge goes to screen width minus view
                    // width, e.g. 1080 - 135 = 945, so the bubble sits flush with the right edge.
                    finalX = DensityUtils.getScreenWidth(getContext()) - getWidth();
                }
                // Only x is snapped; y keeps the release point.
                finalY = upY;

                layoutParams.x = (int) finalX;
                windowManager.updateViewLayout(this, layoutParams);
                // Saved on every release, so the next show places the bubble here.
                preferences.putFloat("float_chat_view_x", finalX);
                preferences.putFloat("float_chat_view_y", finalY);

                // Returning here skips super, so no click fires: the bubble was dragged, the release
                // point differing from the press point by more than 6 px.
                if(Math.abs(upX-this.downX)> 6 || Math.abs(finalY - this.downY) > 6){
                    return true;
                }

                break;
        }
        // Presses, moves and releases within the 6 px limit all reach the RelativeLayout handling,
        // which can fire the click listener set in initView.
        return super.onTouchEvent(event);
    }
}
