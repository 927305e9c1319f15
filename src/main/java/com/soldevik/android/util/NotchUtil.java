/*
 * Detects whether the screen has a notch and works out a top padding for content. getBrandType
 * maps Build.BRAND to a brand code by substring match, and isNotchForBrand and getNotchPadding
 * switch on that code to per-vendor checks. Most checks load vendor classes or system properties
 * by reflection and return false on any caught failure; unmatched codes in isNotchForBrand fall
 * back to the platform DisplayCutout. getNotchPadding starts from the status bar height and either
 * replaces it with a fixed notch height or adds 12 to it.
 */
package com.soldevik.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.soldevik.android.app.MApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName: NotchUtil
 * @Description: 界面刘海工具类
 *
 */
public class NotchUtil {

	public static final int DEFAULT_FLAG = 8;
	/**
	 * OPPO刘海屏
	 */
	public static final int BRAND_OPPO = 1;
	/**
	 * 华为刘海屏
	 */
	public static final int BRAND_HUAWEI = 2;
	/**
	 * VIVO刘海屏
	 */
	public static final int BRAND_VIVO = 3;
	/**
	 * 小米刘海屏
	 */
	public static final int BRAND_XIAOMI = 4;

	/**
	 * 5: 官方指定接口CUTOUT
	 */
	public static final int BRAND_GENERIC_CUTOUT = 5;

	/**
	 * 6: 锤子刘海屏
	 */
	public static final int BRAND_SMARTISAN = 6;
	
	/**
	 * 默认
	 */
	private static final int DEFAULT_BRAND_CODE = 1;
	
	/**
	 * 16进制表示判断 Notch_in_screen; 0000 0010 0000
	 */
	public static final int VIVO_NOTCH_FEATURE = 0x20;

	/**
	 * 华为刘海屏检查
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasHuaweiNotch(Context context) {
		// Loads the vendor class through the context's class loader and calls its static
		// no-argument method; any caught failure is logged and leaves false.
		boolean ret = false;
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
			Log.d("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
		} catch (ClassNotFoundException e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
		} catch (NoSuchMethodException e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
		} catch (Exception e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
		}
		return ret;
	}

	/**
	 * 华为刘海屏高度获取
	 *
	 * @param context
	 * @return
	 */
	public static int getHuaweiNotchSize(Context context) {
		// The {0, 0} default makes a failed lookup return 0, which getNotchPadding treats as "no
		// height".
		int[] ret = new int[]{0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("NotchScreenUtil", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("NotchScreenUtil", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			Log.e("NotchScreenUtil", "getNotchSize Exception");
		}
		// The second element of the returned array is used as the height.
		return ret[1];
	}

	/**
	 * OPPO刘海屏检查
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasOppoNotch(Context context) {
		// No reflection is needed here: a system feature flag from the package manager decides,
		// and a missing feature gives false.
		boolean isNotchScreen = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		Log.d("NotchScreenUtil", "this OPPO device has notch in screen？" + isNotchScreen);
		return isNotchScreen;
	}

	/**
	 * VIVO刘海屏检查
	 *
	 * @param context
	 * @return
	 */
	public static boolean hasVivoNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader classLoader = context.getClassLoader();
			Class FtFeature = classLoader.loadClass("com.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			// Calls the static isFeatureSupport(int) with the feature constant 0x20; the Class
			// object is passed as the receiver, which a static invoke ignores.
			ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH_FEATURE);
			Log.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
		} catch (ClassNotFoundException e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen ClassNotFoundException", e);
		} catch (NoSuchMethodException e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen NoSuchMethodException", e);
		} catch (Exception e) {
			Log.e("NotchScreenUtil", "hasNotchInScreen Exception", e);
		}
		return ret;
	}

	/**
	 * VIVO刘海屏高度获取
	 *
	 * @return
	 */
	public static int getVivoNotchHeight() {
		// 32 dp converted with DisplayUtil's density. Until DisplayUtil.initDisplayMetrics has
		// run, density is 0 and this returns 0.
		return DisplayUtil.dp2px(32);
	}

	/**
	 * 获取品牌类型
	 *
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static int getBrandType() {
		int brand = 0;
		// Trimming and upper-casing make the match case-insensitive; the first matching branch
		// wins. An unmatched brand returns 0, which isNotchForBrand sends to the cutout check and
		// getNotchPadding leaves at the plain status bar height. Code 5 is never returned here.
		String curBrand = Build.BRAND.trim().toUpperCase();
		if (curBrand.contains("HUAWEI")) {
			Log.d("device brand", "HUAWEI");
			brand = BRAND_HUAWEI;
		} else if (curBrand.contains("OPPO")) {
			Log.d("device brand", "OPPO");
			brand = BRAND_OPPO;
		} else if (curBrand.contains("VIVO")) {
			Log.d("device brand", "VIVO");
			brand = BRAND_VIVO;
		} else if (curBrand.contains("XIAOMI")) {
			brand = BRAND_XIAOMI;
		} else if (curBrand.contains("SMART")) {
			brand = BRAND_SMARTISAN;
		}
		return brand;
	}

	/**
	 * 判断是否有刘海屏
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNotchForBrand(Activity context, int brand) {
		// The Activity is used only by the default cutout branch; the vendor checks use the
		// application instance.
		switch (brand) {
		case BRAND_OPPO:
			return hasOppoNotch(MApplication.getInstance());
		case BRAND_HUAWEI:
			return hasHuaweiNotch(MApplication.getInstance());
		case BRAND_VIVO:
			return hasVivoNotch(MApplication.getInstance());
		case BRAND_SMARTISAN:
			return hasSmartisanNotch(MApplication.getInstance());
		case BRAND_XIAOMI:
			return hasMiuiNotch();
		default:
			// 5 官方指定接口CUTOUT
			return getDisplayCutout(context) != null;
		}
	}

	/**
	 * 状态栏兼容刘海屏方案
	 *
	 * @param context
	 * @return
	 */
	public static int getNotchPadding(Activity context) {
		int brand = getBrandType();
		// The base padding is the status bar height in pixels, or 0 if the resource is missing.
		int padding = StatusBarUtil.getStatusBarHeight(MApplication.getInstance());
		switch (brand) {
		case BRAND_OPPO:
			if (hasOppoNotch(MApplication.getInstance())) {
				// A fixed height of 80 plus 12 replaces the status bar height; it does not add to
				// it.
				padding = getOppoNotchHeight() + 12;
			}
			break;
		case BRAND_VIVO:
			if (hasVivoNotch(MApplication.getInstance())) {
				padding = getVivoNotchHeight() + 12;
			}
			break;
		case BRAND_HUAWEI:
			if (hasHuaweiNotch(MApplication.getInstance())) {
				// For example, a reported height of 100 gives 112, while 0 keeps the status bar
				// height and adds 12.
				int height = getHuaweiNotchSize(MApplication.getInstance());
				if (height > 0) {
					padding = height + 12;
				} else {
					padding += 12;
				}
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				padding += 12;
			}
			break;
		case BRAND_SMARTISAN:
			if (hasSmartisanNotch(MApplication.getInstance())) {
				padding = getSmartisanNotchHeight() + 12;
			}
			break;
		case BRAND_XIAOMI:
			// This branch adds 12 to the status bar height and does not replace it.
			if (hasMiuiNotch()) {
				padding += 12;
			}
			break;
		case BRAND_GENERIC_CUTOUT:
			// 5 官方指定接口CUTOUT
			DisplayCutout displayCutout = getDisplayCutout(context);
			if (displayCutout != null) {
				padding += 12;
			}
			break;
		default:
		}
		return padding;
	}

	/**
	 * 获取 WindowInsets 中的 DisplayCutout（Android P 以上，可能为 null）
	 *
	 * @param activity
	 * @return
	 */
	public static DisplayCutout getDisplayCutout(Activity activity) {
		try {
			View rootView = activity.getWindow().getDecorView();
			// Cutouts exist from API 28. getRootWindowInsets is null until the view is attached,
			// so early calls return null, and any exception also yields null.
			if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				WindowInsets windowInsets = rootView.getRootWindowInsets();
				if (windowInsets != null) {
					return windowInsets.getDisplayCutout();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 锤子手机刘海屏处理方案
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasSmartisanNotch(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class DisplayUtilsSmt = cl.loadClass("smartisanos.api.DisplayUtilsSmt");
			Method get = DisplayUtilsSmt.getMethod("isFeatureSupport", int.class);
			// Calls the static isFeatureSupport(int) with the argument 1; any exception leaves
			// false.
			ret = (boolean) get.invoke(DisplayUtilsSmt, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 获取小米刘海屏
	public static boolean hasMiuiNotch() {
		int isNotch = 0;

		try {
			ClassLoader classLoader = MApplication.getInstance().getClassLoader();
			// Reaches the hidden android.os.SystemProperties.getInt(String, int) by reflection,
			// reading the property named in valueArgs[0] with a default of 0. Only a value of 1
			// counts as a notch, and only the five listed reflection exceptions are caught.
			@SuppressWarnings("rawtypes")
			Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");

			// 参数类型
			@SuppressWarnings("rawtypes")
			Class[] typeArgs = new Class[2];
			typeArgs[0] = String.class;
			typeArgs[1] = int.class;
			Method get = SystemProperties.getMethod("getInt", typeArgs);

			// 参数
			Object[] valueArgs = new Object[2];
			valueArgs[0] = "ro.miui.notch";
			valueArgs[1] = 0;

			isNotch = (Integer) get.invoke(SystemProperties, valueArgs);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return isNotch == 1;
	}

	/**
	 * 获取OPPO刘海屏高度
	 *
	 * @return
	 */
	public static int getOppoNotchHeight() {
		// A constant, not a measured value; getNotchPadding adds 12 to it.
		return 80;
	}

	/**
	 * 获取锤子刘海屏高度
	 * @return
	 */
	public static int getSmartisanNotchHeight(){
		// 获取锤子小刘海高度
		return 82;
	}
}
