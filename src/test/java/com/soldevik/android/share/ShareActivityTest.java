/*
 * Robolectric tests start ShareActivity through ShareLauncher from a plain host Activity, then
 * build the intent the launcher started into a real activity. launch takes that intent from the
 * host's shadow, checks that it targets ShareActivity, sets it up and records its controller.
 * tearDown then pauses, stops and destroys the host and each popup in the order they were opened.
 * The tests check the WeChat share toast, whether the taobao button shows according to
 * setShowTaokouling, copying the token to the clipboard, and that share buttons do nothing without
 * a SharePlain.
 */
package com.soldevik.android.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldevik.android.R;
import com.soldevik.android.share.model.ShareLauncher;
import com.soldevik.android.share.model.SharePlain;
import com.soldevik.android.share.ui.ShareActivity;
import com.soldevik.android.testing.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 2: the share popup, started through ShareLauncher as the "me" page does. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Controllers are kept in opening order, with the host added first in each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The launcher starts from the host, so the intent is read from the host's shadow rather than
     * the application's.
     */
    private ShareActivity launch(Activity host, ShareLauncher launcher) {
        launcher.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the popup through create, start and resume, so its views have sizes and
        // Screens.tap accepts them.
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void sharesToWeChatAndCopiesTaobaoTokenWhenAsked() {
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        opened.add(hostController);
        Activity host = hostController.get();
        SharePlain plain = new SharePlain();
        plain.setTitle("好物推荐");
        plain.setCircleTitle("好物推荐给你");
        plain.setDescription("每天都有新优惠");
        plain.setUrl("https://m.shop.example/share/app");
        plain.setImageUrl("https://m.shop.example/img/share_logo.png");

        ShareActivity share = launch(host, ShareLauncher.getInstance(host).setShowTaokouling(false).setSharePlain(plain));
        // With setShowTaokouling(false) the taobao button is GONE.
        assertEquals(View.GONE, share.findViewById(R.id.share_taobao).getVisibility());
        Screens.tap(share.findViewById(R.id.share_wechat));
        // A WeChat share shows the success toast and closes the popup.
        assertEquals(share.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());

        // A second popup is started from the same host, this time with a token and the taobao
        // button shown.
        share = launch(host, ShareLauncher.getInstance(host).setTaokouling("￥AbC123xyz￥").setShowTaokouling(true));
        View taobao = share.findViewById(R.id.share_taobao);
        assertEquals(View.VISIBLE, taobao.getVisibility());
        Screens.tap(taobao);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the exact token text on the system clipboard as the first clip item.
        assertEquals("￥AbC123xyz￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(share.getString(R.string.share_copy_success), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void withOnlyATaobaoTokenTheShareButtonsShareNothing() {
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        opened.add(hostController);
        Activity host = hostController.get();

        ShareActivity share = launch(host, ShareLauncher.getInstance(host).setSharePlain(null)
                .setTaokouling("￥XyZ789abc￥").setShowTaokouling(true));
        Screens.tap(share.findViewById(R.id.share_wechat));
        Screens.tap(share.findViewById(R.id.share_qq));
        // With no SharePlain, tapping WeChat and QQ shows no toast and leaves the popup open.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(share.isFinishing());

        // The taobao button still copies the token and closes the popup.
        Screens.tap(share.findViewById(R.id.share_taobao));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥XyZ789abc￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(share.isFinishing());
    }
}
