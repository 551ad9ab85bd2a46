/*
 * Binds the three tab and button text views of MaterialFragmentNew from the layout by id and
 * clears them in unbind(). The held target marks whether bindings are live, and a second unbind
 * throws IllegalStateException.
 */
package com.priletor.microshop.productdetail.fragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;

public class MaterialFragmentNew_ViewBinding implements Unbinder {
    private MaterialFragmentNew target;

    @UiThread
    public MaterialFragmentNew_ViewBinding(MaterialFragmentNew target, View source) {
        this.target = target;

        // The field tv_add_materiall is bound from id tv_add_material, so renaming either one
        // means updating this line.
        target.tv_add_materiall = Utils.findRequiredViewAsType(source, R.id.tv_add_material, "field 'tv_add_materiall'", CustomTextView.class);
        target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", CustomTextView.class);
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_add_materiall = null;
        target.tv_official = null;
        target.tv_mine = null;
    }
}
