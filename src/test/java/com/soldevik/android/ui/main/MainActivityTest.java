/*
 * Tests MainActivity as HomeScreen starts it, for a user who has granted location, agreed to the
 * privacy terms and has the version the server offers. The tab tests tap the tab views and find
 * the fragments by tag; the app-open test compares the device token stored in preferences with the
 * log the backend server recorded, read by reflection; the back test swaps RxJava's computation
 * scheduler for a TestScheduler so the three-second window moves only when the test says so.
 * tearDown resets the Rx plugins so that swap does not reach other tests.
 */
package com.soldevik.android.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.soldevik.android.R;
import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.choice.fragment.ChoiceFragment;
import com.soldevik.android.personal.ui.PersonalMainFragment;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.testing.Screens;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen: tab bar, Home and Me tabs, the app-open log and leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Time on this scheduler moves only through advanceTimeBy; only the back test installs it.
     */
    private final TestScheduler clock = new TestScheduler();
    private HomeScreen screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = new HomeScreen().returningUser().upToDate();
    }

    @After
    public void tearDown() {
        screen.close();
        TestBackend.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void tabsSwitchAndHomeAgainRefreshes() throws Exception {
        MainActivity activity = screen.start();
        // Fragments are found by the tags the activity gives them.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("ChoiceFragment");
        assertTrue(home instanceof ChoiceFragment && home.isVisible());
        assertTrue(activity.findViewById(R.id.choice_view).isSelected());

        Screens.tap(activity.findViewById(R.id.person_view));
        TestBackend.settle();
        Fragment me = activity.getSupportFragmentManager().findFragmentByTag("PersonalMainFragment");
        assertTrue(me instanceof PersonalMainFragment && me.isVisible());
        assertTrue(home.isHidden());
        assertTrue(activity.findViewById(R.id.person_view).isSelected());

        Screens.tap(activity.findViewById(R.id.choice_view));
        TestBackend.settle();
        assertTrue(home.isVisible() && me.isHidden());
        // Home tapped while shown: the current category page reloads
        RefreshCounter refreshes = new RefreshCounter();
        EventBus.getDefault().register(refreshes);
        Screens.tap(activity.findViewById(R.id.choice_view));
        TestBackend.waitUntil("the feed refresh", () -> refreshes.count > 0);
        // Unregistered so the counter gets no events after this test.
        EventBus.getDefault().unregister(refreshes);
    }

    @Test
    public void startReportsAppOpenWithDeviceToken() throws Exception {
        screen.start();
        // Read with an empty default, so an empty token means none was stored.
        String token = RuntimeEnvironment.getApplication()
                .getSharedPreferences(DeviceTokenStore.PREFS_DEVICE_INFO, Context.MODE_PRIVATE)
                .getString(DeviceTokenStore.KEY_DEVICE_TOKEN, "");
        assertFalse(token.isEmpty());
        TestBackend.waitUntil("the app-open log", () -> !userLogs().isEmpty());
        // Index 1 of a log row is the token, in the {userId, token, is_push} layout.
        assertEquals(token, userLogs().get(0)[1]);
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        // Installed before start() so any computation-scheduler timer the activity creates runs on
        // the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainActivity activity = screen.start();

        // The first press only shows the exit toast.
        pressBack(activity);
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // after 3 s the first press is forgotten
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        TestBackend.settle();
        pressBack(activity);
        assertFalse(activity.isFinishing());

        // The second press was at 3 s and this one lands at 5 s, 2 s later and inside the
        // three-second window, so the next press closes the app.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        TestBackend.settle();
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(MainActivity activity) {
        // Both the down and the up event are sent, as a real key press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Counts the feed reloads that came back (the category page posts one per reload). */
    public static class RefreshCounter {
        /**
         * Each RefreshFinishEvent adds one; the test only reads whether it has passed zero.
         */
        int count;

        @Subscribe
        public void onRefreshFinished(RefreshFinishEvent event) {
            count++;
        }
    }

    /** The app-open logs the backend stand-in received: {userId, token, is_push}. */
    @SuppressWarnings("unchecked")
    private static List<String[]> userLogs() {
        try {
            // The running server is read from a private static field and its logs from a private
            // field, neither of which the server exposes.
            Field running = BackendServer.class.getDeclaredField("running");
            running.setAccessible(true);
            Field logs = BackendServer.class.getDeclaredField("userLogs");
            logs.setAccessible(true);
            Object server = running.get(null);
            // The copy is made while holding the server's monitor and returned as a new list, so
            // later appends do not change what the test reads.
            synchronized (server) {
                return new java.util.ArrayList<>((List<String[]>) logs.get(server));
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or access failure fails the test instead of being passed over.
            throw new AssertionError(e);
        }
    }
}
