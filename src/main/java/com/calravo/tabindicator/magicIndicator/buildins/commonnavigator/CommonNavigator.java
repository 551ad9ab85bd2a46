/*
 * Lays out one title view per adapter position in a horizontal LinearLayout, with the adapter's
 * indicator stacked over them in the same FrameLayout. setAdapter builds this tree. Each onLayout
 * records every title's bounds and hands them to the indicator. onPageSelected marks titles
 * selected or deselected and scrolls the selected one toward the centre. Pager positions serve
 * directly as indices into the titles and the recorded bounds.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's titles in a horizontal row with its indicator over them. In adjust mode the titles
 * share the width equally; otherwise each keeps its own width and the row scrolls to keep the
 * selected title in view.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    /**
     * Selected title index. It is kept across rebuilds and reset to 0 only when it falls outside
     * the new count.
     */
    private int currentIndex;
    /**
     * Bounds of each title in row coordinates. Filled on each onLayout, it stays empty after build
     * until the next layout.
     */
    private final List<Rect> positions = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
    }


    /**
     * Only build reads this, so a change after setAdapter takes effect only once the adapter is
     * set again.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * The row holding the title views (null before setAdapter).
     */
    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Builds the titles and the indicator from adapter; set adjust mode before this.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        build();
    }


    private void build() {
        // Everything from a previous adapter is discarded first, so setAdapter can be called again
        // to rebuild; a null adapter leaves the view empty.
        removeAllViews();
        scrollView = null;
        titleContainer = null;
        indicator = null;
        positions.clear();
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        if (adjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to the visible width when the titles are
            // narrower, so the indicator spans at least the whole view.
            scrollView.setFillViewport(true);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // WRAP_CONTENT width lets the row grow wider than the view, which is what the scroll
            // view scrolls; scrollView stays null in adjust mode.
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            // A title that is not a View is skipped, so from then on child index i no longer
            // matches adapter position i.
            if (title instanceof View) {
                // Adjust mode gives every title width 0 and weight 1, e.g. 4 titles on a 400px row
                // get 100px each.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            // Added after the title row, so it is drawn over the titles.
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // e.g. a navigator on index 5 rebuilt with 3 titles starts again at 0.
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        // Titles are highlighted now, while the indicator and the scroll wait for onLayout,
        // because positions is still empty.
        updateTitles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            positions.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            // The indicator gets the bounds first and then the current index, so it is placed
            // correctly without waiting for a page event.
            indicator.onPageSelected(currentIndex);
        }
        scrollToCurrent();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Highlights the title at position, moves the indicator there and scrolls it into view.
     */
    public void onPageSelected(int position) {
        // No range check: an index past the titles highlights none, and scrollToCurrent then
        // returns early.
        currentIndex = position;
        updateTitles();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToCurrent();
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    private void updateTitles() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                // Each title is told its index and the total, e.g. onSelected(2, 5) for the third
                // of five.
                if (i == currentIndex) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
    }

    private void scrollToCurrent() {
        if (scrollView == null || currentIndex < 0 || currentIndex >= positions.size()) {
            return;
        }
        Rect rect = positions.get(currentIndex);
        // Centres the title. A title spanning 300-500 in a 400px-wide scroll view gives 400 - 200
        // = 200. Negative targets near the start clamp to 0.
        int target = rect.centerX() - scrollView.getWidth() / 2;
        scrollView.smoothScrollTo(Math.max(0, target), 0);
    }
}
