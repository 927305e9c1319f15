package com.soldevik.android.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The screens a test opens, as the app starts them; all destroyed at the end of the test. */
final class Pages {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * ARouter keeps the application it was first initialised with (a static), while Robolectric
     * makes a new one per test: point it at this test's application, so that context-less
     * navigation starts activities where the test can see them.
     */
    Pages() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The activity the intent starts, created, started and resumed. */
    <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(cls.getSimpleName() + " was not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Pages stay subscribed to EventBus until destroyed. */
    void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
