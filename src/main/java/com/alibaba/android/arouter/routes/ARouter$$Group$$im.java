/*
 * Fills the router's table for the "im" group with one activity route, "/im/contact" to
 * ContactActivity; the group string "im" must equal the key ARouter$$Root$$imgroupchat stores this
 * class under.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.priletor.imgroupchat.contact.view.ContactActivity;

import java.util.Map;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The contact list reads its extras itself: "transmit" (forward mode).
    atlas.put("/im/contact", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/im/contact", "im", null, -1, -2147483648));
  }
}
