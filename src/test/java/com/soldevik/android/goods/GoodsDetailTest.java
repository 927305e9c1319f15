/*
 * Drives the goods detail screen in Robolectric against a local test backend that is started
 * before each test and stopped after it. Each test navigates through ARouter to "/goods/detail"
 * and builds a GoodsDetailActivity from the intent that navigation started, then waits until the
 * page's status view stops showing LOADING. From there it checks the shown goods and related
 * goods, that favourite and buy send a signed-out user to LoginActivity, that share starts
 * ShareActivity with a token, and that an unknown id ends in NO_DATA. Both setUp and tearDown
 * clear the user session, so no sign-in carries over from one test to the next.
 */
package com.soldevik.android.goods;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.soldevik.android.R;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.ui.LoginActivity;
import com.soldevik.android.share.ui.ShareActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.view.DataStatusView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 2 and 3: the goods detail as the lists open it, and opening the goods in Taobao. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * Base URL returned by TestBackend.start(); used for sign-in, for direct backend calls and for
     * building the expected coupon page URL.
     */
    private String base;
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        base = TestBackend.start();
        screens = new Screens();
        UserSession.clearUserInfo();
    }

    @After
    public void tearDown() {
        // The opened screens are destroyed first, while the backend is still running.
        screens.destroyAll();
        UserSession.clearUserInfo();
        TestBackend.stop();
    }

    /** A goods tap in the second-level list navigates like this. */
    private GoodsDetailActivity openDetail(String goodsId) throws Exception {
        // Sends the same extras a second-level list tap sends, with click_source "3"; the page is
        // then built from the intent that this navigation started.
        ARouter.getInstance().build("/goods/detail").withString("goodsId", goodsId).withString("click_source", "3").navigation();
        GoodsDetailActivity page = screens.open(GoodsDetailActivity.class, Screens.started());
        // The wait ends when there is no status view or when its state is no longer LOADING, so
        // this method returns for a loaded page and for a NO_DATA page alike;
        // missingGoodsShowsNoData relies on the second case.
        TestBackend.waitUntil("the detail", () -> Screens.status(page.getWindow().getDecorView()) == null
                || Screens.status(page.getWindow().getDecorView()).getCurrentStatus() != DataStatusView.LoadState.LOADING);
        return page;
    }

    private static String text(GoodsDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheGoodsAndItsRelatedGoods() throws Exception {
        GoodsDetailActivity page = openDetail("58001001");
        // The expected texts are the backend's data for goods 58001001; the image pager must hold
        // 3 pages.
        assertEquals("¥99.00", text(page, R.id.tv_goods_price));
        assertEquals("a ¥129.00", text(page, R.id.tv_goods_taobao_price));
        assertEquals("5321人付款", text(page, R.id.tv_goods_volume));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_goods_coupon).getVisibility());
        assertEquals("30元", text(page, R.id.tv_coupon_amount));
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(R.id.vp_goods_images)).getAdapter().getCount());

        RecyclerView related = page.findViewById(R.id.rv_goods_related);
        // The related goods arrive after the detail itself, so they are awaited separately until
        // the adapter holds 5 rows.
        TestBackend.waitUntil("the related goods", () -> related.getAdapter().getItemCount() == 5);
        // A detached RecyclerView has laid out no rows, so it is measured 1080 px wide with
        // unbounded height and laid out at that size; without this step there would be no view
        // holder at position 0 to tap.
        related.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        related.layout(0, 0, 1080, related.getMeasuredHeight());
        Screens.tap(related.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first related row starts another GoodsDetailActivity for that goods,
        // 58001002.
        Intent next = Screens.started();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("58001002", next.getStringExtra("goodsId"));
    }

    @Test
    public void favouriteAsksSignedOutUserToLogInAndSavesForSignedInUser() throws Exception {
        GoodsDetailActivity page = openDetail("58001001");
        // The session was cleared in setUp, so this first tap only starts LoginActivity.
        Screens.tap(page.findViewById(R.id.tv_goods_collect));
        assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());

        // After signing in on the same open page, the same tap saves the goods; the reply is
        // asynchronous, so the test polls for the success toast.
        Screens.signInNewUser(base, "13900139000");
        Screens.tap(page.findViewById(R.id.tv_goods_collect));
        TestBackend.waitUntil("the reply", () -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已收藏", text(page, R.id.tv_goods_collect));
        // The save is also checked at the backend: the goods is the first entry on page 1 of the
        // user's favourites.
        JSONArray saved = Screens.call(base, "FavoritesList", "userId", UserSession.getUserId(), "page", "1")
                .getJSONObject("data").getJSONArray("list");
        assertEquals("58001001", saved.getJSONObject(0).getString("goodsIds"));
    }

    @Test
    public void shareOpensSharePopupWithTaobaoToken() throws Exception {
        GoodsDetailActivity page = openDetail("58001001");
        Screens.tap(page.findViewById(R.id.iv_function));
        // The share popup starts only after a delay, so the test polls with peek, which leaves the
        // intent in place; getNextStartedActivity then takes it.
        TestBackend.waitUntil("the share popup", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String token = share.getStringExtra(ShareActivity.KEY_TAOKOULING);
        // The token must be exactly eleven word characters between two ￥ signs; the token itself
        // is the failure message.
        assertTrue(token, token.matches("￥\\w{11}￥"));
        assertTrue(share.getBooleanExtra(ShareActivity.KEY_SHOW_TAOKOULING, false));
    }

    @Test
    public void buyRecordsTheCouponAndOpensTaobaoAfterLogin() throws Exception {
        // a Taobao client that opens the goods' pages
        ComponentName taobao = new ComponentName("com.taobao.taobao", "com.taobao.Browser");
        // Registers an ACTION_VIEW filter for http data on that activity, so the intent that views
        // the coupon page resolves to an app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(Screens.app().getPackageManager()).addActivityIfNotPresent(taobao);
        shadowOf(Screens.app().getPackageManager()).addIntentFilterForActivity(taobao, filter);

        GoodsDetailActivity page = openDetail("58001001");
        Screens.tap(page.findViewById(R.id.tv_goods_buy));
        assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());
        // While signed out, the page itself has started nothing besides the login screen.
        assertFalse(shadowOf(page).peekNextStartedActivity() != null);

        Screens.signInNewUser(base, "13900139001");
        Screens.tap(page.findViewById(R.id.tv_goods_buy));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // After sign-in, buy views the backend's coupon page for the goods.
        assertEquals(base + "/page/coupon/58001001", open.getDataString());
        // The coupon is recorded asynchronously, so the backend's coupon list is polled; a failing
        // call is rethrown as an AssertionError and fails the test rather than counting as not
        // yet.
        TestBackend.waitUntil("the coupon recorded", () -> {
            try {
                return Screens.call(base, "CouponList", "userId", UserSession.getUserId()).toJSONString().contains("\"couponId\":\"c58001001\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void missingGoodsShowsNoData() throws Exception {
        // Goods id "1" has no data at the backend; openDetail returns once loading has ended, and
        // the status must then be NO_DATA.
        GoodsDetailActivity page = openDetail("1");
        assertEquals(DataStatusView.LoadState.NO_DATA, Screens.status(page.getWindow().getDecorView()).getCurrentStatus());
    }

    @Test
    public void relatedGoodsNamesShowWhileTheirIconsLoad() throws Exception {
        // a first start: no icon is loaded yet
        Glide.tearDown();
        ARouter.getInstance().build("/goods/detail").withString("goodsId", "58001001").withString("click_source", "3").navigation();
        // The activity is driven by hand so the row listener can be attached after create, while
        // the adapter is still empty, and before start and resume load the rows.
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class, Screens.started()).create();
        try {
            RecyclerView related = controller.get().findViewById(R.id.rv_goods_related);
            assertEquals(0, related.getAdapter().getItemCount());
            // each related row's name, as the row is put on screen
            Screens.NamesShown names = new Screens.NamesShown(R.id.tv_name);
            related.addOnChildAttachStateChangeListener(names);
            // visible() attaches the window so that rows are laid out and attached, which fires
            // the listener.
            controller.start().postCreate(null).resume().visible();
            TestBackend.waitUntil("the related goods", () -> related.getAdapter().getItemCount() == 5);
            // Pending work is let run after the 5 rows arrive, so every row that was put on screen
            // has been seen before the check.
            TestBackend.settle();
            assertTrue(names.assertShownAtOnce() > 0);
        } finally {
            // This page was not opened through screens, so it is paused, stopped and destroyed
            // here, also when an assertion has failed.
            controller.pause().stop().destroy();
        }
    }
}
