/*
 * Indexes the two service implementations by interface name, so a provider can be found by its
 * type and not only by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calravo.chuchubang.thirdpart.DownLoadImpl;
import com.calravo.chuchubang.thirdpart.ShareServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$ccbang implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Path and group must match the "/service/download" entry in the service group table, so the
    // same class is reached by either lookup.
    providers.put("com.priletor.basebusiness.download.DownloadService", RouteMeta.build(RouteType.PROVIDER, DownLoadImpl.class, "/service/download", "service", null, -1, -2147483648));
    providers.put("com.priletor.basebusiness.service.ShareService", RouteMeta.build(RouteType.PROVIDER, ShareServiceImpl.class, "/service/share", "service", null, -1, -2147483648));
  }
}
