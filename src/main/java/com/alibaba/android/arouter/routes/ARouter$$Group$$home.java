/*
 * Puts the single activity route "/home/" into the supplied path table under group "home".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.main.MainActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter map is passed, so no extras are typed; priority is -1 and the last argument
    // equals Integer.MIN_VALUE.
    atlas.put("/home/", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/", "home", null, -1, -2147483648));
  }
}
