/*
 * Finds the fragment's six views in the inflated layout, assigns them to its package-visible
 * fields, and clears them again on unbind. findRequiredViewAsType throws when an id is missing or
 * has a different view type. A layout change that drops or retypes one of these views therefore
 * fails at bind time rather than at first use.
 */
package com.calravo.chuchubang.im.messagecenter.fragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.chuchubang.R;

/**
 * ButterKnife binding of MessageCenterFragment's views.
 */
public class MessageCenterFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which also marks the bindings as cleared.
   */
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.message_center_tabs, "field 'tabs'", LinearLayout.class);
    target.tabFirst = Utils.findRequiredViewAsType(source, R.id.message_center_tab_first, "field 'tabFirst'", TextView.class);
    target.tabSecond = Utils.findRequiredViewAsType(source, R.id.message_center_tab_second, "field 'tabSecond'", TextView.class);
    target.groupChatEntry = Utils.findRequiredViewAsType(source, R.id.message_center_group_chat, "field 'groupChatEntry'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_center_viewpager, "field 'viewPager'", ViewPager.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.message_center_error, "field 'errorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected while the fragment
    // instance lives on.
    target.tabs = null;
    target.tabFirst = null;
    target.tabSecond = null;
    target.groupChatEntry = null;
    target.viewPager = null;
    target.errorView = null;
  }
}
