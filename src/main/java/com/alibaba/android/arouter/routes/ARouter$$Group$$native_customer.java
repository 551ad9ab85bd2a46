/*
 * Registers one activity route, "/native_customer/", in the path table it receives, filed under
 * group "native_customer".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.im.chuchuim.ChuChuBangChatActivity;

import java.util.Map;

public class ARouter$$Group$$native_customer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string must match the root table's key "native_customer", or lookups through the
    // root table would not reach this class.
    atlas.put("/native_customer/", RouteMeta.build(RouteType.ACTIVITY, ChuChuBangChatActivity.class, "/native_customer/", "native_customer", null, -1, -2147483648));
  }
}
