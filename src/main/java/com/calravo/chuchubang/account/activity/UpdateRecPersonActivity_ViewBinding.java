/*
 * The constructor finds six views in source, stores them in the activity's fields and gives four
 * of them debounced click listeners that call the activity's handlers. A missing id or a view of
 * the wrong type makes findRequiredView or castView throw, naming the field and method in the
 * message.
 */
package com.calravo.chuchubang.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;

/**
 * Binds UpdateRecPersonActivity's views by id and sends their clicks to its handlers; unbind
 * undoes both.
 */
public class UpdateRecPersonActivity_ViewBinding implements Unbinder {

    private UpdateRecPersonActivity target;

    /**
     * Kept only so unbind can remove their listeners; the activity's own fields are cleared
     * separately.
     */
    private View skipView;
    private View nextView;
    private View backView;
    private View rulesView;

    @UiThread
    public UpdateRecPersonActivity_ViewBinding(UpdateRecPersonActivity target, View source) {
        this.target = target;

        View view;
        target.et_rec_code = Utils.findRequiredViewAsType(source, R.id.et_rec_code, "field 'et_rec_code'", EditText.class);
        // Fetched as a plain View first so the same object both takes the listener and is cast for
        // the field.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onSkipClicked'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        skipView = view;
        // The anonymous listener refers to target; a DebouncingOnClickListener ignores quick
        // repeat clicks, so a double tap calls onSkipClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onNextClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rec_rules_detail, "field 'll_rec_rules_detail' and method 'onDetailRulesClick'");
        target.ll_rec_rules_detail = Utils.castView(view, R.id.ll_rec_rules_detail, "field 'll_rec_rules_detail'", LinearLayout.class);
        rulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDetailRulesClick();
            }
        });
        // Not clickable, so it is bound straight to its type, and unbind only clears the field.
        target.tv_rec_rule_detail = Utils.findRequiredViewAsType(source, R.id.tv_rec_rule_detail, "field 'tv_rec_rule_detail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateRecPersonActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so a repeated call stops at the check above.
        this.target = null;

        target.et_rec_code = null;
        target.tv_skip = null;
        target.tv_next = null;
        target.ivBack = null;
        target.ll_rec_rules_detail = null;
        target.tv_rec_rule_detail = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        skipView.setOnClickListener(null);
        skipView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        rulesView.setOnClickListener(null);
        rulesView = null;
    }
}
