/*
 * Keeps one fragment per tab index in the activity's container and switches between them with hide
 * and show. addTab registers a tab's class and tag and detaches any fragment the FragmentManager
 * already holds under that tag. selectTab creates the fragment on first use, hides the previous
 * one and shows or adds the new one. currentTab is shared between selectTab and detachAllTabs;
 * detachAllTabs detaches everything and resets it. If a transaction throws, the catch blocks start
 * MainActivity in a new task.
 */
package com.soldevik.android.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.event.SubListRefreshEvent;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.util.stat.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class TabFragmentSwitcher {

    /**
     * Tab indices used as keys in tabs and passed in from TabView.
     */
    public static final int TAB_CHOICE = 1;
    public static final int TAB_PERSON = 2;

    private final FragmentActivity activity;
    private final int containerId;
    /**
     * Keyed by tab index; calling addTab again with the same index replaces the earlier entry.
     */
    private final SparseArray<TabEntry> tabs = new SparseArray<>();
    /**
     * null before the first selection and after detachAllTabs.
     */
    private TabEntry currentTab;

    public TabFragmentSwitcher(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addTab(int index, Class<?> clss, String tag) {
        TabEntry tab = new TabEntry(tag, clss);
        tab.fragment = activity.getSupportFragmentManager().findFragmentByTag(
                tag);
        // A found fragment stays in the entry, so selectTab shows it rather than instantiating a
        // new one; a fragment that is already detached is not touched.
        if (tab.fragment != null && !tab.fragment.isDetached()) {
            FragmentTransaction ft = activity
                    .getSupportFragmentManager().beginTransaction();
            ft.detach(tab.fragment);
            try {
                // The commit is skipped while the activity is finishing or destroyed, but the
                // entry is still stored below.
                if (!activity.isFinishing()
                        && !activity.isDestroyed()) {
                    ft.commit();
                }
            } catch (Exception ex) {
                startMainActivity();
            }
        }
        tabs.put(index, tab);
    }

    public void detachAllTabs() {
        if (activity != null && !activity.isDestroyed()
                && !activity.isFinishing()) {
            FragmentTransaction ft = activity
                    .getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.size(); i++) {
                TabEntry tab = tabs.valueAt(i);
                if (tab != null && tab.fragment != null) {
                    ft.detach(tab.fragment);
                    // Clearing the reference makes the next selectTab for this index instantiate
                    // and add a fresh fragment.
                    tab.fragment = null;
                }
            }
            currentTab = null;
            if (activity != null && !activity.isFinishing()) {
                try {
                    if (!activity.isDestroyed()) {
                        ft.commit();
                    } else {
                        ft.commitAllowingStateLoss();
                    }
                } catch (Exception ex) {
                    startMainActivity();
                }
            }
        }
    }

    public void selectTab(int index) {
        try {
            if (activity == null || activity.isFinishing()
                    || activity.isDestroyed())
                return;
            // An unregistered index gives null; the current fragment is then hidden, nothing is
            // shown and currentTab becomes null.
            TabEntry newTab = tabs.get(index);
            if (currentTab != newTab) {
                FragmentTransaction ft = activity
                        .getSupportFragmentManager().beginTransaction();

                if (currentTab != null && currentTab.fragment != null) {
                    // hide keeps the fragment added, so returning to this tab goes through show
                    // rather than a new instance.
                    ft.hide(currentTab.fragment);
                }

                if (newTab != null) {
                    if (newTab.fragment == null) {
                        newTab.fragment = Fragment.instantiate(activity, newTab.tabClass
                                .getName(), null);
                        ft.add(containerId, newTab.fragment, newTab.tag);
                    } else {
                        ft.show(newTab.fragment);
                    }
                }
                currentTab = newTab;
                ft.commit();
                // Runs the commit at once so the add or show has finished before this method
                // returns.
                activity.getSupportFragmentManager().executePendingTransactions();
            } else {
                if (currentTab != null) {
                    if (currentTab.tag == "ChoiceFragment") {
                        // 如果已经是当前的页面，则刷新页面
                        SubListRefreshEvent event = new SubListRefreshEvent();
                        EventBus.getDefault().post(event);
                    }

                }
            }
            if (currentTab != null) {
                EventTracker.trackButtonClick(currentTab.tag == "ChoiceFragment" ? "home" : "person");
            }
        } catch (Exception ex) {
            startMainActivity();
        }
    }

    /**
     * Registration for one tab: the fragment class to instantiate, its FragmentManager tag, and
     * the fragment once it is created or found.
     */
    private static final class TabEntry {
        private final Class<?> tabClass;
        private final String tag;
        private Fragment fragment;

        TabEntry(String tag, Class<?> clss) {
            this.tabClass = clss;
            this.tag = tag;
        }
    }

    private void startMainActivity() {
        try {
            // Uses the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; any
            // failure here is ignored.
            Intent intent = new Intent(MApplication.getInstance(),
                    MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MApplication.getInstance().startActivity(intent);
        } catch (Exception ex) {
        }
    }
}
