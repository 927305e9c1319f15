package com.soldevik.android.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soldevik.android.R;
import com.soldevik.android.base.BaseFragment;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.SignUtil;
import com.soldevik.android.view.DataStatusView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens a test opens, as the app starts them; all destroyed at the end (they stay subscribed to EventBus until then). */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the app started last (context-less ARouter navigation starts from the application). */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The activity the intent starts, created, started and resumed. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull(cls.getSimpleName() + " was not started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen shows again, as when the page above it closes: it is paused and resumed. */
    public void showAgain(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    public void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Taps a view as a user can, on the screen as drawn: only one that is shown, enabled and has a size. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view + " is disabled", view.isEnabled());
        view.performClick();
    }

    /** What a page's file input that accepts this type hands to the web view's chrome client. */
    public static WebChromeClient.FileChooserParams fileInput(final String acceptType) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{acceptType}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** The title its header shows. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The visible status overlay of a page (BaseActivity puts it over the content), or null. */
    public static DataStatusView status(View root) {
        if (root instanceof DataStatusView) {
            return root.getVisibility() == View.VISIBLE ? (DataStatusView) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DataStatusView found = status(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user registered with an SMS code: the stand-in's reply data (userId, phone, nickName...). */
    public static JSONObject newUser(String base, String phone) throws Exception {
        call(base, "SendSms", "phone", phone);
        return call(base, "CheckSmsCodeAndCreatUser", "phone", phone, "code", BackendServer.lastSmsCode(phone))
                .getJSONObject("data");
    }

    /** A user who registered with an SMS code, signed in in the app (what the login saved); its id. */
    public static String signInNewUser(String base, String phone) throws Exception {
        JSONObject user = newUser(base, phone);
        UserSession.saveUserInfo(JSON.toJavaObject(user, UserInfoBean.class));
        return user.getString("userId");
    }

    /** A signed call to the backend stand-in, as another client of it would make. */
    public static JSONObject call(String base, String endpoint, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(base + "/app/" + endpoint + "/V1?ci=and100");
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        url.append(SignUtil.buildSignParams());
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build())
                .execute().body().string());
    }

    /** Each row of a list as it is put on screen: its name view, and the text that view showed then. */
    public static final class NamesShown implements RecyclerView.OnChildAttachStateChangeListener {
        private final int nameId;
        private final List<TextView> names = new ArrayList<>();
        private final List<String> shown = new ArrayList<>();

        public NamesShown(int nameId) {
            this.nameId = nameId;
        }

        /** Listens to the list of each page of this class that the activity makes from here on. */
        public NamesShown onPages(FragmentActivity activity, final Class<? extends BaseFragment> page, final int listId) {
            activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                    if (page.isInstance(f)) {
                        ((RecyclerView) ((BaseFragment) f).getContentView().findViewById(listId)).addOnChildAttachStateChangeListener(NamesShown.this);
                    }
                }
            }, false);
            return this;
        }

        @Override
        public void onChildViewAttachedToWindow(View row) {
            TextView name = row.findViewById(nameId);
            if (name != null) {
                names.add(name);
                shown.add(name.getText().toString());
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View row) {
        }

        /** Each row showed its name at once: once loaded, the icon is drawn before the same name. How many rows came. */
        public int assertShownAtOnce() {
            for (int i = 0; i < names.size(); i++) {
                assertEquals(names.get(i).getText().toString().trim(), shown.get(i).trim());
            }
            return names.size();
        }
    }
}
