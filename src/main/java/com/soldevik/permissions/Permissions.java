/*
 * Fixed permission groups for common features, each passed whole to a single request call.
 */
package com.soldevik.permissions;

import android.Manifest;

/**
 * 常用权限组
 */
public class Permissions {
    /**
     * Both fine and coarse location are asked for together.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
}
