/*
 * Registers two provider routes, "/service/download" and "/service/share", into the path table;
 * both use RouteType.PROVIDER, so their targets are service implementations, not activities.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.thirdpart.DownLoadImpl;
import com.calravo.chuchubang.thirdpart.ShareServiceImpl;

import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These two paths must stay the same as those in the providers table, which lists the same
    // classes keyed by interface name.
    atlas.put("/service/download", RouteMeta.build(RouteType.PROVIDER, DownLoadImpl.class, "/service/download", "service", null, -1, -2147483648));
    atlas.put("/service/share", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/service/share", "service", null, -1, -2147483648));
  }
}
