/*
 * Receives one grant-or-deny call for each permission in a request.
 */
package com.soldevik.permissions;

/**
 * 权限申请结果回调，每个申请的权限回调一次
 */
public interface PermissionCallback {
    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);
}
