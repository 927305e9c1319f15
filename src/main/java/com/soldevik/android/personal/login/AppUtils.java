/*
 * Static helpers for the login screens. They check and open the system notification settings, send
 * the user to an app market detail page, and guard EventBus registration so repeated calls are
 * harmless. They also read the installed version name, mask a phone number and route to the
 * agreement web page through ARouter. No method keeps state; each builds its intent or query from
 * the Context or arguments passed in. openAppMarket relies on isPackageInstalled and
 * openMarketHome, and its try block catches failures from those paths.
 */
package com.soldevik.android.personal.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

	/**
	 * 判断手机是否授予了推送通知权限
	 */
	public static boolean isNotificationEnabled(Context context) {
		// Starts as false, so any exception from the compat lookup (caught and ignored below)
		// reports notifications as disabled.
		boolean isOpened = false;
		try {
			isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {

		}
		return isOpened;
	}

	/**
	 * 前往通知权限打开页面
	 */
	public static void openNotificationSettings(Context context) {
		if (context == null) return;
		Intent intent = new Intent();
		// API 26+ passes the public EXTRA_APP_PACKAGE extra. Versions 21–25 pass the package and
		// uid under the literal keys "app_package" and "app_uid". Older versions fall back to the
		// app's details screen, addressed by a package: URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra("app_package", context.getPackageName());
			intent.putExtra("app_uid", context.getApplicationInfo().uid);
		} else {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", context.getPackageName(), null);
			intent.setData(uri);
		}
		// NEW_TASK is needed because the context may be a non-Activity context such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This call is not wrapped, so an ActivityNotFoundException from startActivity reaches the
		// caller.
		context.startActivity(intent);

	}

	/**
	 * 打开应用市场， 根据包名信息打开相应应用市场的详情页面
	 */
	public static void openAppMarket(String packageName, String marketPkg, Context ctx) {
		try {
			// A null or empty packageName returns without opening anything.
			if (TextUtils.isEmpty(packageName)) {
				return;
			}
			// Build.BRAND is upper-cased so any casing matches the one case label. Every other
			// brand goes straight to openMarketHome.
			String brand = Build.BRAND.toUpperCase();
			switch (brand) {
				case "HUAWEI":
					// The intent is pinned to marketPkg only when that package is installed;
					// otherwise the generic market URI is opened.
					if (isPackageInstalled(ctx, marketPkg)) {
						Uri uri = Uri.parse("market://details?id=" + packageName);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						if (!TextUtils.isEmpty(marketPkg)) {
							intent.setPackage(marketPkg);
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ctx.startActivity(intent);
					} else {
						openMarketHome(ctx);
					}
					break;
				default:
					openMarketHome(ctx);
					break;
			}
		} catch (Exception e) {
			// Any exception, including a failed startActivity at the pinned market, is printed and
			// swallowed.
			e.printStackTrace();
		}
	}

	/**
	 * 判断指定包名的应用是否被安装
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {
		// Collects every installed package name and tests membership. A null list from the package
		// manager yields false.
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

		List<String> packageLists = new ArrayList<>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				String getPackName = packageInfos.get(i).packageName;
				packageLists.add(getPackName);
			}
		}
		return packageLists.contains(packageName);
	}

	/**
	 * 在应用市场打开本应用的详情页
	 */
	private static void openMarketHome(Context context) {
		if (context == null) return;
		try {
			// Opens the market page for the fixed id in this URI, not the packageName given to
			// openAppMarket, and lets the system pick the handling app.
			Uri uri = Uri.parse("market://details?id=com.soldevik.android");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			// If no app can handle the market URI, startActivity throws and the user sees this
			// toast instead of a crash.
			Toast.makeText(context, "尚未安装应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	public static void registerEventBus(Object object) {
		// EventBus throws when the same subscriber is registered twice, so the check makes
		// repeated calls harmless.
		if (!EventBus.getDefault().isRegistered(object)) {
			EventBus.getDefault().register(object);
		}
	}

	public static void unregisterEventBus(Object object) {
		// Unregistering only when registered keeps calls from lifecycle callbacks idempotent.
		if (EventBus.getDefault().isRegistered(object)) {
			EventBus.getDefault().unregister(object);
		}
	}

	// 获取应用版本名
	public static String getVersionName(Context context) {
		// Returns "" for a null context, a null or empty versionName, or an exception thrown
		// before the assignment, which is logged.
		String version = "";
		if (context == null) return version;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					0);
			version = pinfo.versionName;
			if (version == null || version.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Logger.log("Exception", e.toString());
		}
		return version;
	}

	public static String maskPhone(String phone) {
		// The two groups keep the first 3 and last 4 digits of an 11-digit run, e.g. "12345678901"
		// becomes "123****8901". Input with no such run comes back unchanged, and a null phone
		// throws NullPointerException.
		String pattern = "(\\d{3})\\d{4}(\\d{4})";
		return phone.replaceAll(pattern, "$1****$2");
	}

	/**
	 * 打开协议
	 */
	public static void openAgreement() {
		// Routes through ARouter to the "/public/webview" page, passing the agreement address
		// under the "url" key.
		ARouter.getInstance().build("/public/webview")
				.withString("url", "https://m.app.example/app/agreement/v1.html")
				.navigation();
	}

}
