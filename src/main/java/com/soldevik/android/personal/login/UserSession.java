/*
 * Stores the signed-in user's profile in the "user_info" preferences file, each field encrypted
 * with DesUtil, and reads it back decrypted. The SDK session string lives in "user_session_info"
 * and search data in "user_search_info". saveUserInfo writes through PrefsUtils, while the getters
 * open "user_info" directly with the same keys. isLoggedIn counts a decrypted, non-empty user_id
 * as logged in. clearUserInfo empties all three files and then ends the SDK login.
 */
package com.soldevik.android.personal.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.soldevik.android.app.MApplication;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.util.DesUtil;
import com.soldevik.android.util.PrefsUtils;

/**
 * 用户信息管理
 */
public class UserSession {

	/**
	 * 检查一下登录状态
	 */
	public static boolean isLoggedIn() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		String userId = null;
		try {
			// A missing user_id reaches decrypt as null. Only a non-empty decrypted result counts
			// as logged in, and any exception yields false.
			userId = DesUtil.decrypt(sharedPreferences.getString("user_id", null));
			return !TextUtils.isEmpty(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 清除登录信息
	 */
	public static void clearUserInfo() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// apply clears the in-memory copy at once and writes to disk in the background, so
		// isLoggedIn in this process sees the logout immediately.
		editor.clear();
		editor.apply();
		clearSearchInfo();
		clearSessionInfo();
		// The SDK logout is attempted only while the SDK reports a login.
		if (LoginUtil.isTaobaoLoggedIn()) {
			LoginUtil.logoutTaobao();
		}
	}

	private static void clearSessionInfo() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_session_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
	}


	/**
	 * 清除搜索关键词
	 */
	private static void clearSearchInfo() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_search_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
	}

	/**
	 * 保存用户信息
	 */
	public static void saveUserInfo(UserInfoBean userInfoBean) {
		// A null bean is ignored, and each field is written only when non-empty, so a blank field
		// keeps the value stored earlier. An exception stops the remaining writes, but fields
		// already written stay.
		if (userInfoBean != null) {
			try {
				if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
					PrefsUtils.putString(MApplication.getInstance(), "user_id", DesUtil.encrypt(userInfoBean.getUserId()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getNickName())) {
					PrefsUtils.putString(MApplication.getInstance(), "nick_name", DesUtil.encrypt(userInfoBean.getNickName()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getPhone())) {
					PrefsUtils.putString(MApplication.getInstance(), "user_phone", DesUtil.encrypt(userInfoBean.getPhone()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getPhoto())) {
					PrefsUtils.putString(MApplication.getInstance(), "user_photo", DesUtil.encrypt(userInfoBean.getPhoto()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getSex())) {
					PrefsUtils.putString(MApplication.getInstance(), "user_sex", DesUtil.encrypt(userInfoBean.getSex()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getBirthDay())) {
					PrefsUtils.putString(MApplication.getInstance(), "user_birthday", DesUtil.encrypt(userInfoBean.getBirthDay()));
				}
				if (!TextUtils.isEmpty(userInfoBean.getUser_tag())) {
					PrefsUtils.putString(MApplication.getInstance(), "USER_TAG", DesUtil.encrypt(userInfoBean.getUser_tag()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户标签
	 */
	public static String getUserTag() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// A missing key reaches decrypt as "". Any exception returns "", so callers never get
			// null from this path.
			return DesUtil.decrypt(sharedPreferences.getString("USER_TAG", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户性别
	 */
	public static String getSex() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// Same pattern as getUserTag: decrypt the stored value, or return "" on failure.
			return DesUtil.decrypt(sharedPreferences.getString("user_sex", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户生日
	 */
	public static String getBirthday() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// Same pattern as getUserTag.
			return DesUtil.decrypt(sharedPreferences.getString("user_birthday", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户ID
	 */
	public static String getUserId() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// The default here is "", whereas isLoggedIn reads the same key with a null default.
			return DesUtil.decrypt(sharedPreferences.getString("user_id", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户昵称
	 */
	public static String getNickName() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// Same pattern as getUserTag.
			return DesUtil.decrypt(sharedPreferences.getString("nick_name", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户手机号码
	 */
	public static String getPhone() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// Returns the full stored number; AppUtils.maskPhone can mask it for display.
			return DesUtil.decrypt(sharedPreferences.getString("user_phone", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取用户头像
	 */
	public static String getPhoto() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS);
		try {
			// Same pattern as getUserTag.
			return DesUtil.decrypt(sharedPreferences.getString("user_photo", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 保存淘宝用户 session 信息
	 */
	public static void saveSession(String session) {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_session_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The string is stored as given, with no DesUtil step; LoginUtil encodes it with
		// SessionUtil before calling.
		editor.putString("user_session", session);
		editor.apply();
	}

	/**
	 * 获取淘宝用户 session
	 */
	public static String getSession() {
		SharedPreferences sharedPreferences = MApplication.getInstance().getSharedPreferences("user_session_info", Context.MODE_PRIVATE);
		// Returns "" when nothing is saved or after clearUserInfo has emptied this file.
		return sharedPreferences.getString("user_session", "");
	}


}
