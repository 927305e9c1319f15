/*
 * Fills a caller-supplied map with the goods group's two activity routes, keyed by path; each
 * RouteMeta holds the target activity, that same path, the group name "goods" and its named
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.second.ui.SecondActivity;

import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is an anonymous HashMap subclass filled in its instance initializer.
    atlas.put("/goods/detail", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/goods/detail", "goods", new java.util.HashMap<String, Integer>(){{put("click_source", 8); put("goodsId", 8); }}, -1, -2147483648));
    atlas.put("/goods/second", RouteMeta.build(RouteType.ACTIVITY, SecondActivity.class, "/goods/second", "goods", new java.util.HashMap<String, Integer>(){{put("leveOneCategoryId", 8); put("secondTitle", 8); put("materialId", 8); }}, -1, -2147483648));
  }
}
