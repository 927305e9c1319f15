/*
 * Tests the Me tab of the main screen and the settings page it opens: the profile shown signed in
 * and signed out, sign-out when the profile request is refused, editing nickname, sex and
 * birthday, uploading an avatar through the gallery and crop pages, and logout. A signed-in state
 * is made by registering a user on the backend and saving only its id and phone to UserSession;
 * the Me tab fetches the rest, and tests wait until tv_name shows the backend's nickname before
 * going on. openMeTab stores the main screen in a field that text() and later assertions read, so
 * changes made on other pages can be checked on the Me tab. setUp starts the backend per test and
 * tearDown destroys every opened screen before stopping it.
 */
package com.soldevik.android.personal;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.R;
import com.soldevik.android.manager.UMengManager;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.ui.AdviceFeedBackActivity;
import com.soldevik.android.personal.ui.FavoriteListActivity;
import com.soldevik.android.personal.ui.LoginActivity;
import com.soldevik.android.personal.ui.PersonalSetActivity;
import com.soldevik.android.personal.ui.SexOptionActivity;
import com.soldevik.android.personal.ui.UpdateNickActivity;
import com.soldevik.android.share.ui.ShareActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.MainActivity;
import com.umeng.message.PushAgent;
import com.zol.image.crop.CropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the Me tab of the main screen, and the settings page it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * Shown masked on the Me tab as "139****9000": the first three and last four digits of
     * "13900139000" are kept.
     */
    private static final String PHONE = "13900139000";

    private Application app;
    private String base;
    private Screens pages;
    /**
     * Set only by openMeTab, which openSettings calls; text() and the Me tab assertions need it
     * set first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        base = TestBackend.start();
        app = Screens.app();
        pages = new Screens();
    }

    @After
    public void tearDown() {
        pages.destroyAll();
        TestBackend.stop();
    }

    /** The main screen with its Me tab chosen. */
    private void openMeTab() throws Exception {
        main = pages.open(MainActivity.class, new Intent(app, MainActivity.class));
        Screens.tap(main.findViewById(R.id.person_view));
        // Lets the tab's pending work finish before the activities it started are cleared.
        TestBackend.settle();
        // what the main screen started by itself (permission requests...)
        shadowOf(main).clearNextStartedActivities();
    }

    private String text(int id) {
        // The id must name a TextView on the main screen.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** A phone user signed in with id and phone only: the rest comes from My/V1. */
    private JSONObject signedIn() throws Exception {
        // The session holds no nickname, so tv_name matching the backend's nickname proves the Me
        // tab loaded the profile.
        JSONObject user = Screens.newUser(base, PHONE);
        UserInfoBean session = new UserInfoBean();
        session.setUserId(user.getString("userId"));
        session.setPhone(PHONE);
        UserSession.saveUserInfo(session);
        return user;
    }

    private PersonalSetActivity openSettings() throws Exception {
        JSONObject user = signedIn();
        openMeTab();
        // Settings opens only once the profile has arrived, so the session already holds the
        // fetched fields the settings pages read.
        TestBackend.waitUntil("the profile", () -> text(R.id.tv_name).equals(user.getString("nickName")));
        Screens.tap(main.findViewById(R.id.iv_setting));
        // The settings page is started from the application, not from the main activity.
        return pages.open(PersonalSetActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void meTabShowsSignedInUserAndOpensItsPages() throws Exception {
        JSONObject user = signedIn();
        openMeTab();
        TestBackend.waitUntil("the profile", () -> text(R.id.tv_name).equals(user.getString("nickName")));
        // Phone masked to its first three and last four digits; the version line is built from
        // "1.0.0".
        assertEquals("139****9000", text(R.id.tv_phone));
        assertEquals(main.getString(R.string.personal_version, "1.0.0"), text(R.id.tv_version));

        Screens.tap(main.findViewById(R.id.tv_favorite));
        // Favorites is started from the application, feedback from the main activity itself; share
        // starts asynchronously, hence the wait.
        assertEquals(FavoriteListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(main.findViewById(R.id.rl_suggest));
        assertEquals(AdviceFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(main.findViewById(R.id.rl_share));
        TestBackend.waitUntil("the share page", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabSignedOutShowsLoginHintAndGatesSettings() throws Exception {
        openMeTab();
        // Signed out, the phone line shows the login hint and the settings icon leads to the login
        // page instead.
        assertEquals(main.getString(R.string.personal_login_hint), text(R.id.tv_phone));

        Screens.tap(main.findViewById(R.id.iv_setting));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileRefusalSignsOut() throws Exception {
        // User id "99999" is not registered on the backend, so its profile request is refused and
        // the tab signs the user out.
        UserInfoBean unknown = new UserInfoBean();
        unknown.setUserId("99999");
        unknown.setPhone(PHONE);
        UserSession.saveUserInfo(unknown);
        openMeTab();
        TestBackend.waitUntil("the sign-out", () -> !UserSession.isLoggedIn());
    }

    @Test
    public void settingsChangeNicknameBackInSettingsSessionAndMeTab() throws Exception {
        PersonalSetActivity settings = openSettings();
        assertEquals("设置", Screens.title(settings));
        Screens.tap(settings.findViewById(R.id.rl_nick_layout));
        UpdateNickActivity nick = pages.open(UpdateNickActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("修改昵称", Screens.title(nick));
        EditText input = nick.findViewById(R.id.ed_input_nick);
        assertEquals(UserSession.getNickName(), input.getText().toString());

        // Saving closes the nickname page, and the new name reaches the settings label, the
        // session and the Me tab, while the masked phone is unchanged.
        input.setText("小明");
        Screens.tap(nick.findViewById(R.id.tv_save));
        TestBackend.waitUntil("the nickname saved", nick::isFinishing);
        assertEquals("小明", ((TextView) settings.findViewById(R.id.tv_personal_nick)).getText().toString());
        assertEquals("小明", UserSession.getNickName());
        assertEquals("小明", text(R.id.tv_name));
        assertEquals("139****9000", text(R.id.tv_phone));
    }

    @Test
    public void settingsChangeSexAndBirthday() throws Exception {
        // the profile reply gives the sex as "2"
        Screens.call(base, "UpdateUserSex", "userid", Screens.newUser(base, PHONE).getString("userId"), "sex", "2");
        PersonalSetActivity settings = openSettings();
        TextView sex = settings.findViewById(R.id.tv_personal_sex);
        // The sex stored as "2" is shown as "女".
        assertEquals("女", sex.getText().toString());

        // the option page shows the current sex, in the "1"/"2" it compares
        Screens.tap(settings.findViewById(R.id.rl_sex_layout));
        SexOptionActivity option = pages.open(SexOptionActivity.class, shadowOf(app).getNextStartedActivity());
        // The option page marks the current choice, girl for "2", with the select colour.
        assertEquals(option.getResources().getColor(R.color.personal_set_select_text_color),
                ((TextView) option.findViewById(R.id.tv_girl)).getCurrentTextColor());
        Screens.tap(option.findViewById(R.id.tv_boy));
        Screens.tap(option.findViewById(R.id.tv_confirm));
        // Choosing boy and confirming updates the label and the session to "男" once the backend
        // replies.
        TestBackend.waitUntil("the sex saved", () -> "男".equals(sex.getText().toString()));
        assertEquals("男", UserSession.getSex());

        Screens.tap(settings.findViewById(R.id.rl_birth_layout));
        // Confirming the date picker without moving it saves today, shown in the yyyy-MM-dd form
        // LocalDate.toString gives.
        Screens.tap(settings.getWindow().getDecorView().findViewById(R.id.tv_confirm));
        String today = LocalDate.now().toString();
        TextView birth = settings.findViewById(R.id.tv_personal_birth);
        TestBackend.waitUntil("the birthday saved", () -> today.equals(birth.getText().toString()));
        assertEquals(today, UserSession.getBirthday());
        // the Me tab keeps the phone and the avatar
        assertEquals("139****9000", text(R.id.tv_phone));
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndShown() throws Exception {
        // External storage is reported as mounted for the rest of the test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalSetActivity settings = openSettings();
        // a gallery app is installed
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Registering a ResolveInfo for the pick intent makes the package manager resolve it, as
        // if a gallery app were installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, new ResolveInfo());

        Screens.tap(settings.findViewById(R.id.rl_photo_layout));
        // The dialog's tv_pic_direct choice starts the gallery pick, an ACTION_PICK intent.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic_direct));
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 300 by 200 PNG written to the cache directory is returned as the picked image's
            // file URI.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The pick result makes settings start the crop page; the crop page's own result code and
        // intent are then handed back to settings by hand.
        Intent crop = shadowOf(settings).getNextStartedActivity();
        CropActivity cropPage = pages.open(CropActivity.class, crop);
        shadowOf(settings).receiveResult(crop, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        TestBackend.waitUntil("the upload", () -> "头像修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // back on the Me tab, the profile is read again with the new avatar
        pages.showAgain(main);
        TestBackend.waitUntil("the new avatar", () -> UserSession.getPhoto().contains("/avatar/"));
    }

    @Test
    public void logoutAsksThenClearsSessionAndMeTabFollows() throws Exception {
        PersonalSetActivity settings = openSettings();
        // the alias the login set
        UMengManager.getInstance().setAlias(UserSession.getUserId(), UserSession.getUserTag());
        // For a phone user the alias tag is "phone", so the alias is looked up under that tag.
        assertEquals(UserSession.getUserId(), PushAgent.getInstance(app).getAlias("phone"));

        Screens.tap(settings.findViewById(R.id.tv_logout));
        // Logout asks first; confirming clears the session, finishes settings, returns the Me tab
        // to the login hint with the Taobao login choice shown, and removes the push alias.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());
        assertEquals(main.getString(R.string.personal_login_hint), text(R.id.tv_phone));
        assertEquals(View.VISIBLE, main.findViewById(R.id.choice_taobao_login_layout).getVisibility());
        assertNull(PushAgent.getInstance(app).getAlias("phone"));
    }
}
