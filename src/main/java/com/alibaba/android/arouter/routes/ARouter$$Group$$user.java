/*
 * Registers four activity routes of group "user" in the path table: the login screen, phone login,
 * and two recommender screens. Keys are matched as whole strings, so "/user/login" and
 * "/user/login/phone" are separate entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calravo.chuchubang.account.activity.ConfirmRecPersonActivity;
import com.calravo.chuchubang.account.activity.LoginActivity;
import com.calravo.chuchubang.account.activity.PhoneLoginActivity;
import com.calravo.chuchubang.account.activity.UpdateRecPersonActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key repeats its path argument; with Map.put, a second entry under an existing key would
    // replace the first, and all four keys here differ.
    atlas.put("/user/edit_recommend", RouteMeta.build(RouteType.ACTIVITY, UpdateRecPersonActivity.class, "/user/edit_recommend", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, -2147483648));
    atlas.put("/user/login/phone", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/user/login/phone", "user", null, -1, -2147483648));
    atlas.put("/user/recommend", RouteMeta.build(RouteType.ACTIVITY, ConfirmRecPersonActivity.class, "/user/recommend", "user", null, -1, -2147483648));
  }
}
