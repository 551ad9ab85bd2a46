/*
 * ScrollView that does not intercept a move whose horizontal travel since the press exceeds its
 * vertical travel, leaving such gestures to children. All other events go through normal
 * ScrollView interception.
 */
package com.calravo.chuchubang.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 横向滑动时不拦截触摸事件、交给子View处理的ScrollView
 *
 */
public class TouchScrollView extends ScrollView {

    private float downX;
    private float downY;

    public TouchScrollView(Context context) {
        super(context);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TouchScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float nowX = ev.getX();
        float nowY = ev.getY();

        int action = ev.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // The press point is kept so later moves can be compared with it; coordinates are
                // relative to this view.
                downX = nowX;
                downY = nowY;
                break;

            case MotionEvent.ACTION_MOVE:

                float deltaX = Math.abs(nowX - downX);
                float deltaY = Math.abs(nowY - downY);

                // A move 30 px sideways and 10 px down returns false, so the child keeps the
                // gesture. A move 10 sideways and 30 down falls through to the ScrollView, which
                // may then start scrolling. A tie also goes to the ScrollView.
                if (deltaX > deltaY) {
                    return false;
                }

                break;

            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
