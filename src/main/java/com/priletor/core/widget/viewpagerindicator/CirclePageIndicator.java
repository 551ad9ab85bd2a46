/*
 * Custom View that draws one dot per page of the attached ViewPager, filling the dot at
 * currentPage. It registers itself as the pager's page-change listener, updates currentPage in
 * onPageSelected, and forwards every callback to an optional second listener. onMeasure asks for
 * enough width for all dots, and onDraw centres the row inside the padding. The page count is read
 * fresh from the pager's adapter on every measure and draw.
 */
package com.priletor.core.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per pager page, with the current page's dot filled. It listens to the pager
 * and passes each page event on to the listener set with {@link #setOnPageChangeListener}.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius and gap are fixed at 3dp and 8dp, converted once with the display density.
     */
    private final float radius;
    private final float spacing;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Index of the filled dot, changed by setViewPager, setCurrentItem and onPageSelected.
     */
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(0x66FFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        // Passing the same pager again does nothing, so the listener is never added twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the old pager so it stops driving this view.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Takes the pager's current page so the fill is right before any page event arrives.
            currentPage = pager.getCurrentItem();
        }
        // The page count may have changed, so the view is measured again as well as redrawn.
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * When the page changes, ViewPager.setCurrentItem also triggers onPageSelected; setting
     * currentPage below covers the case with no pager.
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        currentPage = item;
        invalidate();
    }

    private int getCount() {
        // No pager or no adapter counts as zero pages, so nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is dots plus gaps plus padding, with 1 added so truncation does not clip a dot.
        // For example, 3 pages at density 2 give 36 + 32 + 1 = 69 pixels before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        // Centres the row in the padded width, then adds radius to reach the first centre. In a
        // 100px view without padding, 3 pages at density 2 start at (100 - 68) / 2 + 6 = 22.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Centres step by one diameter plus one gap, 28px in that example: 22, 50, 78.
            float cx = startX + i * (2 * radius + spacing);
            // A currentPage outside 0..count-1 leaves every dot unfilled.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is only passed on; the fill changes on selection, not while dragging.
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
