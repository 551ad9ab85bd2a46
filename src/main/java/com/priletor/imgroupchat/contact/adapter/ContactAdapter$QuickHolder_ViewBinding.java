/*
 * ButterKnife Unbinder for the quick holder, binding its one CustomTextView field and clearing it
 * on unbind.
 */
package com.priletor.imgroupchat.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.core.fonts.CustomTextView;
import com.priletor.imgroupchat.R;

/**
 * ButterKnife binding of ContactAdapter.QuickHolder's view.
 */
public class ContactAdapter$QuickHolder_ViewBinding implements Unbinder {
  private ContactAdapter.QuickHolder target;

  @UiThread
  public ContactAdapter$QuickHolder_ViewBinding(ContactAdapter.QuickHolder target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks ctv_quick_name or that view is not a CustomTextView.
    target.mTvQuickName = Utils.findRequiredViewAsType(source, R.id.ctv_quick_name, "field 'mTvQuickName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.QuickHolder target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuickName = null;
  }
}
