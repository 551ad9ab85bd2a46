/*
 * ButterKnife Unbinder for the contact row holder. The constructor looks up four views in source
 * by id and assigns them to the holder's fields, and unbind clears those fields once.
 */
package com.priletor.imgroupchat.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.core.fonts.CustomTextView;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.ui.CircleImageView;

/**
 * ButterKnife binding of ContactAdapter.ItemViewHolder's views.
 */
public class ContactAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the binding as already cleared.
   */
  private ContactAdapter.ItemViewHolder target;

  @UiThread
  public ContactAdapter$ItemViewHolder_ViewBinding(ContactAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mIvAvr = Utils.findRequiredViewAsType(source, R.id.cliv_contact_friend_avr, "field 'mIvAvr'", CircleImageView.class);
    target.mIvRole = Utils.findRequiredViewAsType(source, R.id.iv_contact_friend_role, "field 'mIvRole'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.ctv_contact_friend_name, "field 'mTvName'", CustomTextView.class);
    // Bound as a plain View, so the divider has no type check.
    target.mDivicer = Utils.findRequiredView(source, R.id.divider, "field 'mDivicer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ItemViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the holder.
    this.target = null;

    target.mIvAvr = null;
    target.mIvRole = null;
    target.mTvName = null;
    target.mDivicer = null;
  }
}
