/*
 * A Robolectric run that follows the app's real start. It finds the launcher activity through the
 * package manager and builds it. Then, until 4 s pass with no new screen, it keeps settling
 * TestBackend; whenever the current activity starts another, it builds that one and resets the
 * quiet timer. The screen it ends on is printed as an indented view tree and drawn into a PNG.
 */
package com.soldevik.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevik.android.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): `mvn -q test -Dtest=StartApp`. Starts the backend stand-in, launches the manifest's
 * launcher activity in Robolectric, lets the splash go on as a user would, prints the view tree of the screen
 * reached and saves a screenshot to target/start.png. Surefire's default includes skip this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestBackend.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match. If the manifest declares no launcher activity, get(0) throws and
        // the run fails.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        long quietSince = System.currentTimeMillis();
        // Ends only after 4000 ms with no new activity started, so every hop restarts the wait.
        while (System.currentTimeMillis() - quietSince < 4000) {
            TestBackend.settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents that name no component are not followed.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen reached: " + activity.getClass().getName());
        print(root, "");
        // Assumes the decor view has been laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        TestBackend.stop();
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // Only positive ids are looked up. An id with no resource entry throws and keeps the
            // empty name.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException notAResource) {
            // an id made in code
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views that are not VISIBLE are skipped together with their whole subtree, and each level
        // indents by two more spaces.
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                    + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
