/*
 * The scroll position is this layout's own scrollY, bounded by maxY, which onMeasure sets to the
 * header height. onInterceptTouchEvent takes a gesture based on the drag direction, scrollY and
 * the helper's isTop. Once a gesture is taken, onTouchEvent moves the layout by each finger step,
 * and onScrollChanged reports every position to the listener. Before the first measure pass maxY
 * is 0, so scrollTo keeps the position at 0.
 */
package com.priletor.microshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header (child 0) and a detail section (child 1) as tall as the layout
 * itself: a vertical drag first scrolls the header away (scroll range 0..header height), then the
 * detail section's scrollable view (see ScrollableHelper) takes over; dragging down at the top of
 * that view brings the header back.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Told of every change of the scroll position.
     */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * The minimum finger travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    /**
     * The header height from the last measure pass. It is 0 before that pass, or when there is no
     * header or the height spec is unspecified.
     */
    private int maxY;
    /**
     * Finger y at the last step applied to scrolling, so each MOVE scrolls by the distance moved
     * since then.
     */
    private float lastY;
    /**
     * Finger y at ACTION_DOWN. The intercept test measures the total travel from this point.
     */
    private float downY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * The header takes its own height; the layout grows by it, so that the detail section (height
     * 0dp, weight 1) is as tall as the space the layout is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        // An unspecified height gives no size to add the header to, so measuring is left to
        // LinearLayout.
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header is measured with an unbounded height so it reports its full natural height.
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        maxY = header.getMeasuredHeight();
        // For example, a 1920px parent and a 600px header give an exact 2520px layout. Scrolling
        // the full 600px then leaves the detail section filling the 1920px window.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends up here, so every position stays within 0..maxY. For example,
        // scrollTo(0, 700) with maxY 600 lands at 600.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point, so jitter below touchSlop leaves the
                // gesture with the child.
                float dy = ev.getY() - downY;
                // Up while the header shows, or down at the top of the detail section's view.
                boolean up = dy < -touchSlop && getScrollY() < maxY;
                boolean down = dy > touchSlop && getScrollY() > 0 && helper.isTop();
                if (up || down) {
                    // lastY is reset so the first scroll step starts here and not at the down
                    // point, which would jump by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps the gesture when no child took it, so the following MOVE
                // events arrive here.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and scrolls the header away. For
                // example, lastY 500 and y 480 scroll by 20.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                // Other actions, such as UP and CANCEL, get LinearLayout's default handling.
                return super.onTouchEvent(ev);
        }
    }
}
