package com.soldevik.android.push;

import android.app.Application;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.soldevik.android.MeizuReceiver;
import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.search.ui.SearchActivity;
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
        assertFalse(DeviceTokenStore.getDeviceToken(app).isEmpty());

        PushAgent.getInstance(app).getNotificationClickHandler()
                .handleMessage(app, new UMessage("{\"page\":\"goods.detail\",\"data\":{\"goodsId\":\"7\"}}"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("goodsId"));
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        new MeizuReceiver().onNotificationClicked(app,
                new MzPushMessage("zm://navigateTo?json={\"page\":\"search.main\",\"data\":{\"searchStr\":\"连衣裙\",\"autoSearch\":\"true\"}}"));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra("searchStr"));
        assertTrue(search.getBooleanExtra("autoSearch", false));
    }
}
