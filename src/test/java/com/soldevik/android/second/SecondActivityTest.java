/*
 * Robolectric tests drive the second-level category screen the way the home feed opens it: an
 * ARouter navigation to "/goods/second" carrying either a materialId or a leveOneCategoryId, after
 * which Screens opens the intent the app started. setUp starts a fresh test backend before
 * anything navigates, and tearDown destroys every opened screen and then stops the backend.
 * Replies arrive asynchronously, so each check goes through TestBackend.waitUntil, which idles the
 * main looper until a condition holds. firstPage finds the list fragment at position 0, and
 * volumes reads each goods row's payment count. Together they check tabs, paging, sort orders,
 * navigation, the empty state and names shown while icons load.
 */
package com.soldevik.android.second;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.soldevik.android.R;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.search.ui.SearchActivity;
import com.soldevik.android.second.list.SecondListFragment;
import com.soldevik.android.second.ui.SecondActivity;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.view.DataStatusView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 8, job 1: the second-level category screen as the home feed's entries open it. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /**
     * Every activity opened through Screens.open is recorded here, so tearDown can destroy them
     * all.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // The backend must run before Screens or any navigation: start also points the app's
        // address property and library statics at this test's application.
        TestBackend.start();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        // Screens go before the backend, so each activity's lifecycle ends while its server is
        // still reachable.
        screens.destroyAll();
        TestBackend.stop();
    }

    /** The home feed's broad entry (materialId) and board cell (leveOneCategoryId) navigate like this. */
    private SecondActivity openSecond(String key, String id, String title) throws Exception {
        // A navigation without a context starts from the application, which is why
        // Screens.started() reads the intent from the application's shadow.
        ARouter.getInstance().build("/goods/second").withString(key, id).withString("secondTitle", title).navigation();
        SecondActivity page = screens.open(SecondActivity.class, Screens.started());
        // The list fragments are added only after the category reply arrives, so this waits for at
        // least one fragment.
        TestBackend.waitUntil("the categories", () -> page.getSupportFragmentManager().getFragments().size() > 0);
        return page;
    }

    /**
     * The first page is the SecondListFragment whose "position" argument is 0. An AssertionError
     * means no such fragment was added, for example when the categories never loaded.
     */
    private static SecondListFragment firstPage(SecondActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecondListFragment && f.getArguments().getInt("position") == 0) {
                return (SecondListFragment) f;
            }
        }
        throw new AssertionError("no first page");
    }

    /** The volumes shown on a page, top to bottom (they tell the goods apart). */
    private static List<String> volumes(SecondListFragment list) {
        // The list is laid out at 1080 by 20000 pixels so that every adapter position gets a bound
        // view holder. findViewHolderForAdapterPosition only returns holders for rows that have
        // been laid out.
        RecyclerView rv = list.getView().findViewById(R.id.category_list_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without tv_rush_buy_number are skipped. For example, five goods plus a
            // load-more footer yield five strings.
            TextView volume = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_rush_buy_number);
            if (volume != null) { // not the load-more row
                shown.add(volume.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void broadEntryShowsMaterialTabsPagesSortsAndOpensGoods() throws Exception {
        SecondActivity page = openSecond("materialId", "2", "潮流");
        // The broad entry shows the material tab strip.
        assertEquals(View.VISIBLE, page.findViewById(R.id.guid_view_tab).getVisibility());
        SecondListFragment list = firstPage(page);
        TestBackend.waitUntil("the goods of 潮流穿搭", () -> volumes(list).size() == 5);
        // default order: volume
        assertEquals("15420人付款", volumes(list).get(0));

        // Tapping "newest" reorders the goods, so the wait lasts until the top row changes to 9810
        // and all five rows are back.
        Screens.tap(list.getView().findViewById(R.id.tv_sort_new));
        TestBackend.waitUntil("newest first", () -> volumes(list).size() == 5 && "9810人付款".equals(volumes(list).get(0)));
        Screens.tap(list.getView().findViewById(R.id.tv_sort_price));
        // the newest order also ends with 2890: wait for the price reply (the list shows again)
        TestBackend.waitUntil("cheapest first", () -> list.getView().findViewById(R.id.category_list_view).getVisibility() == View.VISIBLE
                && volumes(list).size() == 5 && "2890人付款".equals(volumes(list).get(4)));

        RecyclerView rv = list.getView().findViewById(R.id.category_list_view);
        // After the price sort this is the cheapest row. Its tap must start GoodsDetailActivity
        // with goodsId 58001007 and click_source "3".
        Screens.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = Screens.started();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("58001007", detail.getStringExtra("goodsId"));
        assertEquals("3", detail.getStringExtra("click_source"));

        // The header's function icon opens search, and the back area finishes the page.
        Screens.tap(page.findViewById(R.id.iv_function));
        assertEquals(SearchActivity.class.getName(), Screens.started().getComponent().getClassName());
        Screens.tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void boardCellPagesTheGoodsOfEachGuideCategory() throws Exception {
        // The board cell passes a first-level category id instead of a materialId.
        SecondActivity page = openSecond("leveOneCategoryId", "101", "连衣裙");
        SecondListFragment list = firstPage(page);
        // 雪纺裙 only: the page asks for its own category
        TestBackend.waitUntil("the goods of 雪纺裙", () -> volumes(list).size() == 2);
        // The order of the two rows is checked exactly, not only their count.
        assertEquals(Arrays.asList("5321人付款", "2210人付款"), volumes(list));
    }

    @Test
    public void noCategoriesShowsNoData() throws Exception {
        // The id 999 is sent without a title. The backend returns no categories for it, so the
        // status overlay must settle on NO_DATA.
        ARouter.getInstance().build("/goods/second").withString("leveOneCategoryId", "999").navigation();
        SecondActivity page = screens.open(SecondActivity.class, Screens.started());
        TestBackend.waitUntil("the reply", () -> Screens.status(page.getWindow().getDecorView()).getCurrentStatus()
                != DataStatusView.LoadState.LOADING);
        assertEquals(DataStatusView.LoadState.NO_DATA, Screens.status(page.getWindow().getDecorView()).getCurrentStatus());
    }

    @Test
    public void goodsNamesShowWhileTheirIconsLoad() throws Exception {
        // a first start: no icon is loaded yet
        Glide.tearDown();
        ARouter.getInstance().build("/goods/second").withString("leveOneCategoryId", "101").withString("secondTitle", "连衣裙").navigation();
        // The activity is only built here, not set up, so the attach listener can be registered
        // before any list fragment is created.
        ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class, Screens.started());
        // each goods row's name, as the row is put on screen
        Screens.NamesShown names = new Screens.NamesShown(R.id.tv_name)
                .onPages(controller.get(), SecondListFragment.class, R.id.category_list_view);
        // This controller is not tracked by screens, so the finally block must destroy it itself.
        try {
            SecondActivity page = controller.setup().get();
            // The wait needs both a list fragment to exist and its first page to show two rows.
            // firstPage would throw before the fragment is added.
            TestBackend.waitUntil("the goods of 雪纺裙", () -> page.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof SecondListFragment) && volumes(firstPage(page)).size() == 2);
            // settle gives the icon loads time to finish, so each name can be compared with the
            // text it showed when its row was attached.
            TestBackend.settle();
            assertTrue(names.assertShownAtOnce() >= 2);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
