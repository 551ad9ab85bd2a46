/*
 * Binds ConfirmRecPersonActivity's annotated fields and click handlers to views found in a source
 * hierarchy, and undoes it in unbind. The constructor looks up each id, casts it to the field's
 * type and, for the three clickable views, keeps its own reference so unbind can later detach the
 * listener. unbind clears the activity's fields and listeners and can run only once per binding.
 */
package com.calravo.chuchubang.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.widget.CustomImageView;

public class ConfirmRecPersonActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null then marks the binding as already cleared.
     */
    private ConfirmRecPersonActivity target;

    /**
     * These references exist only so unbind can remove the click listeners after the activity's
     * own fields have been nulled.
     */
    private View modificationView;
    private View confirmView;
    private View backView;

    @UiThread
    public ConfirmRecPersonActivity_ViewBinding(ConfirmRecPersonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type. The layout must therefore hold rec_img as a
        // CustomImageView.
        target.rec_img = Utils.findRequiredViewAsType(source, R.id.rec_img, "field 'rec_img'", CustomImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", CustomTextView.class);
        // The description names both the field and the method, so a missing tv_modification is
        // reported against both.
        view = Utils.findRequiredView(source, R.id.tv_modification, "field 'tv_modification' and method 'onUpdateInfoClick'");
        target.tv_modification = Utils.castView(view, R.id.tv_modification, "field 'tv_modification'", CustomTextView.class);
        modificationView = view;
        // DebouncingOnClickListener drops taps that come too soon after a previous one, so a fast
        // double tap does not run onUpdateInfoClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateInfoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onConfirmClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", CustomTextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        // The back view feeds both the ivBack field and the onBack handler, which calls
        // onBackPressed.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmRecPersonActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_img = null;
        target.tv_nick_name = null;
        target.tv_modification = null;
        target.tv_confirm = null;
        target.ivBack = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        modificationView.setOnClickListener(null);
        modificationView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
