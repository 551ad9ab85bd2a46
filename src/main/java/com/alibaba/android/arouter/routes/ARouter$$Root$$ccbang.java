/*
 * Maps each route group name to the class that fills that group's path table; the router uses it
 * to find a group's routes by name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ccbang implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Every key equals the group argument used in that class's entries and the first segment of
    // their paths.
    routes.put("dialog", ARouter$$Group$$dialog.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("native_customer", ARouter$$Group$$native_customer.class);
    routes.put("network", ARouter$$Group$$network.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
