/*
 * Drives the web page screen under Robolectric: setUp navigates to it through its ARouter path,
 * turns the started Intent into a live activity and keeps its WebView, and each test then calls
 * the app's WebViewClient and WebChromeClient callbacks by hand in the order a loading page would.
 * Results are read back from shadows: the next started Intent, activities started for a result,
 * the latest dialog, and the DataStatusView the screen lays over its window. Permission and picker
 * prompts are answered by handing a result Intent back through ShadowActivity.receiveResult, after
 * skipping any other activity the screen started. Every test needs the TestBackend serving the
 * page, and tearDown destroys the activity before the backend stops.
 */
package com.soldevik.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.app.DeviceInfo;
import com.soldevik.android.goods.ui.GoodsDetailActivity;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.personal.ui.LoginActivity;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.testing.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10, job 1: the web page screen (/public/webview). The WebView does not render under Robolectric:
 * the tests play what a page would do through the app's WebViewClient and WebChromeClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Extra keys of the platform's permission-request Intent: the helpers read the asked
     * permission names from the first and put the faked grant codes under the second.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private Application app;
    private String pageUrl;
    /**
     * Built in setUp and destroyed in tearDown; page and webView are this activity and its
     * WebView, shared by every test and helper.
     */
    private ActivityController<WebViewActivity> controller;
    private WebViewActivity page;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // The page path is appended to the base that TestBackend.start returns, and every load and
        // history check below compares against this exact string.
        pageUrl = TestBackend.start() + "/page/banner/0";
        app = RuntimeEnvironment.getApplication();
        // Each test begins logged out, which is what sends the linkToApp test through the login
        // page first.
        LoginUtil.logoutTaobao();

        ARouter.getInstance().build("/public/webview").withString("url", pageUrl).navigation();
        // Context-less navigation starts from the application, so the Intent is taken from the
        // application's shadow; the assertion also checks that the route resolves to
        // WebViewActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, so the page load has already
        // been requested when a test begins.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        page = controller.get();
        webView = page.getWebView();
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the backend stops.
        controller.pause().stop().destroy();
        TestBackend.stop();
    }

    private WebViewClient client() {
        // The client the activity installed on its WebView; tests call its callbacks themselves
        // because nothing renders.
        return shadowOf(webView).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(webView).getWebChromeClient();
    }

    /** An app on the device that handles the action (for VIEW: https links). */
    private void installHandler(String action) throws Exception {
        // The component name is built from the action, e.g. android.intent.action.VIEW gives
        // com.example.handler.android_intent_action_VIEW, so each action gets its own handler; for
        // VIEW the filter only matches https data.
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler." + action.replace('.', '_'));
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_VIEW.equals(action)) {
            filter.addDataScheme("https");
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /**
     * Looks only at the decor view's direct children and returns null when no DataStatusView is
     * there, which the tests read as the overlay having been removed.
     */
    private static DataStatusView statusView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof DataStatusView) {
                return (DataStatusView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static String link(String scheme, String json) throws Exception {
        return "zm://" + scheme + "?json=" + URLEncoder.encode(json, "UTF-8");
    }

    @Test
    public void loadsPageWithAppUserAgentShowsTitleOpensNativePageAndGoesBack() throws Exception {
        // setUp's navigation loaded the given url straight into the WebView.
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        // The screen appends a ZM/100 marker and the device id to the WebView's own user agent.
        assertTrue(webView.getSettings().getUserAgentString().contains(" ZM/100 IMEI/" + DeviceInfo.getInstance().deviceId));

        // A page title received from the page becomes the screen's title text.
        chrome().onReceivedTitle(webView, "春季上新");
        assertEquals("春季上新", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        // True means the WebView does not load the zm link itself; the screen opens the native
        // page named in the JSON and passes its data, here goodsId 7, as an extra.
        assertTrue(client().shouldOverrideUrlLoading(webView, link("navigateTo", "{\"page\":\"goods.detail\",\"data\":{\"goodsId\":\"7\"}}")));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("goodsId"));

        Screens.tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkToAppOpensTaobaoAfterLoginAndOtherPagesByUrl() throws Exception {
        // Without a VIEW handler for https the outside-link Intent would resolve to nothing.
        installHandler(Intent.ACTION_VIEW);
        String item = "https://item.taobao.example/item.htm?id=7";
        // The taobao page's url comes from the data object of the link's JSON.
        assertTrue(client().shouldOverrideUrlLoading(webView, link("linkToApp", "{\"page\":\"taobao\",\"data\":{\"url\":\"" + item + "\"}}")));
        // not logged in: the login page first, Taobao only once the login succeeded
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The login page was started from the application, and the activity itself has started
        // nothing yet.
        assertNull(shadowOf(page).getNextStartedActivity());
        // The login result reaches the screen through EventBus, and only then does the held link
        // open.
        EventBus.getDefault().post(new LoginSuccessEvent());
        Intent taobao = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals(item, taobao.getDataString());

        String other = "https://m.shop.example/activity/1.html";
        // A link whose page value is browser is opened with a VIEW Intent for its url, with no
        // login step before it.
        client().shouldOverrideUrlLoading(webView, link("linkToApp", "{\"page\":\"browser\",\"data\":{\"url\":\"" + other + "\"}}"));
        assertEquals(other, shadowOf(page).getNextStartedActivity().getDataString());
    }

    /** The user answers the next permission dialog the screen opened: grants what it asks for. */
    private String[] grantNextPermissionDialog() {
        // Skips every other activity started for a result until the platform's permission request;
        // a request has to be pending, since the loop stops only when it finds one.
        ShadowActivity.IntentForResult dialog;
        do {
            dialog = shadowOf(page).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction()));
        String[] asked = dialog.intent.getStringArrayExtra(PERMISSION_NAMES);
        // Granting in the application's shadow as well makes later permission checks pass, so a
        // later tap of the input opens no new dialog.
        shadowOf(app).grantPermissions(asked);
        // A new int array holds only zeros, and 0 is PERMISSION_GRANTED, so every asked permission
        // comes back granted.
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, new int[asked.length]);
        shadowOf(page).receiveResult(dialog.intent, Activity.RESULT_OK, answer);
        return asked;
    }

    /** The user denies what the next permission dialog the screen opened asks for. */
    private void denyNextPermissionDialog() {
        ShadowActivity.IntentForResult dialog;
        do {
            dialog = shadowOf(page).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction()));
        String[] asked = dialog.intent.getStringArrayExtra(PERMISSION_NAMES);
        // Every asked permission comes back as PERMISSION_DENIED, and nothing is granted in the
        // shadow, so a later check fails again.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, denied);
        shadowOf(page).receiveResult(dialog.intent, Activity.RESULT_OK, answer);
    }

    /** The next picker the screen opened, past anything else it started. */
    private ShadowActivity.IntentForResult nextPicker() {
        ShadowActivity.IntentForResult picker;
        do {
            // Unlike the permission helpers, this loop stops with null when the screen started
            // nothing more.
            picker = shadowOf(page).getNextStartedActivityForResult();
        } while (picker != null && !Intent.ACTION_CHOOSER.equals(picker.intent.getAction()));
        return picker;
    }

    /** A page's image file input is tapped; what it gets back lands in chosen. */
    private void tapImageInput(List<Uri[]> chosen) {
        // chosen::add records each value the screen hands back, so chosen.get(n) is the answer to
        // the n-th tap.
        chrome().onShowFileChooser(webView, chosen::add, Screens.fileInput("image/*"));
    }

    @Test
    public void fileInputWithEmptyAcceptTypeAsksPermissionsOpensPickerAndHandsBackTheFile() throws Exception {
        // The picker is sent as an ACTION_CHOOSER Intent, which needs a handler to resolve.
        installHandler(Intent.ACTION_CHOOSER);
        final Uri[][] chosen = new Uri[1][];
        chrome().onShowFileChooser(webView, value -> chosen[0] = value, Screens.fileInput(""));

        // The camera is asked for alone in a first request, then storage in a second.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, grantNextPermissionDialog());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, grantNextPermissionDialog()[0]);

        ShadowActivity.IntentForResult picker;
        do { // past the screen's own start
            picker = shadowOf(page).getNextStartedActivityForResult();
        } while (picker != null && !Intent.ACTION_CHOOSER.equals(picker.intent.getAction()));
        // The picker is started for a result with request code 10; the same code is checked again
        // after a cancel in the next test.
        assertEquals(10, picker.requestCode);
        // The chooser wraps the actual pick Intent, and an input with no accept type still picks
        // images.
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri photo = Uri.parse("content://media/external/images/media/12");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The Uri from the result data comes back as a one-element array.
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }

    @Test
    public void fileInputIsAnsweredWhenTheCameraIsDeniedAndPicksAgainRightAfterACancel() throws Exception {
        installHandler(Intent.ACTION_CHOOSER);
        List<Uri[]> chosen = new ArrayList<>();
        tapImageInput(chosen);
        // A denied camera still answers the page's callback, with null, so the input is not left
        // waiting.
        denyNextPermissionDialog();
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));

        // tapped again: allowed this time, the picker opens and the user backs out of it
        tapImageInput(chosen);
        // Camera first, then storage, both granted in the shadow as well.
        grantNextPermissionDialog();
        grantNextPermissionDialog();
        // A cancelled pick comes back as an empty array rather than null.
        shadowOf(page).receiveResult(nextPicker().intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Uri[]{}, chosen.get(1));

        // and taps the input once more at once: the picker opens again and hands back the photo
        tapImageInput(chosen);
        // The permissions granted above hold, so no dialog is answered here; idling runs the work
        // the screen posted before the picker is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = nextPicker();
        assertEquals(10, picker.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/13");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen.get(2));
    }

    @Test
    public void pageGetsTheLocationOnlyIfTheUserAllowsAndRunsNoInsecureScript() {
        // The screen sets the WebView's mixed content mode to compatibility mode.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        String origin = "https://m.shop.example/";
        List<Boolean> answers = new ArrayList<>();
        // Checks that the answer is for the asking origin and records each allow value in order.
        GeolocationPermissions.Callback callback = (asking, allow, retain) -> {
            assertEquals(origin, asking);
            answers.add(allow);
        };
        chrome().onGeolocationPermissionsShowPrompt(origin, callback);
        // The prompt opens a dialog instead of answering at once.
        assertTrue(answers.isEmpty());
        // Negative button: the page is told not allowed.
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        chrome().onGeolocationPermissionsShowPrompt(origin, callback);
        Screens.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog answers its button from the main loop
        // One false from the first prompt and one true from the second, in that order.
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void loadErrorShowsNoContentAndItsTapReloadsThePage() {
        // A host lookup failure reported between start and finish of the page load.
        client().onPageStarted(webView, pageUrl, null);
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", pageUrl);
        client().onPageFinished(webView, pageUrl);
        // After a load error the screen loads about:blank, so the broken page is not shown.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        client().onPageStarted(webView, "about:blank", null);
        // Once the blank page finishes, the overlay shows NO_CONTENT.
        client().onPageFinished(webView, "about:blank");
        DataStatusView status = statusView(page);
        assertEquals(DataStatusView.LoadState.NO_CONTENT, status.getCurrentStatus());

        Screens.tap(status);
        // Tapping the overlay loads the original url again.
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        client().onPageStarted(webView, pageUrl, null);
        chrome().onProgressChanged(webView, 100);
        // A load that reaches progress 100 and finishes without an error removes the overlay, so
        // statusView finds none.
        client().onPageFinished(webView, pageUrl);
        assertNull(statusView(page));
    }

    @Test
    public void afterALoadErrorThePageBackShowsAgain() {
        client().onPageStarted(webView, pageUrl, null);
        client().onPageFinished(webView, pageUrl);
        // History entries are pushed by hand so that a back press has an earlier page to go to.
        shadowOf(webView).pushEntryToHistory(pageUrl);
        // a link in the page fails to load
        String next = "https://m.shop.example/activity/2.html";
        // False lets the WebView load an ordinary https link itself.
        assertFalse(client().shouldOverrideUrlLoading(webView, next));
        shadowOf(webView).pushEntryToHistory(next);
        client().onPageStarted(webView, next, null);
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", next);
        client().onPageFinished(webView, next);
        client().onPageStarted(webView, "about:blank", null);
        client().onPageFinished(webView, "about:blank");
        assertEquals(DataStatusView.LoadState.NO_CONTENT, statusView(page).getCurrentStatus());

        // back: the first page, which loads fine
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key went to the WebView's history rather than closing the screen.
        assertFalse(page.isFinishing());
        assertEquals(pageUrl, webView.getUrl());
        client().onPageStarted(webView, pageUrl, null);
        chrome().onProgressChanged(webView, 100);
        client().onPageFinished(webView, pageUrl);
        assertNull(statusView(page));
    }
}
