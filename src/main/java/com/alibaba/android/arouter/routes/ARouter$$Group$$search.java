/*
 * Registers the search group's one route, "/search/main" to SearchActivity, declaring the
 * parameters autoSearch and searchStr; of all parameters in these groups, only autoSearch carries
 * the number 0 rather than 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soldevik.android.search.ui.SearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/main", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/search/main", "search", new java.util.HashMap<String, Integer>(){{put("autoSearch", 0); put("searchStr", 8); }}, -1, -2147483648));
  }
}
