package com.soldevik.android;

import android.content.Intent;
import android.os.Looper;

import com.soldevik.android.app.ActivityStack;
import com.soldevik.android.ui.FirstActivity;
import com.soldevik.android.ui.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the application's onCreate chain, then the splash that opens the main screen after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void splashOpensMainScreenAfterTwoSeconds() {
        // the splash's timer runs on the computation scheduler: drive it by hand
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // MApplication.onCreate registered the lifecycle tracker, which fed the activity stack
        assertSame(splash, ActivityStack.getInstance().getTopActivity());

        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
