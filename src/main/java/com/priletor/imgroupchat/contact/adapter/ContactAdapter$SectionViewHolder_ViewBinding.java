/*
 * Fills the section header holder's avatar and name fields from its row view when constructed, and
 * nulls them again in unbind so the holder keeps no views once its row is released.
 */
package com.priletor.imgroupchat.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.widget.CustomImageView;
import com.priletor.imgroupchat.R;

/**
 * ButterKnife binding of ContactAdapter.SectionViewHolder's views.
 */
public class ContactAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.SectionViewHolder target;

  @UiThread
  public ContactAdapter$SectionViewHolder_ViewBinding(ContactAdapter.SectionViewHolder target, View source) {
    this.target = target;

    // Both views must exist in the row layout under these ids with these types; the quoted field
    // name only labels the failure when one does not.
    target.mIvSectonAvr = Utils.findRequiredViewAsType(source, R.id.cliv_section_avr, "field 'mIvSectonAvr'", CustomImageView.class);
    target.mTvSectionName = Utils.findRequiredViewAsType(source, R.id.ctv_section_name, "field 'mTvSectionName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.SectionViewHolder target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSectonAvr = null;
    target.mTvSectionName = null;
  }
}
