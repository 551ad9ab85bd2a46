/*
 * Holds one ScrollableContainer, which setCurrentScrollView replaces when the page changes. isTop
 * asks that container for its view at the moment of the call, so a view created after registration
 * is still found.
 */
package com.priletor.microshop.view;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Keeps the scrollable view of the current page under a ScrollableLayout (e.g. the web view of
 * the detail tab) and tells whether that view is scrolled to its top, so the layout knows who
 * takes a vertical drag.
 */
public class ScrollableHelper {

    /**
     * A page that has a vertically scrollable view.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollView(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /**
     * True when there is no scrollable view or it cannot scroll further up.
     */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        // Direction -1 asks whether the view can still scroll upward.
        return view == null || !ViewCompat.canScrollVertically(view, -1);
    }
}
