/*
 * Horizontal container that turns a list of BottomTabItem into equally weighted BottomBarItemView
 * tabs and keeps exactly one checked. setUpBottomView builds the tabs and checks the first. Each
 * tab's click listener finds its index, calls check() to update every tab, then reports the tab's
 * generated id and position to the listener. Because check() is private, selecting a tab from code
 * goes through the tab's performClick().
 */
package com.priletor.core.widget.bottombar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Horizontal bar of {@link BottomBarItemView} tabs of equal width. A tab's click (or
 * performClick()) checks it, unchecks the others and reports it to the listener.
 */
public class BottomBarView extends LinearLayout {

    public interface OnCheckedChangeListener {
        /**
         * checkedId is the id from View.generateViewId, not an id from XML.
         */
        void onCheckedChanged(BottomBarView bottomBarView, @IdRes int checkedId, int position);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * -1 means no tab is checked; check() sets it and a rebuild of the tabs resets it.
     */
    private int checkedPosition = -1;

    public BottomBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * Replaces the tabs with one view per item; the first tab starts checked (without a listener
     * call), matching a pager on its first page.
     */
    public void setUpBottomView(List<BottomTabItem> items) {
        // Old tabs and their listeners are discarded, so ids and positions from an earlier call no
        // longer apply.
        removeAllViews();
        checkedPosition = -1;
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final BottomBarItemView itemView = new BottomBarItemView(getContext(), items.get(i));
            // Generated ids are unique among views, so listeners can tell tabs apart by id.
            itemView.setId(View.generateViewId());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the position at click time instead of capturing i, so it stays
                    // correct if the children change.
                    int position = indexOfChild(v);
                    // A view no longer in this bar gives -1, and the click is ignored.
                    if (position < 0) {
                        return;
                    }
                    // Reselecting the checked tab still notifies the listener; there is no
                    // same-position check.
                    check(position);
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(BottomBarView.this, v.getId(), position);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar equally: four tabs on 1080px get 270px each.
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (getChildCount() > 0) {
            // Checks the first tab without calling the listener; a null or empty list leaves no
            // tab checked.
            check(0);
        }
    }

    /**
     * The tab at position, or null when there is none.
     */
    public BottomBarItemView getItem(int position) {
        // Bounds are checked, so callers can probe any index without catching exceptions.
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        View child = getChildAt(position);
        // Children that are not tabs also give null.
        return child instanceof BottomBarItemView ? (BottomBarItemView) child : null;
    }

    /**
     * Same result as getItem.
     */
    public BottomBarItemView getTab(int position) {
        return getItem(position);
    }


    private void check(int position) {
        checkedPosition = position;
        // Visits every child, so the previous tab is unchecked without being tracked; children
        // that are not tabs are skipped.
        for (int i = 0; i < getChildCount(); i++) {
            BottomBarItemView itemView = getItem(i);
            if (itemView != null) {
                itemView.setChecked(i == position);
            }
        }
    }
}
