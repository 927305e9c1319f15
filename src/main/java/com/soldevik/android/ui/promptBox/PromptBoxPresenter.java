/*
 * Runs the startup prompts in a fixed order: it asks for location permission, then checks for
 * stored privacy consent, showing a consent dialog until the user agrees, then asks the view to
 * check for updates. Once showUpgrade has finished, either after the upgrade dialog closes or at
 * once when there is no info, checkAndProceed offers the clipboard text to the view for a search.
 * showSearch then shows the results. upgradeDone, clipText and searchDialog carry state between
 * these steps.
 */
package com.soldevik.android.ui.promptBox;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.geometry.LocationHelper;
import com.soldevik.android.search.ui.SearchResourceDialog;
import com.soldevik.android.ui.main.MainActivity;
import com.soldevik.android.upgrade.UpgradeDialogFragment;
import com.soldevik.android.upgrade.VersionInfo;
import com.soldevik.android.util.ClipboardUtil;
import com.soldevik.permissions.PermissionCallback;
import com.soldevik.permissions.Permissions;
import com.soldevik.permissions.util.PermissionHelper;

import java.util.ArrayList;

/**
 * 启动提示框Presenter
 */

public class PromptBoxPresenter extends PromptBoxContract.PromptPresenter {
    private MainActivity activity;
    /**
     * Only checkAndProceed sets this, and showSearch passes the value read there into the search
     * dialog.
     */
    private String clipText;
    /**
     * Gate for the clipboard prompt. It is set once and never reset, so after the first upgrade
     * step continueLaunch can prompt at any later time.
     */
    private boolean upgradeDone = false;
    /**
     * The same "Settings" preferences file that DownloadPrefs uses. Here it holds only the
     * user_privacy flag.
     */
    private SharedPreferences prefs;
    /**
     * Kept so that checkAndProceed can tell whether a search dialog is on screen.
     */
    private SearchResourceDialog searchDialog;
    private UserPrivacyDialog privacyDialog;

    private PermissionHelper permissionHelper;

    public PromptBoxPresenter(MainActivity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        attach(activity, new PromptModelImpl());
    }

    @Override
    public void requestPermissions() {
        // A new helper is made on each call, and onRequestPermissionsResult notifies only the
        // latest one.
        permissionHelper = new PermissionHelper(activity);
        try {
            permissionHelper.setCallback(new PermissionCallback() {
                @Override
                public void onPermissionGranted(String permission) {
                    // Only a location grant triggers a location refresh. Denials are ignored, and
                    // the startup sequence does not wait on this callback.
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) ||
                            Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                        // 刷新定位
                        LocationHelper.refresh();
                    }
                }

                @Override
                public void onPermissionDenied(String permission) {

                }
            });
            permissionHelper.request(Permissions.LOCATION);
        } catch (Exception e) {
            // If setting up or sending the request throws, the privacy step starts here, because
            // otherwise only onRequestPermissionsResult starts it.
            checkPrivacy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs for every result, whatever the requestCode and whether or not location was granted.
        // The helper is notified only after the privacy step has started.
        checkPrivacy();
        if (permissionHelper != null) {
            permissionHelper.notifyResult();
        }
    }

    private void checkPrivacy() {
        // The default is false, so a fresh install always sees the consent dialog.
        if (prefs.getBoolean("user_privacy", false)) {
            launchMain();
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        if (null == activity) {
            return;
        }
        privacyDialog = new UserPrivacyDialog(activity);
        privacyDialog.setOwnerActivity(activity);
        // Outside touches and back are disabled, so the dialog closes only through onAgree.
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setCancelable(false);
        privacyDialog.setListener(new UserPrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                // Consent is saved before the dialog is dismissed and launchMain runs, so later
                // starts go straight to launchMain.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("user_privacy", true);
                editor.apply();
                if (null != privacyDialog) {
                    privacyDialog.dismiss();
                }
                launchMain();
            }

            @Override
            public void onPrivacyClick() {
                // Opens the agreement page through the router's web view route. The consent dialog
                // is not dismissed here.
                ARouter.getInstance().build("/public/webview")
                        .withString("url", "https://m.shop.example/app/agreement/v1.html")
                        .navigation();
            }
        });
        // Holds whenever activity is non-null, because the owner was set just above.
        if (privacyDialog.getOwnerActivity() != null) {
            privacyDialog.show();
        }
    }

    @Override
    public void showUpgrade(VersionInfo info) {
        // Both branches end by setting upgradeDone and calling checkAndProceed. When info is
        // present, that waits until the upgrade dialog is dismissed.
        if (info != null && activity != null) {
            UpgradeDialogFragment dialog = UpgradeDialogFragment.newInstance(info);
            dialog.show(activity.getSupportFragmentManager(), "upgrade_dialog");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    upgradeDone = true;
                    checkAndProceed();
                }
            });
        } else {
            upgradeDone = true;
            checkAndProceed();
        }
    }

    @Override
    public void continueLaunch() {
        // Safe to call any number of times. It prompts only once upgradeDone is set and no search
        // dialog is visible.
        checkAndProceed();
    }

    /**
     * Clearing the clipboard makes a later checkAndProceed read empty text, so the clipboard prompt is
     * not offered again for the same text.
     */
    @Override
    public void showSearch(ArrayList<MerchandiseItem> list, int totalNum) {
        // A null or empty result shows nothing and leaves the clipboard untouched, so the same
        // text can be offered again on the next checkAndProceed.
        if (null != list && list.size() > 0 && activity != null) {
            ClipboardUtil.copyText("");
            searchDialog = SearchResourceDialog.newInstance(clipText, list, totalNum);
            searchDialog.show(activity.getSupportFragmentManager(), "search_dialog");
        }
    }

    /**
     * The clipboard prompt needs all three: non-empty clipboard text, a finished upgrade step, and no
     * visible search dialog. Before showUpgrade completes, calls do nothing.
     */
    private void checkAndProceed() {
        // clipText is refreshed on every call, even when the prompt is then held back.
        clipText = ClipboardUtil.getClipText();
        // A dialog that was created but is no longer visible does not block the prompt.
        boolean noSearch = searchDialog == null || !searchDialog.isVisible();
        if (!TextUtils.isEmpty(clipText) && upgradeDone && noSearch) {
            if (view != null) {
                view.searchClipText(clipText);
            }
        }

    }

    /**
     * Only tells the view to check for an update. Nothing else is launched here.
     */
    private void launchMain() {
        if (view != null) {
            view.checkUpdate();
        }
    }
}
