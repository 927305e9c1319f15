/*
 * Registers the public group's one route, sending "/public/webview" to WebViewActivity with a
 * single declared parameter named url, built in an anonymous HashMap subclass's initializer.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soldevik.android.ui.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$public implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/public/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/public/webview", "public", new java.util.HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
