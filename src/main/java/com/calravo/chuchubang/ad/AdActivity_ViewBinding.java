/*
 * ButterKnife binding for AdActivity. The constructor finds the image view and the root ad layout,
 * stores the image in the activity field and gives the layout a debouncing click listener that
 * calls onAdClicked. unbind clears these references, and calling it a second time throws.
 */
package com.calravo.chuchubang.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;
import com.calravo.core.widget.CustomImageView;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View adView;

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the source view, and the error
    // message names the field or method.
    target.img_full_view = Utils.findRequiredViewAsType(source, R.id.img_full_view, "field 'img_full_view'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_ad, "method 'onAdClicked'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_full_view = null;

    // Removing the listener drops the anonymous class that still references the activity through
    // target.
    adView.setOnClickListener(null);
    adView = null;
  }
}
