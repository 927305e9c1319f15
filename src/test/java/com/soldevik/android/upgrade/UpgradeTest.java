/*
 * Drives the in-app upgrade end to end under Robolectric. MainActivity is started against a local
 * backend, the test waits for the "upgrade_dialog" fragment offering 1.0.1, then taps its OK
 * button and watches the progress view, the notification count and the intents the activity
 * starts. setUp prepares a returning user and registers a package-installer activity for APK
 * content URIs. startAppUntilUpgradeOffered builds a fresh activity on each call, and
 * installerIntent picks the install intent out of the started-activity queue. Each test starts its
 * backend itself before the first start, and tearDown destroys the activity and stops TestBackend.
 */
package com.soldevik.android.upgrade;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.R;
import com.soldevik.android.network.BackendAddress;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 3: the upgrade the start-up offers (version 101), downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * MIME type the install intent must carry; installerIntent matches on it and setUp's intent
     * filter declares it.
     */
    private static final String APK = "application/vnd.android.package-archive";

    private Application app;
    /**
     * Kept in a field so that tearDown and the next startAppUntilUpgradeOffered call can wind the
     * activity down; it is null until the first start.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestBackend.resetHost();
        // a returning user: privacy agreed, location granted, so the start goes straight to the update check
        app.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("user_privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // the system's package installer
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Registering the installer with a filter for ACTION_VIEW, the DEFAULT category, the
        // content scheme and the APK type lets Robolectric's package manager resolve the app's
        // install intent to an activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Content scheme because the package is handed over as a content URI of the app's
        // provider, as the first test checks.
        filter.addDataScheme("content");
        filter.addDataType(APK);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
    }

    @After
    public void tearDown() {
        // Null when a test fails before its first start, for example while the forced-update test
        // builds its data file.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TestBackend.stop();
    }

    private DialogFragment startAppUntilUpgradeOffered() throws Exception {
        // A second call in the same test destroys the previous activity first, so the new
        // MainActivity runs its start-up and update check from scratch.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setup() takes the activity through create, start and resume, which begins the start-up
        // that ends in the update check.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The dialog appears only after the update check answers, so the test waits for it; the
        // label names what is awaited.
        TestBackend.waitUntil("the upgrade dialog", () -> main.getSupportFragmentManager().findFragmentByTag("upgrade_dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade_dialog");
        assertEquals("1.0.1", ((TextView) dialog.getView().findViewById(R.id.new_version_code)).getText().toString());
        // as wide as its layout, so that its text can be read and tapped
        assertEquals(DisplayUtil.dp2px(280f), dialog.getView().getWidth());
        return dialog;
    }

    private Intent installerIntent() {
        // getNextStartedActivity removes each intent it returns, so the loop drops any other
        // activities started before the install intent and returns null once the queue is empty; a
        // later call therefore only sees intents started after the last match.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        while (next != null && !APK.equals(next.getType())) {
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void downloadsOfferedApkWithProgressThenInstallsItAndLaterInstallsTheReadyOneAtOnce() throws Exception {
        TestBackend.start();
        DialogFragment dialog = startAppUntilUpgradeOffered();
        View ok = dialog.getView().findViewById(R.id.dialog_ok);
        Screens.tap(ok);
        // Tapping OK swaps the button for the progress view and posts one download notification.
        assertEquals(View.GONE, ok.getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.bpv).getVisibility());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // One-element array so that the waitUntil lambda, which can only capture effectively final
        // locals, can hand the found intent back.
        Intent[] started = new Intent[1];
        TestBackend.waitUntil("the installer", () -> (started[0] = installerIntent()) != null);
        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package goes out through the app's provider with read permission granted to the
        // installer, and the download notification is gone by the time the installer starts.
        assertEquals("com.soldevik.android.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // Same place the download is checked in: the external files dir's apk folder when storage
        // is mounted, otherwise files/apk in internal storage; opening it as a zip with a manifest
        // entry shows a whole package was saved.
        File apk = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(app.getExternalFilesDir("apk"), "soldevik.apk") : new File(app.getFilesDir(), "apk/soldevik.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("AndroidManifest.xml"));
        }

        // the next start offers it again: the downloaded package goes to the installer at once, no download
        dialog = startAppUntilUpgradeOffered();
        Screens.tap(dialog.getView().findViewById(R.id.dialog_ok));
        // installerIntent is read right after the tap with no wait, so the install intent must
        // already be started when the tap returns, with the same URI as the first download.
        assertEquals(install.getData(), installerIntent().getData());
        // The progress view stays hidden because nothing is downloaded.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.bpv).getVisibility());
    }

    @Test
    public void failedDownloadOffersTheButtonAgainAndTheRetryInstalls() throws Exception {
        TestBackend.start();
        DialogFragment dialog = startAppUntilUpgradeOffered();
        View ok = dialog.getView().findViewById(R.id.dialog_ok);
        View progress = dialog.getView().findViewById(R.id.bpv);
        // the connection is lost before the download starts
        BackendServer.stop();
        Screens.tap(ok);
        // The button reappearing is the failure signal the test waits for; after it the progress
        // view is hidden, the tip text is empty, no notification is left and no installer was
        // started.
        TestBackend.waitUntil("the failed download", () -> ok.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("", ((TextView) dialog.getView().findViewById(R.id.download_tip)).getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertNull(installerIntent());

        // back online, the same button downloads it
        TestBackend.start();
        // The same ok view is tapped again, so the dialog outlives the failed attempt and its
        // button starts a new download.
        Screens.tap(ok);
        Intent[] started = new Intent[1];
        TestBackend.waitUntil("the installer", () -> (started[0] = installerIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        // Copies the backend's default data with version.isForce set to "1" into a temp file, so
        // the forced flag is the only change from the other tests.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File(BackendServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8));
        data.getJSONObject("version").put("isForce", "1");
        File dataFile = File.createTempFile("data", ".json");
        dataFile.deleteOnExit();
        Files.write(dataFile.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The address BackendServer.start returns is put in the system property
        // BackendAddress.PROPERTY before the activity is built.
        System.setProperty(BackendAddress.PROPERTY, BackendServer.start(0, dataFile.getPath()));

        DialogFragment dialog = startAppUntilUpgradeOffered();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.upgrade_dialog_close).getVisibility());
        // A back press on the dialog itself, then TestBackend.settle, must leave it showing; since
        // OK is never tapped, no installer intent is expected either.
        dialog.getDialog().onBackPressed();
        TestBackend.settle();
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertNull(installerIntent());
    }
}
