/*
 * Fills a caller-supplied map with the seven activity routes of the personal group, keyed by path
 * and all tagged with the group name "personal". Only the nick and sex editing routes declare a
 * parameter, nickName and currentSex respectively; the other five pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.soldevik.android.personal.ui.CouponListActivity;
import com.soldevik.android.personal.ui.FavoriteListActivity;
import com.soldevik.android.personal.ui.FootTrailListActivity;
import com.soldevik.android.personal.ui.LoginActivity;
import com.soldevik.android.personal.ui.PersonalSetActivity;
import com.soldevik.android.personal.ui.SexOptionActivity;
import com.soldevik.android.personal.ui.UpdateNickActivity;

import java.util.Map;

public class ARouter$$Group$$personal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // For six of the seven entries the map key keeps mixed case while the path stored in RouteMeta
    // is all lowercase, e.g. key "/personal/couponList" against path "/personal/couponlist"; only
    // "/personal/login" matches, so change both strings together when renaming a route.
    atlas.put("/personal/couponList", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/personal/couponlist", "personal", null, -1, -2147483648));
    atlas.put("/personal/favoriteList", RouteMeta.build(RouteType.ACTIVITY, FavoriteListActivity.class, "/personal/favoritelist", "personal", null, -1, -2147483648));
    atlas.put("/personal/footTrailList", RouteMeta.build(RouteType.ACTIVITY, FootTrailListActivity.class, "/personal/foottraillist", "personal", null, -1, -2147483648));
    atlas.put("/personal/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/personal/login", "personal", null, -1, -2147483648));
    atlas.put("/personal/setPage", RouteMeta.build(RouteType.ACTIVITY, PersonalSetActivity.class, "/personal/setpage", "personal", null, -1, -2147483648));
    atlas.put("/personal/updateNick", RouteMeta.build(RouteType.ACTIVITY, UpdateNickActivity.class, "/personal/updatenick", "personal", new java.util.HashMap<String, Integer>(){{put("nickName", 8); }}, -1, -2147483648));
    // Map.put replaces an existing entry, so reusing a key here would drop the earlier route.
    atlas.put("/personal/updateSex", RouteMeta.build(RouteType.ACTIVITY, SexOptionActivity.class, "/personal/updatesex", "personal", new java.util.HashMap<String, Integer>(){{put("currentSex", 8); }}, -1, -2147483648));
  }
}
