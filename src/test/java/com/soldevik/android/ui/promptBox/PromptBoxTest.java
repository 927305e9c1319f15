/*
 * Checks MainActivity's start-up prompts, each test starting a fresh HomeScreen from a different
 * setup: a first start with nothing granted or agreed, a returning user with text on the
 * clipboard, and a returning up-to-date user who copies text later. Prompts are read as the latest
 * Dialog or as DialogFragments found by tag that are showing, and TestBackend is waited on where a
 * prompt depends on a server answer. Across the tests the order checked is location permission,
 * privacy agreement, update notice, then clipboard search.
 */
package com.soldevik.android.ui.promptBox;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.geometry.Point;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.ui.main.HomeScreen;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up prompts: location, privacy agreement, update notice, clipboard search. */
@RunWith(RobolectricTestRunner.class)
public class PromptBoxTest {

    /**
     * New for each test; tearDown closes its activity before the backend stops.
     */
    private HomeScreen screen;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        screen = new HomeScreen();
        app = screen.app;
    }

    @After
    public void tearDown() {
        screen.close();
        TestBackend.stop();
    }

    @Test
    public void firstStartAsksLocationThenPrivacyThenOffersUpdate() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        // An enabled GPS provider with a known last location is what the screen reads once
        // location is allowed.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity activity = screen.start();
        // the system asks for location; the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // All zeros, which is PERMISSION_GRANTED for each permission asked.
        int[] granted = new int[asked.requestedPermissions.length];
        // The answer is given straight to the activity, as the system would after the user allows
        // it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        TestBackend.settle();
        // Point's x holds the latitude and its y the longitude read from the GPS fix.
        assertEquals(30.27, Point.getInstance().getX(), 1e-9);
        assertEquals(120.15, Point.getInstance().getY(), 1e-9);

        // first start: the agreement comes up; its link opens the agreement page
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof UserPrivacyDialog && privacy.isShowing());
        // Empties the application's started queue, so the next started() is the Intent from the
        // agreement's link.
        while (screen.started() != null) {
            // skip what was started before: the system's permission request
        }
        Screens.tap(privacy.findViewById(R.id.user_provacy));
        Intent page = screen.started();
        assertEquals("com.soldevik.android.ui.WebViewActivity", page.getComponent().getClassName());
        // The agreement page is given an https url.
        assertTrue(page.getStringExtra("url").startsWith("https://"));

        // agreeing stores it and goes on to the update check: the server has a newer version
        Screens.tap(privacy.findViewById(R.id.agreen));
        TestBackend.waitUntil("the update notice", () -> dialog(activity, "upgrade_dialog") != null);
        assertFalse(privacy.isShowing());
        // Agreeing is kept under the same Settings key HomeScreen.returningUser sets.
        assertTrue(app.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("user_privacy", false));
        TextView version = dialog(activity, "upgrade_dialog").getView().findViewById(R.id.new_version_code);
        // This setup leaves versionCode alone, so the server's version, shown as 1.0.1, counts as
        // newer; HomeScreen.upToDate sets 101 to get no notice.
        assertEquals("1.0.1", version.getText().toString());
    }

    @Test
    public void closingUpdateGoesOnToClipboardSearch() throws Exception {
        // A returning user without upToDate, so the update notice comes before the clipboard
        // search.
        screen.returningUser();
        copy("连衣裙");
        MainActivity activity = screen.start();
        TestBackend.waitUntil("the update notice", () -> dialog(activity, "upgrade_dialog") != null);
        // The search sheet waits until the update notice is closed.
        assertNull(dialog(activity, "search_dialog"));

        Screens.tap(dialog(activity, "upgrade_dialog").getView().findViewById(R.id.upgrade_dialog_close));
        TestBackend.waitUntil("the clipboard search", () -> dialog(activity, "search_dialog") != null);
        DialogFragment sheet = dialog(activity, "search_dialog");
        TestBackend.settle();
        // the clipboard is used once
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the search the clipboard holds empty text, so the same text does not bring the
        // sheet up again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("连衣裙", ((TextView) sheet.getView().findViewById(R.id.product_name)).getText().toString());
        TextView count = sheet.getView().findViewById(R.id.search_number);
        // The count text is the search_title_number string formatted with "2", matching the two
        // rows below.
        assertEquals(app.getString(R.string.search_title_number, "2"), count.getText().toString());

        RecyclerView rows = sheet.getView().findViewById(R.id.search_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Tapping a row opens that product's detail page with its goodsId.
        Screens.tap(rows.getChildAt(0));
        Intent detail = screen.started();
        assertEquals("com.soldevik.android.goods.ui.GoodsDetailActivity", detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("goodsId"));

        // Tapping the count opens the search screen for the copied text with autoSearch set.
        Screens.tap(count);
        Intent search = screen.started();
        assertEquals("com.soldevik.android.search.ui.SearchActivity", search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra("searchStr"));
        assertTrue(search.getBooleanExtra("autoSearch", false));
    }

    @Test
    public void sameVersionAndEmptyClipboardShowNothingUntilTextIsCopied() throws Exception {
        // Same version and an empty clipboard: no dialog of any kind shows.
        MainActivity activity = screen.returningUser().upToDate().start();
        ActivityController<MainActivity> controller = screen.controller;
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(dialog(activity, "upgrade_dialog"));
        assertNull(dialog(activity, "search_dialog"));

        // the user copies a title elsewhere and comes back
        controller.pause().stop();
        copy("连衣裙");
        controller.restart().start().resume();
        TestBackend.waitUntil("the clipboard search", () -> dialog(activity, "search_dialog") != null);
    }

    private void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Gives null unless the fragment exists, has a dialog and that dialog is showing, so dismissed
     * prompts count as absent.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }
}
