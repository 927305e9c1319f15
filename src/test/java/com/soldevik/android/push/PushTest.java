package com.soldevik.android.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.search.ui.SearchActivity;
import com.soldevik.android.ui.WebViewActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.soldevik.android.testing.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 4: push registration (UMengManager.init, run by the application) and notification clicks. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBackend.resetHost();
    }

    @Test
    public void registeringStoresTokenAndNotificationClicksOpenTheNamedPage() {
        // A non-empty token shows registration already ran while the application was created,
        // before the test body.
        assertFalse(DeviceTokenStore.getDeviceToken(app).isEmpty());

        PushAgent.getInstance(app).getNotificationClickHandler()
                .handleMessage(app, new UMessage("{\"page\":\"goods.detail\",\"data\":{\"goodsId\":\"7\"}}"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("goodsId"));
        // The page is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a notification that names only a page
        PushAgent.getInstance(app).getNotificationClickHandler()
                .handleMessage(app, new UMessage("{\"page\":\"search.main\"}"));
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a Meizu notification, as its push service delivers it, naming the web page with a URL
        String url = "http://shop.example/act?id=1&from=push";
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.getPackageName())
                .putExtra("content", "zm://navigateTo?json={\"page\":\"public.webview\",\"data\":{\"url\":\"" + url + "\"}}"));
        // The broadcast reaches its receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL arrives whole, query included, though it sits inside the link's own json query
        // parameter.
        assertEquals(url, web.getStringExtra("url"));
    }
}
