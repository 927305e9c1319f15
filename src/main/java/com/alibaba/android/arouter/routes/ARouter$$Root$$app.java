/*
 * Maps each group name to the class whose loadInto registers that group's routes; the five names
 * here match the group string each of those classes stores in its RouteMeta entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("goods", ARouter$$Group$$goods.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("personal", ARouter$$Group$$personal.class);
    routes.put("public", ARouter$$Group$$public.class);
    routes.put("search", ARouter$$Group$$search.class);
  }
}
