/*
 * Dims an activity by adding a full-size View to its content frame, and takes it away again. The
 * only state is the view reference. isShowing is worked out from whether that view still has a
 * parent, so a mask removed by some other code counts as hidden.
 */
package com.priletor.basebusiness.mask;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.priletor.basebusiness.R;

/**
 * A translucent layer over an activity's content that swallows touches while shown.
 */
public class BaseMaskView {
    private View maskView;

    public BaseMaskView() {
    }

    /**
     * Covers the activity's content; does nothing while already shown.
     */
    public void show(Activity activity) {
        // Without this check a second show would stack another layer and lose the reference to the
        // first one, which dismiss could then never remove.
        if (isShowing() || activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        maskView = new View(activity);
        maskView.setBackgroundColor(activity.getResources().getColor(R.color.core_mask));
        // Being clickable makes the view consume taps, so they never reach the content beneath it.
        maskView.setClickable(true);
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return maskView != null && maskView.getParent() != null;
    }

    public void dismiss() {
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        // Cleared even when the view was not attached, so the next show always builds a fresh
        // view.
        maskView = null;
    }
}
