/*
 * Looks up the contact screen's empty view, title bar, contact list, side letter bar and letter
 * overlay in the given root view and stores them in the activity's fields; unbind clears those
 * fields again so the activity keeps no references to its views afterwards.
 */
package com.priletor.imgroupchat.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.priletor.imgroupchat.R;
import com.priletor.imgroupchat.ui.TemplateTitle;
import com.priletor.imgroupchat.view.SlideBar;

/**
 * ButterKnife binding of ContactActivity's views.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, when the id is missing or the view has
    // another type, so layout ids and field types have to change together.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.imgroupchat_contact_emptyview, "field 'mEmptyView'", EmptyView.class);
    target.mTitleTemplate = Utils.findRequiredViewAsType(source, R.id.imgroupchat_friendship_template_title, "field 'mTitleTemplate'", TemplateTitle.class);
    target.mRvContact = Utils.findRequiredViewAsType(source, R.id.imgroupchat_friendship_list, "field 'mRvContact'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.imgroupchat_friendship_slide_bar, "field 'mSideBar'", SlideBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.imgroupchat_contact_tv_letter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // Calling unbind a second time is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mTitleTemplate = null;
    target.mRvContact = null;
    target.mSideBar = null;
    target.tvLetter = null;
  }
}
