/*
 * RelativeLayout that, once it has a parent, places views passed to addView(View) into that parent
 * as siblings stacked right after itself. Each such view is tagged with R.id.fragment_container. A
 * hierarchy listener on the parent counts the tagged children in fragmentCount, so each new view
 * lands after the earlier ones. removeView takes the view out of the parent when it is there; only
 * these single-argument overloads are redirected.
 */
package com.calravo.chuchubang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.chuchubang.R;
import com.calravo.core.utils.log.Logger;

/**
 * fragment容器布局<br>
 * 1. addView时，View被添加到父View中，位置在本容器及已添加的View之后<br>
 * 2. removeView时，如果View在父View中，则从父View中移除，否则从本容器中移除<br>
 */
public class FragmentContainerLayout extends RelativeLayout {

    /**
     * Starts at 1, so the first sibling goes right after this layout. The count rises and falls as
     * tagged views join or leave the parent and never drops below zero.
     */
    private int fragmentCount = 1;

    private android.view.ViewGroup.OnHierarchyChangeListener hierarchyChangeListener = new android.view.ViewGroup.OnHierarchyChangeListener() {

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (child.getTag(R.id.fragment_container) != null) {
                fragmentCount++;
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (child.getTag(R.id.fragment_container) != null) {
                if (fragmentCount > 0) {
                    fragmentCount--;
                }
            }
        }
    };

    public FragmentContainerLayout(Context context) {
        super(context);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 有父View时，把View添加到父View中本容器之后的位置，并打上标记以便计数
     */
	@Override
	public void addView(View v) {
		ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            // Setting this replaces any hierarchy listener already set on the parent.
            parent.setOnHierarchyChangeListener(hierarchyChangeListener);
            v.setTag(R.id.fragment_container, new Object());
            // The index is this layout's index plus the count. At index 2, the first view goes to
            // 3 and the count becomes 2, so the next view goes to 4. Each sibling reuses this
            // layout's own layout params.
            parent.addView(v, parent.indexOfChild(this) + fragmentCount, getLayoutParams());
        } else {
            super.addView(v);
        }
    }

    /**
     * View在父View中时从父View中移除，否则从本容器中移除
     */
    @Override
    public void removeView(View v) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null && parent.indexOfChild(v) >= 0) {
            Logger.info("view index:" + parent.indexOfChild(v));
            parent.removeView(v);
        } else {
            super.removeView(v);
        }
    }
}
