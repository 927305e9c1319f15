/*
 * Picks the freshest last-known fix across the enabled providers and copies its latitude and
 * longitude into the shared Point singleton. It never requests a new fix, so the result can be old
 * or absent.
 */
package com.soldevik.android.geometry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.soldevik.android.app.MApplication;

/**
 * 定位：取系统最近一次的位置，写入共享的 {@link Point}（x 纬度，y 经度）
 */
public class LocationHelper {

    /**
     * 需已获得定位权限；没有位置时 Point 保持原值
     */
    @SuppressLint("MissingPermission")
    public static void refresh() {
        // Any exception, such as a missing permission, is swallowed and Point keeps its old value.
        try {
            LocationManager manager = (LocationManager) MApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            // getProviders(true) lists only enabled providers; with none enabled, best stays null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // Keeps the fix with the largest timestamp. For example, times 1000 and 2000 pick
                // the second fix.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                Point.getInstance().setX(best.getLatitude());
                Point.getInstance().setY(best.getLongitude());
            }
        } catch (Exception e) {
        }
    }
}
