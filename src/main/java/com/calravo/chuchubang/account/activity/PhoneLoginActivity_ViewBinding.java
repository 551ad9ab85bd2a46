/*
 * Binds PhoneLoginActivity's two input fields, SMS button, login button, back image and statement
 * text to views in a source hierarchy, and clears them in unbind. The three clickable views get
 * debounced listeners that call the activity's handlers, and the binding keeps its own references
 * to them so unbind can remove those listeners.
 */
package com.calravo.chuchubang.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;
import com.calravo.core.fonts.CustomEditText;

public class PhoneLoginActivity_ViewBinding implements Unbinder {

    private PhoneLoginActivity target;

    /**
     * Held only so unbind can detach the listeners after the activity's fields are nulled.
     */
    private View smsButtonView;
    private View loginButtonView;
    private View backButtonView;


    @UiThread
    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so the layout must provide every one of these views.
        target.login_phone_num = Utils.findRequiredViewAsType(source, R.id.login_phone_num, "field 'login_phone_num'", CustomEditText.class);
        target.sms_vertify_text = Utils.findRequiredViewAsType(source, R.id.sms_vertify_text, "field 'sms_vertify_text'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.sms_vertify_btn, "field 'sms_vertify_btn' and method 'onSmsButtomClick'");
        target.sms_vertify_btn = Utils.castView(view, R.id.sms_vertify_btn, "field 'sms_vertify_btn'", TextView.class);
        smsButtonView = view;
        // The debounced listener drops rapid repeat taps, adding a second guard alongside the
        // activity's isSending flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSmsButtomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_login, "field 'phone_login' and method 'onLoginButtonClick'");
        target.phone_login = Utils.castView(view, R.id.phone_login, "field 'phone_login'", TextView.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_phone, "field 'backView' and method 'onFinishClick'");
        target.backView = Utils.castView(view, R.id.iv_back_phone, "field 'backView'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishClick();
            }
        });
        // tv_statement is bound without a click handler.
        target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneLoginActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_phone_num = null;
        target.sms_vertify_text = null;
        target.sms_vertify_btn = null;
        target.phone_login = null;
        target.backView = null;
        target.tv_statement = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        smsButtonView.setOnClickListener(null);
        smsButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
