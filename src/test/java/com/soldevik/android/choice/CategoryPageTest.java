package com.soldevik.android.choice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soldevik.android.R;
import com.soldevik.android.choice.fragment.ChoiceSubFragment;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.HomeScreen;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A category page of the Home tab: board, sort header, the goods grid and its pages. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {

    private HomeScreen screen;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = new HomeScreen().returningUser().upToDate();
        activity = screen.start();
    }

    @After
    public void tearDown() {
        screen.close();
        TestBackend.stop();
    }

    @Test
    public void featuredPageBoardGridAndPagesToTheTotal() throws Exception {
        RecyclerView list = list(0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // the board of level-one categories first, then the goods in two columns
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        RecyclerView board = list.getChildAt(0).findViewById(R.id.choice_sub_list_board_rv);
        Screens.tap(board.getChildAt(0));
        Intent second = screen.started();
        assertEquals("com.soldevik.android.second.ui.SecondActivity", second.getComponent().getClassName());
        assertEquals("101", second.getStringExtra("leveOneCategoryId"));
        assertEquals("连衣裙", second.getStringExtra("secondTitle"));
        // a tap on the board row itself opens nothing
        Screens.tap(list.getChildAt(0));
        assertNull(screen.started());

        // the featured page has 16 goods, 10 a page: the second page ends it
        assertEquals(10, goodsCount(adapter, 1));
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestBackend.waitUntil("the second page", () -> goodsCount(adapter, 1) == 16);
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestBackend.settle();
        assertEquals(16, goodsCount(adapter, 1));
        View footer = list.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        assertEquals("没有更多了", ((TextView) footer).getText().toString());

        // a goods tap opens its detail
        Screens.tap(row(list, 1));
        Intent detail = screen.started();
        assertEquals("com.soldevik.android.goods.ui.GoodsDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("goodsId").matches("\\d+"));
        assertEquals("3", detail.getStringExtra("click_source"));
    }

    @Test
    public void sortHeaderReordersTheGoods() throws Exception {
        ViewPager pager = homeView().findViewById(R.id.vg_choice_pager);
        pager.setCurrentItem(1);
        TestBackend.settle();
        RecyclerView list = list(1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemViewType(1));
        View header = list.getLayoutManager().findViewByPosition(1);
        // a tap on the header row itself opens nothing
        Screens.tap(header);
        assertNull(screen.started());

        ViewGroup tabs = header.findViewById(R.id.choice_header_tabs);
        TextView byVolume = (TextView) tabs.getChildAt(1);
        assertEquals("1", byVolume.getTag());
        Screens.tap(byVolume);
        TestBackend.settle();
        assertTrue(byVolume.isSelected());
        assertEquals(6, goodsCount(adapter, 2));
        int last = Integer.MAX_VALUE;
        for (int position = 2; position < 2 + 6; position++) {
            TextView sold = row(list, position).findViewById(R.id.tv_sub_rush_buy_number);
            int volume = Integer.parseInt(sold.getText().toString().replaceAll("\\D", ""));
            assertTrue(volume <= last);
            last = volume;
        }
    }

    @Test
    public void outerAndInnerListsScrollAsOne() throws Exception {
        RecyclerView inner = list(0);
        View home = homeView();
        RecyclerView outer = home.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = home.findViewById(R.id.main_refresh);
        View categories = outer.getLayoutManager().findViewByPosition(2);
        int above = categories.getTop();
        assertTrue(above > 0 && refresh.isEnableRefresh());

        // up: the feed scrolls until the category area reaches the top, the goods list takes the rest
        HomeScreen.drag(refresh, refresh.getHeight() - 20, refresh.getHeight() - 20 - above - 200);
        assertEquals(0, categories.getTop());
        int scrolled = inner.computeVerticalScrollOffset();
        assertTrue(scrolled > 0);
        // pull-to-refresh only at the very top
        assertFalse(refresh.isEnableRefresh());

        // down: the goods list goes back towards its top first, the feed stays
        HomeScreen.drag(refresh, 20, 20 + 100);
        assertEquals(0, categories.getTop());
        assertTrue(inner.computeVerticalScrollOffset() < scrolled);
        // then the feed
        HomeScreen.drag(refresh, 20, 20 + above + 300);
        assertFalse(inner.canScrollVertically(-1));
        assertFalse(outer.canScrollVertically(-1));
        TestBackend.waitUntil("pull-to-refresh back on", refresh::isEnableRefresh);
    }

    @Test
    public void goodsNamesShowWhileTheirIconsLoad() throws Exception {
        list(0);
        // each goods row's name on the pages made from here on, as the row is put on screen
        Screens.NamesShown names = new Screens.NamesShown(R.id.riv_sub_name)
                .onPages(activity, ChoiceSubFragment.class, R.id.rv_choice_sub_list_recyclerview);
        // as on a first start, no icon is loaded yet
        Glide.tearDown();
        ViewPager pager = homeView().findViewById(R.id.vg_choice_pager);
        pager.setCurrentItem(3);
        list(3);
        TestBackend.settle();
        assertTrue(names.assertShownAtOnce() > 0);
    }

    private View homeView() {
        return activity.getSupportFragmentManager().findFragmentByTag("ChoiceFragment").getView();
    }

    /** The goods list of the category page at this pager position, once its first page is shown. */
    private RecyclerView list(int position) throws InterruptedException {
        ChoiceSubFragment[] page = new ChoiceSubFragment[1];
        TestBackend.waitUntil("category page " + position, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChoiceSubFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                    page[0] = (ChoiceSubFragment) f;
                    RecyclerView list = f.getView().findViewById(R.id.rv_choice_sub_list_recyclerview);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 3;
                }
            }
            return false;
        });
        TestBackend.settle();
        return page[0].getView().findViewById(R.id.rv_choice_sub_list_recyclerview);
    }

    /** Goods rows: all rows but the head rows and the load-more footer. */
    private static int goodsCount(RecyclerView.Adapter adapter, int headRows) {
        return adapter.getItemCount() - headRows - 1;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        TestBackend.settle();
        return list.getLayoutManager().findViewByPosition(position);
    }
}
