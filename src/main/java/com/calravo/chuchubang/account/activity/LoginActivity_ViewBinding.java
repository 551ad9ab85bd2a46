/*
 * Binds LoginActivity's login button, image and description to views in a source hierarchy, and
 * clears them in unbind. The login button is the only view this binding gives a click handler; the
 * image's tap listener is set by the activity itself.
 */
package com.calravo.chuchubang.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;
import com.calravo.core.fonts.CustomTextView;

public class LoginActivity_ViewBinding implements Unbinder {

    private LoginActivity target;

    private View loginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if R.id.login is missing, and castView throws if it is not a
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.login, "field 'loginBt' and method 'loginClick'");
        target.loginBt = Utils.castView(view, R.id.login, "field 'loginBt'", RelativeLayout.class);
        loginView = view;
        // Rapid repeat taps are dropped, so one quick double tap starts loginClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginClick();
            }
        });
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.tvPartDes = Utils.findRequiredViewAsType(source, R.id.tv_part_des, "field 'tvPartDes'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // unbind can run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginBt = null;
        target.mImageView = null;
        target.tvPartDes = null;

        // Detaching the listener drops the anonymous class that references the activity.
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
