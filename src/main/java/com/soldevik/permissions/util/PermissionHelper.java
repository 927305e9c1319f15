/*
 * Requests runtime permissions for one activity and reports each permission of the latest request
 * to the callback. pending holds that request until notifyResult uses it up. The result may reach
 * notifyResult from RequestFragment, from the posted already-granted runnable, or from the caller.
 * Because pending is cleared first, only the first of these reports. After release(), request and
 * notifyResult do nothing.
 */
package com.soldevik.permissions.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.soldevik.permissions.PermissionCallback;
import com.soldevik.permissions.Permissions;

/**
 * 运行时权限申请。结果按权限逐个回调 {@link PermissionCallback}。
 * 申请经由一个无界面的 Fragment 发出，它收到结果后调用 {@link #notifyResult()}；
 * 宿主 Activity 的 onRequestPermissionsResult 同样会被调用，也可以自己调用 notifyResult()（只回调一次）。
 * 所有权限都已授予时不再弹框，直接把结果交给宿主 Activity 的 onRequestPermissionsResult 并回调。
 */
public class PermissionHelper {
    /**
     * The same code is used on all three paths and is checked again by RequestFragment before it
     * reports.
     */
    public static final int REQUEST_CODE = 0x7e;
    private static final String FRAGMENT_TAG = "com.soldevik.permissions.request";

    private Activity activity;
    private PermissionCallback callback;
    private String[] pending;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * 拍照：先申请相机权限，授予后由调用方接着调用 {@link #requestStoragePermission()}
     */
    public void requestCameraPermission() {
        request(Permissions.CAMERA);
    }

    /**
     * 读写存储权限
     */
    public void requestStoragePermission() {
        request(Permissions.STORAGE);
    }

    /**
     * 录像/录音需要的麦克风权限
     */
    public void requestAudioPermission() {
        request(Permissions.AUDIO);
    }

    public void request(final String... permissions) {
        if (activity == null) {
            return;
        }
        // Replaces any earlier request that was not yet reported, so only the latest one is ever
        // reported.
        pending = permissions;
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // Posted, so the callback never fires inside request itself; release cancels it
            // through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }
                    // A new int array is all zeros, which equals PERMISSION_GRANTED, so every
                    // entry reads as granted.
                    int[] results = new int[permissions.length];
                    activity.onRequestPermissionsResult(REQUEST_CODE, permissions, results);
                    notifyResult();
                }
            });
        } else if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            // The fragment is found again by its tag and reused. commitNow attaches it before
            // requestPermissions is called on it.
            if (fragment == null) {
                fragment = new RequestFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            // Set on every call, because a reused fragment may still hold an earlier helper.
            fragment.helper = this;
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            // Plain activities get no fragment, so the caller must call notifyResult from its own
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /**
     * 按当前授权状态回调上一次申请的每个权限
     */
    public void notifyResult() {
        // Results come from the current grant state, not from any grant array. So a permission
        // that was already granted is reported as granted.
        String[] permissions = pending;
        pending = null;
        if (permissions == null || activity == null) {
            return;
        }
        for (String permission : permissions) {
            // Checked on each loop, because a callback may call release, which sets both to null
            // and stops the remaining reports.
            if (callback == null || activity == null) {
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionGranted(permission);
            } else {
                callback.onPermissionDenied(permission);
            }
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        pending = null;
        activity = null;
    }

    /**
     * 接收申请结果的无界面 Fragment
     */
    public static class RequestFragment extends Fragment {
        PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE && helper != null) {
                helper.notifyResult();
            }
        }
    }
}
