/*
 * Adds one activity route, "/dialog/offline/activity", to the path table it is given, in group
 * "dialog", and declares the one named extra the route takes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.im.widget.dialog.DialogActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$dialog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path argument, and "dialog" matches the name the root table maps to this
    // class; the parameter map types the "im_dialog_tips" extra with code 8.
    atlas.put("/dialog/offline/activity", RouteMeta.build(RouteType.ACTIVITY, DialogActivity.class, "/dialog/offline/activity", "dialog", new HashMap<String, Integer>() {{put("im_dialog_tips", 8); }}, -1, -2147483648));
  }
}
