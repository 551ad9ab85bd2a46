/*
 * Turns off user swiping by refusing both to intercept and to handle touches while noScroll is
 * set, so the touches stay with the child views. Selecting a page in code does not go through
 * these touch methods and still works.
 */
package com.priletor.basebusiness.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off (setNoScroll(true)); pages can still be selected in
 * code.
 */
public class CustomViewPager extends ViewPager {

    private boolean noScroll;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit the superclass never sees the event while swiping is off,
        // so it cannot start a drag.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
