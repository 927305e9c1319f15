/*
 * Walks the feedback screen reached from the Me tab in one ordered Robolectric test, reusing the
 * MeTab base for the backend URL, the tab pages and row helpers. The test signs in, picks a
 * question type, and attaches one camera photo and four gallery pictures by answering each started
 * intent with receiveResult. It then removes one picture, previews another, and has the form
 * refused twice before sending it. Each step depends on the pictures and fields left by the step
 * before, so the steps cannot be reordered. lastFeedback reads what the backend stored by
 * reflection, and the test compares the sent fields with it.
 */
package com.soldevik.android.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.personal.ui.AdviceFeedBackActivity;
import com.soldevik.android.testing.Screens;
import com.soldevik.android.testing.TestBackend;
import com.soldevik.android.util.DisplayUtil;
import com.zol.image.multi_select.PicSelector;
import com.zol.image.ui.ShowImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → feedback: question type, text, contact and pictures (camera, gallery), checked and sent. */
@RunWith(RobolectricTestRunner.class)
public class AdviceFeedBackTest extends MeTab {

    /**
     * Read again in each setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void feedbackWithPicturesIsCheckedAndSent() throws Exception {
        String userId = Screens.signInNewUser(base, "13800138031");
        // Mounted external storage and the camera and storage permissions are set before the
        // camera and gallery steps.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter, so the capture intent
        // resolves to an app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);

        AdviceFeedBackActivity feedback = MeTab.follow(pages, R.id.rl_suggest, AdviceFeedBackActivity.class);
        assertEquals("意见反馈", Screens.title(feedback));
        RecyclerView types = feedback.findViewById(R.id.adviceRecyclerView);
        // The five question types load asynchronously; row 1 is checked by its label and tapped,
        // and the value later sent for it is queType "3".
        TestBackend.waitUntil("the question types", () -> types.getAdapter().getItemCount() == 5);
        assertEquals("优化建议", ((TextView) MeTab.row(types, 1).findViewById(R.id.rtv_text)).getText().toString());
        Screens.tap(MeTab.row(types, 1));
        // the other chips can still be chosen
        assertTrue(MeTab.row(types, 0).isEnabled());

        // a photo from the camera
        RecyclerView pictures = feedback.findViewById(R.id.add_pic);
        // While no picture is attached, row 0 of the grid is the add tile; in the dialog that
        // opens, item 0 leads to the camera and item 1 to the gallery.
        Screens.tap(MeTab.row(pictures, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestBackend.settle();
        Intent shot = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera writes the photo where the output URI points
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64×64 JPEG is written to the path in EXTRA_OUTPUT, because the result is delivered
        // with RESULT_OK and null data, leaving that path as the only place the photo exists.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feedback).receiveResult(shot, Activity.RESULT_OK, null);
        // One photo plus the add tile.
        assertEquals(1 + 1, pictures.getAdapter().getItemCount());

        // four from the gallery (the screen ignores a second picture source within a second)
        Thread.sleep(1000);
        // The add tile has moved to position 1, after the photo.
        Screens.tap(MeTab.row(pictures, 1));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestBackend.settle();
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        // The picker is asked for the room left: five pictures at most, minus the one photo, gives
        // 4.
        assertEquals(4, picker.getIntExtra("count", 0));
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Real PNG files are written to the cache dir, because the picker result carries only
            // file paths.
            picked.add(picture("gallery" + i + ".png").getPath());
        }
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PicSelector.EXTRA_RESULT, picked));
        // five pictures, no more "add" tile, two rows
        assertEquals(5, pictures.getAdapter().getItemCount());
        // With five pictures and no add tile the grid spans two rows, and its height is expected
        // in pixels for 186 dp.
        assertEquals(DisplayUtil.dp2px(186f), pictures.getLayoutParams().height);

        // remove one: the "add" tile back after four pictures, still two rows; preview one
        Screens.tap(deleteMark(MeTab.row(pictures, 0)));
        // Four pictures plus the add tile again, still filling two rows.
        assertEquals(4 + 1, pictures.getAdapter().getItemCount());
        assertEquals(DisplayUtil.dp2px(186f), pictures.getLayoutParams().height);
        Screens.tap(MeTab.row(pictures, 2));
        Intent preview = shadowOf(feedback).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping row 2 previews that picture, and its index 2 is passed as "position".
        assertEquals(2, preview.getIntExtra("position", -1));

        // refused: no text, then a contact that is neither an email nor 5+ digits
        View post = feedback.findViewById(R.id.post);
        EditText contact = feedback.findViewById(R.id.contact_info);
        // "12345" has five digits and is an accepted contact, so the first refusal comes from the
        // empty text alone.
        contact.setText("12345");
        Screens.tap(post);
        assertEquals(feedback.getString(R.string.advice_feedback_nullmessage), dialogText());
        ((EditText) feedback.findViewById(R.id.advice)).setText("收藏列表翻页后\n点错商品");
        // With text present, a contact of four digits is refused as neither an email nor 5+
        // digits.
        contact.setText("1234");
        Screens.tap(post);
        assertEquals(feedback.getString(R.string.advice_feedback_emailerror), dialogText());

        // The surrounding spaces must be gone in the stored contactWay.
        contact.setText(" me@example.com ");
        Screens.tap(post);
        TestBackend.waitUntil("the reply", () -> "反馈成功，感谢支持".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, String> sent = lastFeedback();
        assertEquals("3", sent.get("queType"));
        // The newline typed in the text is stored as a space.
        assertEquals("收藏列表翻页后 点错商品", sent.get("content"));
        assertEquals("me@example.com", sent.get("contactWay"));
        assertEquals(userId, sent.get("uid"));
        // "images" counts the pictures received: five attached, minus the one removed, gives 4.
        assertEquals("4", sent.get("images"));
        // Three seconds of main-looper time are let pass after the toast; by then the screen must
        // be finishing with result code 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(feedback.isFinishing());
        assertEquals(1, shadowOf(feedback).getResultCode());
    }

    /**
     * Writes a 64×64 PNG to the cache dir under the given name, replacing any file that already
     * has that name.
     */
    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The "×" of a picture cell of the picker stand-in's grid. */
    private static View deleteMark(View cell) {
        // The cell is cast to a ViewGroup, and only its direct children are searched for a
        // TextView showing "×".
        ViewGroup group = (ViewGroup) cell;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && "×".contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no delete mark");
    }

    private static String dialogText() {
        // Reads the message view of the most recent dialog, where both refusals show their text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** What the stand-in stored of the last feedback sent (its fields, and "images": the picture count). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> lastFeedback() throws Exception {
        // Reads the static "running" server instance, then its "feedbacks" list; the last entry is
        // the most recent feedback, and an empty list throws.
        Field running = BackendServer.class.getDeclaredField("running");
        running.setAccessible(true);
        Field feedbacks = BackendServer.class.getDeclaredField("feedbacks");
        feedbacks.setAccessible(true);
        List<Map<String, String>> list = (List<Map<String, String>>) feedbacks.get(running.get(null));
        return list.get(list.size() - 1);
    }
}
