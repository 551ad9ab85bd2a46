/*
 * Snapshot of a touch event's raw screen position and the clock time it was recorded. Two
 * snapshots decide whether a gesture counts as a tap.
 */
package com.calravo.chuchubang.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calravo.chuchubang.AppApplication;

/**
 * 触碰点
 *
 */
public class TouchPoint {

    private float rawX;
    private float rawY;
    private long timeMillis;

    // 记录下触碰时的情况
    public void record(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // The time comes from the system clock when recording happens, not from the event's own
        // timestamp.
        timeMillis = System.currentTimeMillis();
    }

    public float distanceTo(TouchPoint touchPoint) {
        return PointF.length(rawX - touchPoint.rawX, rawY - touchPoint.rawY);
    }

    /**
     * A tap needs both limits to hold: elapsed time within the system tap timeout and distance
     * within the scaled touch slop. A value equal to a limit still passes.
     */
    public boolean isTapFrom(TouchPoint startPoint) {

        // 按下的时长超过点击的最大时长, 就不算点击了
        if (timeMillis - startPoint.timeMillis
                > ViewConfiguration.get(
                AppApplication.getAppContext())
                .getTapTimeout()) {
            return false;
        }
        // 触碰的距离超过了tap事件的最大距离, 就不算是有效点击了
        if (distanceTo(startPoint) >
                ViewConfiguration.get(
                        AppApplication.getAppContext())
                        .getScaledTouchSlop()) {
            return false;
        }

        return true;
    }
}
