/*
 * Robolectric tests of the Home tab feed. Each runs against TestBackend as a returning, up-to-date
 * user through HomeScreen, and the backend is stopped after each test. The tests wait for the
 * feed's three rows, tap its parts and check the intent each starts. They also drag to pull down
 * and count RefreshFinishEvents, start with the backend down to reach the no-content state and its
 * tap to reload, and feed ChoiceParser a banner list with no usable entry.
 */
package com.soldevik.android.choice;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.base.BaseFragment;
import com.soldevik.android.choice.api.ChoiceParser;
import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.personal.event.LoginEvent;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.HomeScreen;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.testing.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Home tab's feed: banner, the five entries, the category tabs, search, login banner, refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private HomeScreen screen;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = new HomeScreen().returningUser().upToDate();
        // Kept for resolving string resources in assertions.
        app = screen.app;
    }

    @After
    public void tearDown() {
        screen.close();
        TestBackend.stop();
    }

    @Test
    public void feedShowsAndItsPartsOpenTheirPages() throws Exception {
        MainActivity activity = screen.start();
        View home = homeView(activity);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        // The feed must hold exactly three rows before any tap is made.
        TestBackend.waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        TestBackend.settle();

        // banner: a tap opens its page
        RecyclerView banner = (RecyclerView) ((ViewGroup) home.findViewById(R.id.rv_banner)).getChildAt(0);
        Screens.tap(banner.getChildAt(0));
        Intent page = screen.started();
        assertEquals("com.soldevik.android.ui.WebViewActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("/page/banner/"));

        // the five entries: the first opens its second-level page
        RecyclerView entries = home.findViewById(R.id.rv_choice_board);
        assertEquals(5, entries.getAdapter().getItemCount());
        Screens.tap(entries.getChildAt(0));
        Intent second = screen.started();
        assertEquals("com.soldevik.android.second.ui.SecondActivity", second.getComponent().getClassName());
        // The first entry's page is identified by materialId 1 and titled with the good-thing
        // string resource.
        assertEquals("1", second.getStringExtra("materialId"));
        assertEquals(app.getString(R.string.choice_model_good_thing), second.getStringExtra("secondTitle"));

        // the category tabs over the pager, one per top category
        ViewPager pager = home.findViewById(R.id.vg_choice_pager);
        // The tab strip's first child is the row of tab views, and its count must match the
        // pager's page count.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.st_choice_tab)).getChildAt(0);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(7, tabs.getChildCount());
        assertEquals("精选", ((TextView) tabs.getChildAt(0)).getText().toString());

        Screens.tap(home.findViewById(R.id.search_layout));
        assertEquals("com.soldevik.android.search.ui.SearchActivity",
                screen.started().getComponent().getClassName());

        View login = home.findViewById(R.id.choice_taobao_login_layout);
        Screens.tap(login);
        assertEquals("com.soldevik.android.personal.ui.LoginActivity",
                screen.started().getComponent().getClassName());
        // The check comes right after the post, so the login banner must already be hidden when
        // post returns.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.GONE, login.getVisibility());
    }

    @Test
    public void pullDownReloadsTheCurrentPage() throws Exception {
        MainActivity activity = screen.start();
        View home = homeView(activity);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        TestBackend.waitUntil("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 3);
        TestBackend.settle();

        // Registered only around the drag, so reloads from other steps are not counted.
        RefreshCounter refreshes = new RefreshCounter();
        EventBus.getDefault().register(refreshes);
        View refreshLayout = home.findViewById(R.id.main_refresh);
        // A downward drag of 380 px on the refresh layout, from y 20 to y 400.
        HomeScreen.drag(refreshLayout, 20, 400);
        TestBackend.waitUntil("the page reload", () -> refreshes.count > 0);
        EventBus.getDefault().unregister(refreshes);
    }

    @Test
    public void noFeedShowsNoContentAndTapReloads() throws Exception {
        // Stopped before start, so the first load fails and the status view has to reach
        // NO_CONTENT.
        TestBackend.stop();
        MainActivity activity = screen.start();
        BaseFragment home = (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag("ChoiceFragment");
        TestBackend.waitUntil("no content", () -> home.getStatusView().getVisibility() == View.VISIBLE
                && home.getStatusView().getCurrentStatus() == DataStatusView.LoadState.NO_CONTENT);

        // Restarted before the tap, so the reload that the tap triggers succeeds and the status
        // view turns GONE.
        TestBackend.start();
        Screens.tap(home.getStatusView());
        RecyclerView feed = home.getView().findViewById(R.id.recyclerview);
        TestBackend.waitUntil("the feed", () -> feed.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, home.getStatusView().getVisibility());
    }

    @Test
    public void bannerListWithNoValidEntryGivesNoBannerRow() {
        // The focus entries are a number and a string rather than banner objects, and topCategory
        // is empty.
        List<ChoiceItem> items = ChoiceParser.parseChoiceItems("{\"data\":{\"focus\":[1,\"x\"],\"topCategory\":[]}}");
        // only the five entries: a banner row without banners could not be drawn
        assertEquals(1, items.size());
        // Type 2 is the row of the five entries.
        assertEquals(2, items.get(0).getType());
    }

    /** Counts the page reloads that came back. */
    public static class RefreshCounter {
        int count;

        @Subscribe
        public void onRefreshFinished(RefreshFinishEvent event) {
            count++;
        }
    }

    /**
     * The Home tab fragment is looked up by its tag, ChoiceFragment, and its root view holds every
     * part the tests touch.
     */
    private static View homeView(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ChoiceFragment").getView();
    }
}
