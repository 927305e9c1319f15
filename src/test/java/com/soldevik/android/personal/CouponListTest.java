/*
 * Tests the "my coupons" screen reached from the Me tab. The first test saves two coupons through
 * backend calls and registers an http viewer. It then checks the list layout, that tapping a
 * coupon opens its page and logs tt_click, and that tapping a hot goods opens its detail with
 * click_source "9". It also checks long-press delete both in the list and at the backend, and the
 * refusal toast shown when the backend no longer has the coupon. The second test checks that a
 * user with nothing saved sees only the separator and the hot goods, with no status view. Recorded
 * MobclickAgent events are cleared before each test, so the last event read belongs to this test.
 */
package com.soldevik.android.personal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.R;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.personal.ui.CouponListActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → my coupons: the saved coupons, then the hot goods; open, delete; none saved. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest extends MeTab {

    @Before
    public void setUp() {
        MobclickAgent.clearEvents();
    }

    @Test
    public void savedCouponsOpenInTaobaoAndCanBeDeleted() throws Exception {
        String userId = Screens.signInNewUser(base, "13800138001");
        JSONArray hot = Screens.call(base, "CouponList", "userId", userId).getJSONObject("data").getJSONArray("hotData");
        // The goods ids are taken from the backend's hotData rather than fixed in the test; each
        // coupon id is "c" followed by the goods id.
        String first = hot.getJSONObject(0).getString("goodsIds");
        String second = hot.getJSONObject(1).getString("goodsIds");
        // first is saved before second, so second is the newest and should appear at row 0.
        Screens.call(base, "SaveCoupon", "couponId", "c" + first, "goodsId", first, "userId", userId);
        Screens.call(base, "SaveCoupon", "couponId", "c" + second, "goodsId", second, "userId", userId);
        // a browser (the Taobao stand-in's target) to open coupon pages in
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        // Registers an ACTION_VIEW filter for http data, so coupon page intents resolve to an app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);

        CouponListActivity coupons = MeTab.follow(pages, R.id.tv_discount_coupon, CouponListActivity.class);
        assertEquals("我的优惠券", Screens.title(coupons));
        RecyclerView list = coupons.findViewById(R.id.coupon_list_view);
        TestBackend.waitUntil("the coupons", () -> list.getAdapter().getItemCount() > 0);
        // newest saved first, the separator, then the hot goods two per row
        assertEquals(2 + 1 + 6, list.getAdapter().getItemCount());
        assertEquals(hot.getJSONObject(1).getString("stitle"), text(list, 0, R.id.good_title));
        assertEquals(hot.getJSONObject(0).getString("stitle"), text(list, 1, R.id.good_title));
        View hotLeft = MeTab.row(list, 3);
        View hotRight = MeTab.row(list, 4);
        // The same top and different lefts for rows 3 and 4 show that the hot goods are laid out
        // two per row.
        assertEquals(hotLeft.getTop(), hotRight.getTop());
        assertNotEquals(hotLeft.getLeft(), hotRight.getLeft());
        // each hot goods shows its own shop as it scrolls into view, before the shop's icon arrives
        JSONArray hotRows = Screens.call(base, "CouponList", "userId", userId).getJSONObject("data").getJSONArray("hotData");
        for (int i = 0; i < 6; i++) {
            assertEquals(hotRows.getJSONObject(i).getString("shopTitle"), text(list, 3 + i, R.id.good_shop_name).trim());
        }

        // a coupon opens its page and reports tt_click
        Screens.tap(MeTab.row(list, 0));
        Intent taobao = shadowOf(coupons).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals(base + "/page/coupon/" + second, taobao.getDataString());
        // The newest recorded event must be tt_click, carrying the coupon's goods id.
        MobclickAgent.Event click = MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1);
        assertEquals("tt_click", click.id);
        assertEquals(second, click.attributes.get("goods_id"));

        // a hot goods opens its detail page, marked as coming from this list
        JSONObject hotShown = Screens.call(base, "CouponList", "userId", userId).getJSONObject("data").getJSONArray("hotData").getJSONObject(0);
        Screens.tap(MeTab.row(list, 3));
        Intent detail = MeTab.nextStarted(coupons);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hotShown.getString("goodsIds"), detail.getStringExtra("goodsId"));
        assertEquals("9", detail.getStringExtra("click_source"));

        // long press shows the delete mask; delete removes that coupon, here and at the backend
        MeTab.row(list, 1).performLongClick();
        View mask = MeTab.row(list, 1).findViewById(R.id.coupon_mask_layout);
        assertEquals(View.VISIBLE, mask.getVisibility());
        Screens.tap(mask.findViewById(R.id.tv_delete));
        TestBackend.settle();
        // 1 saved coupon + 1 separator + 6 hot goods = 8 rows, and the remaining coupon stays at
        // row 0.
        assertEquals(1 + 1 + 6, list.getAdapter().getItemCount());
        assertEquals(hot.getJSONObject(1).getString("stitle"), text(list, 0, R.id.good_title));
        JSONArray left = Screens.call(base, "CouponList", "userId", userId).getJSONObject("data").getJSONArray("list");
        assertEquals(1, left.size());
        assertEquals("c" + second, left.getJSONObject(0).getString("couponId"));

        // a coupon already gone at the backend: its delete shows the backend's refusal
        Screens.call(base, "DeleteCoupon", "userId", userId, "couponId", "c" + second);
        MeTab.row(list, 0).performLongClick();
        Screens.tap(MeTab.row(list, 0).findViewById(R.id.tv_delete));
        TestBackend.waitUntil("the refusal", () -> "记录不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void nothingSavedShowsOnlyTheHotGoods() throws Exception {
        Screens.signInNewUser(base, "13800138002");
        CouponListActivity coupons = MeTab.follow(pages, R.id.tv_discount_coupon, CouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.coupon_list_view);
        TestBackend.waitUntil("the hot goods", () -> list.getAdapter().getItemCount() > 0);
        // 1 separator + 6 hot goods = 7 rows, and row 0 is the separator showing the hot-recommend
        // string.
        assertEquals(1 + 6, list.getAdapter().getItemCount());
        assertEquals(coupons.getString(R.string.coupon_hot_recommend), ((TextView) MeTab.row(list, 0)).getText().toString());
        assertNull(MeTab.status(coupons));
    }

    /**
     * Expects the given view inside the row at that position to be a TextView and returns its
     * text.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) MeTab.row(list, position).findViewById(id)).getText().toString();
    }
}
