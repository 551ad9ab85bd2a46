/*
 * Contract for the mark drawn over a navigator's titles. It receives the pager's scroll events
 * plus each title's bounds, so an implementation can place itself between two titles while a
 * scroll is in progress.
 */
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The selection mark (a View laid over the titles) of a CommonNavigator.
 */
public interface IPagerIndicator {
    /**
     * position is the page being scrolled away from, and positionOffset is the fraction of the way
     * toward position + 1; LinePagerIndicator interpolates its edges with exactly these two
     * values.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of each title, in the indicator's coordinates, after every layout.
     */
    void onPositionDataProvide(List<Rect> positions);
}
