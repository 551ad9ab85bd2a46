/*
 * Binds and releases MainActivity's four view fields for ButterKnife. The constructor looks up
 * each view by id under the source view and fails if one is missing or of the wrong type. unbind
 * clears the fields and the target reference, so a second unbind throws IllegalStateException.
 */
package com.calravo.chuchubang.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.core.widget.bottombar.BottomBarView;
import com.calravo.chuchubang.R;
import com.calravo.core.widget.CustomImageView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar_view, "field 'mBottomBarView'", BottomBarView.class);
        target.largeIcon = Utils.findRequiredViewAsType(source, R.id.largeIcon, "field 'largeIcon'", CustomImageView.class);
        // maskView is a plain View field, so it is looked up without a type cast.
        target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpager = null;
        target.mBottomBarView = null;
        target.largeIcon = null;
        target.maskView = null;
    }
}
