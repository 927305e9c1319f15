/*
 * Bridges the app's own login state and the Alibc login SDK. ensureLoggedIn checks UserSession and
 * otherwise routes to the login page via ARouter. startTaobaoLogin shows the SDK login; on success
 * it encodes the SDK session with SessionUtil, saves it through UserSession.saveSession, and posts
 * a SessionHolder on the default EventBus. logoutTaobao and isTaobaoLoggedIn end or query the SDK
 * session, and UserSession.clearUserInfo calls both.
 */
package com.soldevik.android.personal.login;

import android.content.Context;
import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.soldevik.android.personal.model.SessionHolder;
import com.soldevik.android.personal.a.SessionUtil;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {

	private static final String TAG = "LoginUtil";

	/**
	 * 确保登录
	 */
	public static boolean ensureLoggedIn(Context context) {
		// Returns true with no navigation when already logged in. Otherwise it opens the login
		// route and returns false so the caller can stop its action.
		if (UserSession.isLoggedIn()) return true;
		// 要求其登录
		ARouter.getInstance().build("/personal/login").navigation();
		return false;
	}

	/**
	 * 登录
	 */
	public static void startTaobaoLogin() {
		try {
			AlibcLogin alibcLogin = AlibcLogin.getInstance();
			alibcLogin.showLogin(new AlibcLoginCallback() {
				@Override
				public void onSuccess(int loginResult) {
					AlibcLogin.getInstance().isLogin();
					Logger.log(TAG, "获取淘宝用户信息");
					// The session is saved before the event is posted, so subscribers that call
					// UserSession.getSession see the new value.
					Session session = AlibcLogin.getInstance().getSession();
					UserSession.saveSession(SessionUtil.encodeSession(session));
					EventBus.getDefault().post(new SessionHolder(session));
				}
				@Override
				public void onFailure(int code, String msg) {
					//登录失败
					Logger.log(TAG, "onFailure: " + msg);
					// Failures are always logged, but a toast appears only when the SDK gives a
					// non-empty message.
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.showShort(msg);
					}
				}
			});
			alibcLogin.isLogin();// 返回登录状态
		} catch (Exception e) {
			// Exceptions from setting up the SDK login are printed, not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * 退出登录
	 */
	public static void logoutTaobao() {
		try {
			AlibcLogin alibcLogin = AlibcLogin.getInstance();
			//判断是否为登录状态
			if (!alibcLogin.isLogin()) return;
			// Logout is requested only when the SDK reports a login. Success does nothing here,
			// and failure shows any non-empty message.
			alibcLogin.logout(new AlibcLoginCallback() {
				@Override
				public void onSuccess(int loginResult) {
				}

				@Override
				public void onFailure(int code, String msg) {
					if (!TextUtils.isEmpty(msg)) {
						ToastUtil.showShort(msg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查当前是否登录
	 */
	public static boolean isTaobaoLoggedIn() {
		return AlibcLogin.getInstance().isLogin();
	}

}
