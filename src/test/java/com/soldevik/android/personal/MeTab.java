package com.soldevik.android.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldevik.android.R;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.view.DataStatusView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of the main screen as the list tests use it: the backend stand-in and the screens of a test,
 * the screens its entries open, their rows.
 */
abstract class MeTab {

    String base;
    Screens pages;

    @Before
    public void startBackend() throws Exception {
        base = TestBackend.start();
        pages = new Screens();
    }

    @After
    public void stopBackend() {
        pages.destroyAll();
        TestBackend.stop();
    }

    /** Opens the main screen, switches to the Me tab, taps an entry and opens the screen it started. */
    static <T extends Activity> T follow(Screens pages, int entryId, Class<T> screen) throws InterruptedException {
        MainActivity main = pages.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.tap(main.findViewById(R.id.person_view));
        TestBackend.settle();
        shadowOf(main).clearNextStartedActivities();
        Screens.tap(main.findViewById(entryId));
        return pages.open(screen, nextStarted(main));
    }

    /** The activity started last from this screen, or from the application (as ARouter does). */
    static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at this position of a list, scrolled into view and laid out as on screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not shown", holder);
        return holder.itemView;
    }

    /** The state of the screen's load-status overlay, or null when it is not shown. */
    static DataStatusView.LoadState status(Activity activity) {
        DataStatusView overlay = Screens.status(activity.getWindow().getDecorView());
        return overlay == null ? null : overlay.getCurrentStatus();
    }
}
