/*
 * Fills the router's table for the "microshop" group with two activity routes; each RouteMeta
 * repeats its map key as its path and carries the group "microshop", the key
 * ARouter$$Root$$microshop stores this class under.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.priletor.microshop.productdetail.activity.view.ProductDetailActivity;
import com.priletor.microshop.productdetail.activity.view.QrPromoteActivity;

import java.util.Map;

public class ARouter$$Group$$microshop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both screens read their extras themselves: "query" (product detail), track_id/product_id/
    // ad_id (promote QR).
    atlas.put("/microshop/product_detail", RouteMeta.build(RouteType.ACTIVITY, ProductDetailActivity.class, "/microshop/product_detail", "microshop", null, -1, -2147483648));
    // Map keys are the paths, so a second put with the same path would replace the first route.
    atlas.put("/microshop/product_promote_qr", RouteMeta.build(RouteType.ACTIVITY, QrPromoteActivity.class, "/microshop/product_promote_qr", "microshop", null, -1, -2147483648));
  }
}
