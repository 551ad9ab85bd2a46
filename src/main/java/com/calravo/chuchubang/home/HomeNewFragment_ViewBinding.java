/*
 * Binds HomeNewFragment's six view fields to views found by id in the given root. unbind clears
 * all of them, so the fragment holds no view references afterwards.
 */
package com.calravo.chuchubang.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priletor.basebusiness.view.emptyview.EmptyView;
import com.calravo.chuchubang.R;
import com.calravo.chuchubang.im.chuchuim.RichImageNumberView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as cleared.
   */
  private HomeNewFragment target;

  @UiThread
  public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
    this.target = target;

    // Each call requires a view of the stated type to exist under that id, and names the field in
    // its error if it does not.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", EmptyView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.mTopbarShopCartNum = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_num, "field 'mTopbarShopCartNum'", RichImageNumberView.class);
    target.rightContainer = Utils.findRequiredViewAsType(source, R.id.right_container, "field 'rightContainer'", LinearLayout.class);
    target.llTopbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'llTopbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewFragment target = this.target;
    // A second unbind throws, because the first one clears the target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.emptyView = null;
    target.searchContainer = null;
    target.mTopbarShopCartNum = null;
    target.rightContainer = null;
    target.llTopbar = null;
  }
}
