/*
 * Lets the user drag a view inside its parent; on release the view animates to the nearer left or
 * right edge, and its position is stored in preferences under a key. attach must run first: it
 * restores any saved margins, adds the view to the parent and installs this listener. onTouch
 * records the press point and the parent bounds on down, moves the view by translation on move,
 * and on up either forwards a click for a short, still tap or snaps to an edge. Before Honeycomb
 * the final place is applied as margins; from Honeycomb on, only the translation holds it.
 */
package com.calravo.chuchubang.view;

import android.os.Build;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calravo.chuchubang.AppApplication;
import com.calravo.core.utils.prefs.PrefsUtil;

/**
 * 拖拽的触碰监听
 *
 */

@SuppressWarnings("unused")
public class DragTouchListener implements View.OnTouchListener {

    private ViewGroup parentView;
    private View dragView;
    /**
     * Bounds for the view's left and top edge in parent coordinates. They are recomputed on every
     * ACTION_DOWN from the parent size, the view size and the parent padding.
     */
    float minX;
    float maxX;
    float minY;
    float maxY;
    /**
     * The press point and its time are compared with upPoint to tell a tap from a drag.
     */
    private TouchPoint downPoint = new TouchPoint(); // 按下屏幕时的点
    private TouchPoint upPoint= new TouchPoint(); // 手指当前在屏幕上的点
    /**
     * The parent's on-screen position is filled on each press and turns raw screen coordinates
     * into parent coordinates while moving.
     */
    private int[] location = new int[2];
    /**
     * When this is null, positions are not saved after a snap.
     */
    private String cacheKey;


    public DragTouchListener(@Nullable String cacheKey) {
        this.cacheKey = cacheKey;
    }


    /**
     * Constructs a listener and attaches it in one call.
     */
    public static DragTouchListener create(@Nullable String cacheKey, ViewGroup parentView, View dragView,
                                           ViewGroup.MarginLayoutParams paramsOnParent) {
        DragTouchListener listener = new DragTouchListener(cacheKey);
        listener.attach(parentView, dragView, paramsOnParent);
        return listener;
    }

    /**
     * Saved margins are written into paramsOnParent before addView, so the first layout already
     * puts the view at its remembered place. With null params, the view is added with the parent's
     * default params and nothing is restored.
     */
    public void attach(ViewGroup parentView, View dragView, ViewGroup.MarginLayoutParams paramsOnParent) {

        restorePosition(paramsOnParent);

        this.parentView = parentView;
        this.dragView = dragView;
        if (paramsOnParent == null) {
            parentView.addView(dragView);
        } else {
            parentView.addView(dragView, paramsOnParent);
        }

        dragView.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // upPoint is refreshed on every event, so during a move it holds the latest pointer
        // position and time.
        upPoint.record(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordStart(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving starts only once the gesture stops counting as a tap, that is after the
                // tap timeout or beyond touch slop, so small jitters right after the press do not
                // shift the view.
                if (!upPoint.isTapFrom(downPoint)) {
                    moveView(event.getRawX(), event.getRawY());
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is handled like ACTION_UP. A tap is turned into performClick
                // because returning true consumes every event, which keeps the view's own click
                // handling from running.
                if (upPoint.isTapFrom(downPoint)) {
                    v.performClick();
                } else {
                    snapToEdge();
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * 按下屏幕时的记录
     */
    private void recordStart(MotionEvent event) {
        // 记录触碰点
        downPoint.record(event);

        parentView.getLocationOnScreen(location);

        // 左边界点的x坐标
        minX = parentView.getPaddingLeft();
        // 右边界点的x坐标
        maxX = parentView.getWidth() - dragView.getWidth() - parentView.getPaddingRight();

        // 上边界点的y坐标
        minY = parentView.getPaddingTop();
        // 下边界点的y坐标
        maxY = parentView.getHeight() - dragView.getHeight() - parentView.getPaddingBottom();
    }

    /**
     * Puts the view's centre under the pointer by computing a translation relative to its laid-out
     * left and top, clamped so the edges stay within the bounds. Example: parent at screen x 0,
     * view 200 wide with left 50, pointer at raw x 500: dx = 500 - 0 - 100 - 50 = 350 and newX =
     * 400. With maxX 880 nothing is clamped, so translationX is 350.
     */
    private void moveView(float x, float y) {
        float newX;
        float newY;

        // 新的x坐标
        float dx = x - location[0] - dragView.getWidth() / 2 - dragView.getLeft();
        newX = dragView.getLeft() + dx;
        if (newX < minX) {
            // 越过了左边界, 取左边界x坐标为新坐标
            newX = minX;
            // When clamped, dx is recomputed so the translation puts the edge exactly on the
            // bound.
            dx = newX - dragView.getLeft();

        } else if (newX > maxX) {
            // 越过了右边界, 取右边界x坐标为新坐标
            newX = maxX;
            dx = newX - dragView.getLeft();
        }

        // 新的y坐标
        float dy = y - location[1] - dragView.getHeight() / 2 - dragView.getTop();
        newY = dragView.getTop() + dy;
        if (newY < minY) {
            // 越过了上边界,取上边界y坐标为新坐标
            newY = minY;
            dy = newY - dragView.getTop();

        } else if (newY > maxY) {
            // 越过了下边界，取下边界y坐标为新坐标
            newY = maxY;
            dy = newY - dragView.getTop();
        }

        // Translation moves the view while its laid-out left and top stay unchanged. That is why
        // dx and dy are measured from getLeft and getTop.
        com.nineoldandroids.view.ViewHelper.setTranslationX(dragView, dx);
        com.nineoldandroids.view.ViewHelper.setTranslationY(dragView, dy);
    }

    // 吸附到边界
    private void snapToEdge() {
        // getX includes the translation, so this is the current visible left edge.
        float x = com.nineoldandroids.view.ViewHelper.getX(dragView);
        final float finalX;
        // 吸附边界
        if (x > (maxX + minX) / 2.0f) {
            finalX = maxX;

        } else {
            finalX = minX;
        }

        // Animates translationX so that the visible left edge reaches finalX in 200 ms; the
        // vertical position stays where the drag ended.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(dragView)
                .setDuration(200L)
                .setListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                    }

                    // End and cancel both commit the target, so an interrupted animation still
                    // applies and saves the edge position.
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        setHorizontalPosition(finalX);
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                        setHorizontalPosition(finalX);
                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
                    }
                })
                .translationX(finalX - dragView.getLeft());
    }

    // 设置view在父容器中的水平位置
    private void setHorizontalPosition(float finalX) {
        // Margins are measured from inside the parent padding, so the padding is subtracted. getY
        // reads the current visible top, translation included, and both values are truncated to
        // int.
        int leftMargin = (int) (finalX - parentView.getPaddingLeft());
        int topMargin = (int) (com.nineoldandroids.view.ViewHelper.getY(dragView) - parentView.getPaddingTop());
        applyMargins(leftMargin, topMargin);
        // Saving happens on every platform version, so the next attach can restore these margins
        // through restorePosition.
        if (cacheKey != null) {
            savePosition(leftMargin, topMargin);
        }
    }

    // 应用margin设置
    private void applyMargins(int leftMargin, int topMargin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 3.0及以上由translation定位, 不修改margin
            return;
        }
        // The cast requires the view's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragView.getLayoutParams();
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        // Gravity and the right, bottom and centering rules are cleared so that the left and top
        // margins alone decide the position.
        resetGravity(params);
        // 取消掉可能正在运行的动画
        dragView.clearAnimation();
        dragView.setLayoutParams(params);
        parentView.invalidate();
    }

    /**
     * Stores the two margins as ints under the key with the suffixes _left_margin and _top_margin.
     */
    public void savePosition(int leftMargin, int topMargin) {
        PrefsUtil.putInt(AppApplication.getAppContext(), cacheKey + "_left_margin",
                leftMargin);
        PrefsUtil.putInt(AppApplication.getAppContext(), cacheKey + "_top_margin",
                topMargin);
    }

    /**
     * Reads the saved margins with -1 as the default. Any negative value counts as not saved, so
     * the params change only when both margins were stored.
     */
    public void restorePosition(ViewGroup.MarginLayoutParams paramsOnParent) {
        int leftMargin = PrefsUtil.getInt(AppApplication.getAppContext(),
                cacheKey + "_left_margin", -1);
        int topMargin = PrefsUtil.getInt(AppApplication.getAppContext(),
                cacheKey + "_top_margin", -1);

        if (paramsOnParent == null || leftMargin < 0 || topMargin < 0) {
            return;
        }

        paramsOnParent.leftMargin = leftMargin;
        paramsOnParent.topMargin = topMargin;
        resetGravity(paramsOnParent);
    }

    /**
     * FrameLayout params get top-left gravity. RelativeLayout params lose the rules that pin the
     * view right, bottom or centre, and their bottom margin is set to zero. Other params types are
     * left unchanged.
     */
    private void resetGravity(ViewGroup.LayoutParams params) {
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity
                    .LEFT | Gravity.TOP;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).getRules()[RelativeLayout
                    .ALIGN_PARENT_RIGHT] = 0;
            ((RelativeLayout.LayoutParams) params).getRules()[RelativeLayout
                    .ALIGN_PARENT_BOTTOM] = 0;
            ((RelativeLayout.LayoutParams) params).getRules()[RelativeLayout
                    .CENTER_HORIZONTAL] = 0;
            ((RelativeLayout.LayoutParams) params).getRules()[RelativeLayout
                    .CENTER_IN_PARENT] = 0;
            ((RelativeLayout.LayoutParams) params).getRules()[RelativeLayout
                    .CENTER_VERTICAL] = 0;
            ((RelativeLayout.LayoutParams) params).bottomMargin = 0;
        }
    }


}
