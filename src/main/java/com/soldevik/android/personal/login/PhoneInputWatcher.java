/*
 * Attaches a TextWatcher to a phone EditText. The watcher shows or hides a companion layout and
 * keeps the input at no more than 11 characters. When exactly 11 are typed, it asks
 * CheckPhonePresenter to check the number, calling checkPhone or checkPhoneForBind according to
 * the type constant. For every other length it disables and greys the button through
 * updateButtonState; this class never passes true itself.
 */
package com.soldevik.android.personal.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.soldevik.android.R;
import com.soldevik.android.personal.presenter.CheckPhonePresenter;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.view.roundview.GradientDrawableDelegate;
import com.soldevik.android.view.roundview.RoundTextView;

/**
 * 绑定可见布局
 */
public class PhoneInputWatcher {

	/**
	 * TYPE_WITH_EXTRA sends userId along through checkPhoneForBind; TYPE_PLAIN calls checkPhone
	 * with the number only.
	 */
	public static final int TYPE_WITH_EXTRA = 1;     // 需要 userId 参数的
	public static final int TYPE_PLAIN = 2;          // 普通验证

	public static void bindPhoneInput(final Context context, EditText editText, final RelativeLayout layout, final RoundTextView button, final CheckPhonePresenter presenter, final int type, final String userId) {
		// A null context returns before any listener is attached.
		if (context == null) return;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// 手机号非空
				if (editable.toString().length() > 0) {
					// Only the character count is tested: 1–10 characters disable the button,
					// exactly 11 dispatch the check, and more than 11 are truncated.
					layout.setVisibility(View.VISIBLE);
					// 检测手机号位数
					if (editable.toString().length() < 11) {
						updateButtonState(context, button, false);
					} else if (editable.toString().length() == 11) {
						// 调用接口验证
						dispatchCheck(presenter, editable.toString(), type, userId);
					} else {
						// 手机号不符合要求
						updateButtonState(context, button, false);
						// Example: pasting "123456789012" disables the button, shows the toast and
						// cuts the text to "12345678901". That setText fires afterTextChanged
						// again with length 11, which dispatches the check.
						ToastUtil.showShort(context.getString(R.string.login_app_input_right_num));
						// 对数字限定
						editText.setText(editable.toString().substring(0, 11));
						// After truncation the text has exactly 11 characters, so index 11 puts
						// the cursor at the end.
						editText.setSelection(11);
					}

				} else {
					// Empty input hides the layout and disables the button.
					layout.setVisibility(View.GONE);
					updateButtonState(context, button, false);
				}
			}
		});
	}

	private static void dispatchCheck(CheckPhonePresenter presenter, String phoneNum, int type, String userId) {
		// A null presenter skips the check, and a type matching neither constant falls through the
		// switch with no call.
		if (presenter == null) return;
		switch (type) {
			case TYPE_PLAIN:
				presenter.checkPhone(phoneNum);
				break;
			case TYPE_WITH_EXTRA:
				presenter.checkPhoneForBind(phoneNum, userId);
				break;
		}
	}

	/**
	 * 设置button的颜色
	 * 逻辑
	 * 1.false，显示为不可点击
	 * 2.true，显示白色字体，设置渐变色背景
	 */
	public static void updateButtonState(Context context, RoundTextView btnLogin, boolean state) {
		// Without a gradient delegate only the enabled state follows state.
		GradientDrawableDelegate delegate = btnLogin.getGradientDrawableDelegate();
		if (delegate != null) {
			/**
			 * false 不可用颜色
			 * true 可用颜色
			 */
			if (state) {
				// The enabled look is white text over a three-stop gradient built from the
				// btn_start, btn_center and btn_end colors.
				btnLogin.setEnabled(true);
				btnLogin.setTextColor(context.getResources().getColor(R.color.white));
				delegate.setStartColor(context.getResources().getColor(R.color.btn_start_color));
				delegate.setCenterColor(context.getResources().getColor(R.color.btn_center_color));
				delegate.setEndColor(context.getResources().getColor(R.color.btn_end_color));
			} else {

				// The disabled look uses the same grey for all three stops, so the gradient draws
				// as one flat colour.
				btnLogin.setEnabled(false);
				btnLogin.setTextColor(context.getResources().getColor(R.color.color_FF999999));//999999
				delegate.setStartColor(context.getResources().getColor(R.color.color_FFE9E9E9));
				delegate.setCenterColor(context.getResources().getColor(R.color.color_FFE9E9E9));
				delegate.setEndColor(context.getResources().getColor(R.color.color_FFE9E9E9));
			}
			// update runs once in both branches, after all three stops are set.
			delegate.update();
		} else {
			btnLogin.setEnabled(state);
		}
	}

}
