/*
 * Maps the group name "microshop" to ARouter$$Group$$microshop, which holds that group's routes;
 * the key must equal the group string those routes carry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$microshop implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The microshop module's one group: the product screens.
    routes.put("microshop", ARouter$$Group$$microshop.class);
  }
}
