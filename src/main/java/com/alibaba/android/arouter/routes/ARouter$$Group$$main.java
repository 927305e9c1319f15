/*
 * Adds the single route of the main group, pointing "/main/view" at MainActivity; it declares no
 * parameters, so null stands where other groups pass a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soldevik.android.ui.main.MainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/view", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/view", "main", null, -1, -2147483648));
  }
}
