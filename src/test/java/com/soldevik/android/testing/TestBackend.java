package com.soldevik.android.testing;

import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.FileProvider;

import com.soldevik.android.network.BackendAddress;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for a test, points the app at it, and waits for the app's background work. */
public final class TestBackend {

    private TestBackend() {
    }

    /** A fresh stand-in on a free port; the app's HTTP traffic goes to it. */
    public static String start() throws Exception {
        resetHost();
        String base = BackendServer.start(0);
        System.setProperty(BackendAddress.PROPERTY, base);
        return base;
    }

    /**
     * Library statics outlive Robolectric's application of each test: ARouter's context, FileProvider's
     * folders and JobIntentService's enqueuers (with its JobScheduler) stay those of the first application
     * made in this JVM. Point them at, or let them be rebuilt for, this test's application.
     */
    public static void resetHost() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        clear(FileProvider.class, "sCache");
        clear(JobIntentService.class, "sClassWorkEnqueuer");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    public static void stop() {
        BackendServer.stop();
        System.clearProperty(BackendAddress.PROPERTY);
    }

    /** Runs the main looper until the condition holds (RxJava replies arrive from other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending background replies arrive and runs the main looper for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
