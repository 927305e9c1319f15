/*
 * Tests the login flows that LoginUtil.ensureLoggedIn opens against a per-test backend: Taobao
 * login for a user whose phone is already bound, SMS-code login by phone, binding a phone after a
 * Taobao login, and refusing a phone another account holds. setUp starts the backend, builds a
 * Seed on its base URL and signs out of Taobao; each test then opens the login page through
 * openLogin. Taps go through Screens.tap, and asynchronous backend replies are awaited with
 * TestBackend.waitUntil before asserting on UserSession, toasts and which pages are finishing.
 * tearDown destroys the opened screens before stopping the backend.
 */
package com.soldevik.android.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.R;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.ui.BindPhoneActivity;
import com.soldevik.android.personal.ui.CheckMsgActivity;
import com.soldevik.android.personal.ui.LoginActivity;
import com.soldevik.android.personal.ui.LoginEntryPhoneActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the login page as a login-gated entry opens it (LoginUtil.ensureLoggedIn). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The one number every test registers, binds or types; BackendServer.lastSmsCode is looked up
     * by it.
     */
    private static final String PHONE = "13800138000";

    private Application app;
    private String base;
    private Seed seed;
    private Screens pages;

    @Before
    public void setUp() throws Exception {
        // The base URL is handed to Seed and Screens.newUser so that seeded users land on the same
        // backend the app talks to.
        base = TestBackend.start();
        seed = new Seed(base);
        app = RuntimeEnvironment.getApplication();
        pages = new Screens();
        // Runs before every test so no Taobao sign-in state carries over from an earlier test in
        // the same process.
        LoginUtil.logoutTaobao();
    }

    @After
    public void tearDown() {
        // Screens are destroyed while the backend they talk to is still running.
        pages.destroyAll();
        TestBackend.stop();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return pages.open(cls, intent);
    }

    /** A login-gated entry refuses and opens /personal/login. */
    private LoginActivity openLogin() {
        // With no user signed in, ensureLoggedIn returns false and starts the login page from the
        // application, so the intent is read from the application's shadow, not from an activity.
        assertFalse(LoginUtil.ensureLoggedIn(app));
        return open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each setText replaces the text with a single character, so the page receives one change per
     * digit, as typing key by key would, rather than a single change holding the whole code.
     */
    private static void typeCode(Activity page, String code) {
        EditText input = page.findViewById(R.id.et_code);
        for (char c : code.toCharArray()) {
            input.setText(String.valueOf(c));
        }
    }

    @Test
    public void taobaoLoginOfUserWithPhoneLogsInAndClosesLoginPage() throws Exception {
        // The Taobao user is registered and given PHONE before login, so the BindUser reply
        // already carries a phone and no bind page has to follow.
        seed.bindPhone(seed.taobaoUser().getString("userId"), PHONE);
        LoginActivity login = openLogin();

        Screens.tap(login.findViewById(R.id.ll_taoBao_login));
        // The login completes asynchronously after the tap, so the test waits on the session
        // rather than asserting at once.
        TestBackend.waitUntil("the BindUser reply", UserSession::isLoggedIn);

        assertEquals(PHONE, UserSession.getPhone());
        assertFalse(UserSession.getSession().isEmpty());
        assertEquals(app.getString(R.string.login_app_success), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // No further activity was started: the login page closed without opening the bind page.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Login also sets the push alias to the user id under the user's tag.
        assertEquals(UserSession.getUserId(), PushAgent.getInstance(app).getAlias(UserSession.getUserTag()));
    }

    @Test
    public void phoneLoginChecksNumberSendsCodeAndLogsInWithRightCode() throws Exception {
        LoginActivity login = openLogin();
        assertEquals("登录", Screens.title(login));
        Screens.tap(login.findViewById(R.id.tv_msg_login));
        LoginEntryPhoneActivity entry = open(LoginEntryPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("手机验证码登录", Screens.title(entry));
        EditText phone = entry.findViewById(R.id.et_phone);
        TextView next = entry.findViewById(R.id.rtv_next);

        // A number starting with 2 is refused with a toast and keeps next disabled; PHONE then
        // enables it.
        phone.setText("23800138000");
        TestBackend.waitUntil("the refusal", () -> "请输入正确的手机号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(next.isEnabled());
        phone.setText(PHONE);
        TestBackend.waitUntil("next enabled", next::isEnabled);

        Screens.tap(next);
        CheckMsgActivity check = open(CheckMsgActivity.class, shadowOf(entry).getNextStartedActivity());
        assertEquals("输入验证码", Screens.title(check));
        TextView send = check.findViewById(R.id.tv_get_msg_code);
        // The send button turning disabled shows the code was requested; the countdown starts at
        // "60s", and after 61 seconds of main-looper time it has run out and the button offers to
        // send again.
        TestBackend.waitUntil("the code sent", () -> !send.isEnabled());
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(check.getString(R.string.login_msg_send_again2), send.getText().toString());

        // The wrong code differs from the real one in its first digit: a code "123456" becomes
        // "923456", and "912345" becomes "012345".
        String code = BackendServer.lastSmsCode(PHONE);
        typeCode(check, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        TestBackend.waitUntil("the wrong-code refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a wrong code the first digit box is emptied and the user stays signed out.
        assertEquals("", ((TextView) check.findViewById(R.id.tv_code1)).getText().toString());
        assertFalse(UserSession.isLoggedIn());

        typeCode(check, code);
        TestBackend.waitUntil("the login", UserSession::isLoggedIn);
        assertEquals(PHONE, UserSession.getPhone());
        // A successful code closes the whole chain: the check page, the phone entry page and the
        // login page.
        assertTrue(check.isFinishing());
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void taobaoUserWithoutPhoneBindsOneBySmsCode() throws Exception {
        LoginActivity login = openLogin();
        Screens.tap(login.findViewById(R.id.ll_taoBao_login));
        // Without a bound phone, the Taobao login leads to the bind page; peek leaves that intent
        // in place for the open below, while the session already holds the user id with an empty
        // phone.
        TestBackend.waitUntil("the bind page", () -> shadowOf(login).peekNextStartedActivity() != null);
        String userId = UserSession.getUserId();
        assertEquals("", UserSession.getPhone());

        BindPhoneActivity bind = open(BindPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("绑定手机号", Screens.title(bind));
        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        TextView next = bind.findViewById(R.id.rtv_next);
        TestBackend.waitUntil("next enabled", next::isEnabled);
        Screens.tap(next);
        CheckMsgActivity check = open(CheckMsgActivity.class, shadowOf(bind).getNextStartedActivity());
        // lastSmsCode stays null until the backend has sent a code for PHONE.
        TestBackend.waitUntil("the code sent", () -> BackendServer.lastSmsCode(PHONE) != null);

        typeCode(check, BackendServer.lastSmsCode(PHONE));
        TestBackend.waitUntil("the phone bound", () -> PHONE.equals(UserSession.getPhone()));
        // Binding attaches the phone to the same Taobao user rather than creating another account.
        assertEquals(userId, UserSession.getUserId());
        assertTrue(check.isFinishing());
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindPageRefusesAnotherAccountsPhoneAndBackSignsOut() throws Exception {
        // PHONE is registered to a different user first, so typing it on the bind page brings up
        // the registered dialog and clears the input.
        Screens.newUser(base, PHONE);
        LoginActivity login = openLogin();
        Screens.tap(login.findViewById(R.id.ll_taoBao_login));
        TestBackend.waitUntil("the bind page", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = open(BindPhoneActivity.class, shadowOf(login).getNextStartedActivity());
        EditText phone = bind.findViewById(R.id.et_phone);

        phone.setText(PHONE);
        TestBackend.waitUntil("the registered dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", phone.getText().toString());

        // Backing out of the bind page undoes the Taobao login: a failure toast, no app session
        // and no Taobao session.
        Screens.tap(bind.findViewById(R.id.rl_back));
        assertEquals("授权登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(AlibcLogin.getInstance().isLogin());
    }
}
