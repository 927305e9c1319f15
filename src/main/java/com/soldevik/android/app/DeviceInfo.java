/*
 * Gathers device and app details into one shared object: OS release, brand, model forms, SDK
 * level, language, a device id, the subscriber id and the location of a neighboring cell. init
 * fills the fields from android.os.Build and the given context. It then resolves the id and starts
 * a background read of cell info, which writes cellId and locationAreaCode later. The id comes
 * from UTDevice and falls back to a UUID kept in the Settings preferences.
 * MApplication.getInstance() must already be set for that and for the cell lookup.
 */
package com.soldevik.android.app;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ta.utdid2.device.UTDevice;

import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Copied from Build.VERSION.SDK_INT during init, and zero until then.
     */
    public static int sdkVersion = 0;
    public int sdkLevel;
    /**
     * Written from a background thread by collectCellInfo, so a read right after init can still
     * see zero.
     */
    public int cellId;
    public int locationAreaCode;
    public String osRelease;
    public String model;
    public String rawModel;
    public String device;
    public String brand;
    public String language;
    public String deviceId;
    public String subscriberId;
    public String appVersionName = "1.0.0";
    public String versionCodeString = "100";
     public static int appVersionCode = 100;
    /**
     * Built once when the class loads, so later changes to appVersionCode do not update it: 100
     * gives "100".
     */
    public static String versionCodeDisplay = appVersionCode + "";

    private static DeviceInfo instance = null; // 懒加载

    /**
     * Creates the shared instance on first use.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                instance = new DeviceInfo();
           }
        }
        return instance;
    }

    private DeviceInfo() {
    }

    public void init(Context context) {
        osRelease = android.os.Build.VERSION.RELEASE;
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        // rawModel keeps Build.MODEL unchanged. model is stripped of spaces and prefixed, so "Abc
        // 12" becomes "androidAbc12".
        rawModel = model;
        device = android.os.Build.DEVICE;
        model = model.replaceAll(" ", "");
        model = "android" + model;
        try {
            // Build.VERSION.SDK is a string. If parsing fails, sdkLevel keeps its previous value,
            // which is zero on the first run.
            sdkLevel = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        } catch (Exception e) {

        }

        // Uses MApplication.getInstance() rather than the context passed in, so the application
        // instance must already be stored.
        resolveDeviceId();

        language = context.getResources().getConfiguration().locale.getLanguage();
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        collectCellInfo();
    }

    /**
     * 阿里 UTDID 作为设备唯一id
     */
    public void resolveDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) MApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = UTDevice.getUtdid(MApplication.getInstance());
        // Fallback order: the UTDID first, then a UUID saved earlier in Settings, then a new
        // random UUID that is saved for next time.
        if (TextUtils.isEmpty(deviceId)) {
            String uuid = loadUuid();
            if (TextUtils.isEmpty(uuid)) {
                deviceId = generateUuid();
            } else {
                deviceId = uuid;
            }
        }
        // Reading the subscriber id needs a phone permission. A SecurityException is ignored, and
        // subscriberId keeps its old value.
        try {
            subscriberId = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {

        }

    }

    private void collectCellInfo() {
        try {
            // The telephony query runs on a new thread so init does not wait for it. The single
            // empty emission and both consumers do nothing, and errors are ignored.
            Flowable.create(new FlowableOnSubscribe<String>() {
                @Override
                public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                    TelephonyManager telephonyManager = (TelephonyManager) MApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                    List<NeighboringCellInfo> allCellInfo = telephonyManager.getNeighboringCellInfo();
                    if (allCellInfo != null) {
                        // Each pass overwrites both fields, so only the last neighbor in the list
                        // remains. A null list leaves the fields unchanged.
                        for (NeighboringCellInfo info : allCellInfo) {
                            cellId = info.getCid();
                            locationAreaCode = info.getLac();
                        }
                    }
                    if (!emitter.isCancelled()) {
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                }
            }, io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });

        } catch (Error | Exception e) {
        }
    }

    /**
     * Removes spaces from the unaltered model, upper-cases it and URL-encodes it as UTF-8. For
     * example, "Ab c+1" becomes "ABC%2B1". Returns null when rawModel is empty or encoding fails.
     */
    public String getEncodedModel() {
        if (TextUtils.isEmpty(rawModel)) return null;
        String str = rawModel.replaceAll(" ", "");
        str = str.toUpperCase();
        String encodeModel = null;

        try {
            encodeModel = URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeModel;
    }

    public String generateUuid() {
        UUID u = UUID.randomUUID();
        String id = u.toString();
        // Saving also sets deviceId, so generating a UUID updates that field as a side effect.
        saveUuid(id);
        return id;
    }

    public void saveUuid(String id) {
        Context context = MApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("UUID", id);
        // Below API 9 the write uses the synchronous commit; otherwise apply writes in the
        // background.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
        deviceId = id;
    }

    public String loadUuid() {
        Context context = MApplication.getInstance();
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved, and resolveDeviceId treats that as no
        // stored id.
        String id = settings.getString("UUID", "");
        return id;
    }

    /**
     * Falls back to "0*0" when the metrics cannot be read. A 1080 by 1920 screen gives
     * "1080*1920".
     */
    public static String getScreenSize(Context context) {
        int w = 0, h = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        } catch (Exception ex) {
        }

        return String.valueOf(w) + "*" + String.valueOf(h);
    }

    public static String platformId = "02";
    public static String protocolId = "14";
    public static String extraInfo = "";
}
