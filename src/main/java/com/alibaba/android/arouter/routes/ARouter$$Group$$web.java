/*
 * Adds the activity route "/web/" to the path table it receives, in group "web", with one declared
 * extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.webview.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map types "web_url" with code 8, the same code the dialog route gives its one
    // extra.
    atlas.put("/web/", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/web/", "web", new HashMap<String, Integer>() {{put("web_url", 8); }}, -1, -2147483648));
  }
}
