/*
 * Home screen opened after the splash and reachable at "/main/view". It hosts a choice tab and a
 * personal tab and wires three presenters. The main presenter checks for an app update and
 * searches goods for a clip-text string. Its results come back through showUpdate and showChoices,
 * and both hand them to the prompt-box presenter, which also drives permissions and launch steps.
 * EventBus delivers tab switches and downloaded APK files on the main thread; the activity stays
 * registered from initViews until onDestroy. Back needs two presses within three seconds to leave.
 */
package com.soldevik.android.ui.main;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.soldevik.android.R;
import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.choice.event.FileEvent;
import com.soldevik.android.choice.fragment.ChoiceFragment;
import com.soldevik.android.personal.contract.SimpleActionContract;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.OpenAppPresenter;
import com.soldevik.android.personal.ui.PersonalMainFragment;
import com.soldevik.android.tab.TabFragmentSwitcher;
import com.soldevik.android.tab.TabView;
import com.soldevik.android.tab.event.TabChangeEvent;
import com.soldevik.android.ui.promptBox.PromptBoxContract;
import com.soldevik.android.ui.promptBox.PromptBoxPresenter;
import com.soldevik.android.upgrade.VersionInfo;
import com.soldevik.android.util.StatusBarUtil;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.util.stat.UmengAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/view")
public class MainActivity extends MVPActivity implements
        SimpleActionContract.SimpleActionView,
        MainContract.MainView,
        PromptBoxContract.PromptView {
    private MainPresenterImpl presenter;
    private PromptBoxPresenter promptBox;
    private OpenAppPresenter openAppPresenter;
    /**
     * Set by the first back press and cleared by a three-second timer; while it is true, the next
     * back press finishes the activity.
     */
    private boolean exitPending = false;
    private TabView tabView;
    private TabFragmentSwitcher tabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posting to the decor view defers channel setup to a later turn of the main thread's
        // message queue, after onCreate has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                UmengAnalytics.initChannelFromActivity(MainActivity.this);
            }
        });
        StatusBarUtil.setImmersiveMode(this, true, false);
    }

    /**
     * Each presenter is built with this activity as its view and registered through addPresenter.
     * promptBox is used by many callbacks below, which guard against it being null.
     */
    @Override
    protected void initPresenter() {
        presenter = new MainPresenterImpl(this);
        addPresenter(presenter);
        promptBox = new PromptBoxPresenter(this);
        addPresenter(promptBox);
        openAppPresenter = new OpenAppPresenter(this);
        addPresenter(openAppPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Registration here is paired with unregister in onDestroy. While registered, tabChange
        // and installApk receive events.
        EventBus.getDefault().register(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
        // Runs on every resume, not only the first, so the prompt box can resume its launch steps
        // after a permission dialog or another screen.
        continueLaunch();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initEvents() {
        // Permission results return through onRequestPermissionsResult, which forwards them to
        // promptBox.
        promptBox.requestPermissions();
        tabManager = new TabFragmentSwitcher(this, R.id.content_frame);
        tabView = (TabView) getSupportFragmentManager().findFragmentById(R.id.fgTab);
        // Both tabs are registered with tags before any is shown. The switcher and the TabView are
        // then set to the choice tab, so the visible fragment and the highlighted tab agree.
        tabManager.addTab(TabFragmentSwitcher.TAB_CHOICE, ChoiceFragment.class, "ChoiceFragment");
        tabManager.addTab(TabFragmentSwitcher.TAB_PERSON, PersonalMainFragment.class, "PersonalMainFragment");
        tabManager.detachAllTabs();
        tabManager.selectTab(TabFragmentSwitcher.TAB_CHOICE);
        tabView.selectTab(TabFragmentSwitcher.TAB_CHOICE);
    }


    @Override
    public void loadData() {
        if (openAppPresenter != null) {
            // The notification setting is sent as a string flag: "1" when enabled, "0" otherwise.
            String notifyEnabled = AppUtils.isNotificationEnabled(this) ? "1" : "0";
            openAppPresenter.performAction(UserSession.getUserId(), DeviceTokenStore.getDeviceToken(this), notifyEnabled);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Double-press exit. Example: a press at 0 s shows the toast and arms the flag; a press at 2 s
     * finishes the activity. A press at 4 s instead counts as a first press again, because the
     * timer cleared the flag at 3 s.
     */
    private void exitApp() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showShortRes(R.string.exit_app);
            subscriptions.addSubscription(Flowable.timer(3L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            exitPending = false;
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
        } else {
            finish();
        }
    }

    @Override
    public void showUpdate(VersionInfo info) {
        // info may be null: the presenter sends null when the installed version matches the
        // server's or the check fails. promptBox decides what, if anything, to show.
        promptBox.showUpgrade(info);
    }

    @Override
    public void showChoices(ArrayList<MerchandiseItem> list, int totalNum) {
        if (promptBox != null) {
            promptBox.showSearch(list, totalNum);
        }
    }

    /**
     * Only the fragment switcher changes here; the TabView selection is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabChange(TabChangeEvent event) {
        tabManager.selectTab(event.getTab());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installApk(FileEvent event) {
        //安装应用
        File file = event.getFile();
        if (file == null) {
            return;
        }
        // Skipped when the activity is finishing or destroyed, so the installer is not started
        // from a closing screen.
        if (!isFinishing() && !isDestroyed()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, the file is exposed as a content URI through the FileProvider whose
                // authority is the package name plus ".provider".
                Uri apkUri =
                        FileProvider.getUriForFile(MApplication.getInstance(), MApplication.getInstance().getApplicationContext().getPackageName() + ".provider", file);
                //Granting Temporary Permissions to a URI
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Added after setFlags, because setFlags replaces every flag and would have
                // dropped this read grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            } else {
                // Before API 24, a plain file URI is handed to the installer.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        promptBox.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void continueLaunch() {
        if (promptBox != null) {
            promptBox.continueLaunch();
        }
    }


    /**
     * Callback from one of the view contracts. The presenter's answer comes back through
     * showUpdate.
     */
    @Override
    public void checkUpdate() {
        if (presenter != null) {
            presenter.checkUpdate();
        }
    }

    /**
     * Null or empty text is ignored. Results arrive at showChoices, which hands at most four items
     * to promptBox.
     */
    @Override
    public void searchClipText(String clipText) {
        if (presenter != null && !TextUtils.isEmpty(clipText)) {
            presenter.loadChoices(clipText);
        }
    }
}
