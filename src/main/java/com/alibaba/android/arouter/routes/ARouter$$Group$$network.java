/*
 * Adds the activity route "/network/diagnose" to the given path table, under group "network", with
 * no typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.networkdiagnose.NetworkDiagnoseActivity;

import java.util.Map;

public class ARouter$$Group$$network implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path's first segment, "network", equals the group argument and the root table's key for
    // this class.
    atlas.put("/network/diagnose", RouteMeta.build(RouteType.ACTIVITY, NetworkDiagnoseActivity.class, "/network/diagnose", "network", null, -1, -2147483648));
  }
}
