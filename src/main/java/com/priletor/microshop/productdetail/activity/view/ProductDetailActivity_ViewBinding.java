/*
 * Binds the activity's six view fields to views found by id under the source view, and clears them
 * again. The constructor fails in Utils.findRequiredViewAsType when a required view is missing or
 * has another type. unbind sets every field and the target to null, so the activity no longer
 * holds these views.
 */
package com.priletor.microshop.productdetail.activity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.basebusiness.view.CustomViewPager;
import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.microshop.R;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;

public class ProductDetailActivity_ViewBinding implements Unbinder {
    private ProductDetailActivity target;

    @UiThread
    public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
        // The target is kept so that unbind clears the same activity's fields.
        this.target = target;

        // The string names the field in the error raised when the id is missing or has the wrong
        // type.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backBtn'", ImageView.class);
        target.topBarShareBtn = Utils.findRequiredViewAsType(source, R.id.top_bar_share, "field 'topBarShareBtn'", ImageView.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", CustomTextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailActivity t = this.target;
        // A second unbind throws because the first one cleared target.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Afterwards the activity's code that uses these fields would hit null, so unbind belongs
        // at the end of the view's life.
        t.magicIndicator = null;
        t.mViewpager = null;
        t.backBtn = null;
        t.topBarShareBtn = null;
        t.tvMessageCount = null;
        t.mEmptyView = null;
    }
}
