/*
 * Collects a six-character verification code through one EditText and six TextViews. Each
 * character typed into the EditText is moved out at once: afterTextChanged clears the field and
 * appends the text to codes, up to six entries, and a delete key press removes the last entry.
 * After each change, refreshCodeViews copies codes into the boxes. notifyCompletion then calls
 * onComplete with the joined code and hides the keyboard when there are six entries, and calls
 * onIncomplete otherwise.
 */
package com.soldevik.android.personal.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持输入、删除，输入完成自动回调的手机验证码输入控件
 */
public class PhoneCode extends RelativeLayout {
	private EditText codeInput;      //输入框
	private TextView codeView1,       //手机验证码
                     codeView2,
					 codeView3,
					 codeView4,
					 codeView5,
					 codeView6;
	private View dividerView1,       //分割线
			     dividerView2,
				 dividerView3,
				 dividerView4,
				 dividerView5,
				 dividerView6;
	/**
	 * Entered text in order, one entry per text change, never more than six; both the boxes and
	 * getPhoneCode are built from it.
	 */
	private List<String> codes = new ArrayList<>();
	private Context context;
	private OnInputListener inputListener; //输入监听器

	public PhoneCode(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout(context);
	}

	public PhoneCode(Context context) {
		this(context, null);
	}

	public PhoneCode(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void inflateLayout(Context context) {
		// With a null context nothing is inflated, and every view field stays null.
		if(context == null){
			return;
		}
		//初始化布局
		View root = LayoutInflater.from(context).inflate(R.layout.personal_msg_code_et_view, this, false);
		bindViews(root);
		addView(root);
		addListeners();
	}

	private void bindViews(View root) {
		//绑定验证码
		codeView1 = (TextView)root.findViewById(R.id.tv_code1);
		codeView2 = (TextView)root.findViewById(R.id.tv_code2);
		codeView3 = (TextView)root.findViewById(R.id.tv_code3);
		codeView4 = (TextView)root.findViewById(R.id.tv_code4);
		codeView5 = (TextView)root.findViewById(R.id.tv_code5);
		codeView6 = (TextView)root.findViewById(R.id.tv_code6);
		//绑定输入框
		codeInput = (EditText)root.findViewById(R.id.et_code);
		//绑定分割线
		dividerView1 = root.findViewById(R.id.v1);
		dividerView2 = root.findViewById(R.id.v2);
		dividerView3 = root.findViewById(R.id.v3);
		dividerView4 = root.findViewById(R.id.v4);
		dividerView5 = root.findViewById(R.id.v5);
		dividerView6 = root.findViewById(R.id.v6);
	}

	private void addListeners() {
		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s != null && s.length() > 0){
					// Clearing the field fires this watcher again with empty text, which the
					// length check ignores, so each keystroke lands in codes at most once. A
					// change that inserts several characters at once, such as a paste, is stored
					// as one entry, and one box shows all of it.
					codeInput.setText("");
					// At six entries, further input is cleared from the field and dropped.
					if(codes.size() < 6){ //只输入6个字符
						codes.add(s.toString());
						refreshCodeViews();
					}
				}
			}
		});

		codeInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							// Only the key-down of delete is consumed, and only when there is
							// something to remove. With an empty list, returning false lets the
							// EditText handle the key itself.
							if (codes.size() > 0) { //有已输入的字符
								//回退
								codes.remove(codes.size() - 1);
								refreshCodeViews();
								return true;
							}
							break;
						case KeyEvent.ACTION_UP:
							break;
						default:
							break;
					}
				}
				return false;
			}
		});
	}

	//依据数据刷新界面
	private void refreshCodeViews(){
		//获得每个输入框上的输入字符
		String code1 = "";
		String code2 = "";
		String code3 = "";
		String code4 = "";
		String code5 = "";
		String code6 = "";

		// Boxes past codes.size() get "", so a deleted box is blanked: three entries fill boxes 1
		// to 3 and empty boxes 4 to 6.
		if(codes.size() >= 1){
			code1 = codes.get(0);
		}

		if(codes.size() >= 2){
			code2 = codes.get(1);
		}

		if(codes.size() >= 3){
			code3 = codes.get(2);
		}

		if(codes.size() >= 4){
			code4 = codes.get(3);
		}

		if(codes.size() >= 5){
			code5 = codes.get(4);
		}

		if(codes.size() >= 6){
			code6 = codes.get(5);
		}

		codeView1.setText(code1);
		codeView2.setText(code2);
		codeView3.setText(code3);
		codeView4.setText(code4);
		codeView5.setText(code5);
		codeView6.setText(code6);

		//检测是否输入完成
		notifyCompletion();
	}

	//刷新分割线颜色
	private void refreshDividers(){
		int defalultColor = Color.parseColor("#FFE5E5E5"); //默认颜色
		int fouceColor = Color.parseColor("#FFE5E5E5"); //焦点颜色
		//重置item
		dividerView1.setBackgroundColor(defalultColor);
		dividerView2.setBackgroundColor(defalultColor);
		dividerView3.setBackgroundColor(defalultColor);
		dividerView4.setBackgroundColor(defalultColor);
		dividerView5.setBackgroundColor(defalultColor);
		dividerView6.setBackgroundColor(defalultColor);
		//设置焦点
		if(codes.size() == 0){
			dividerView1.setBackgroundColor(fouceColor);
		}

		if(codes.size() == 1){
			dividerView2.setBackgroundColor(fouceColor);
		}

		if(codes.size() == 2){
			dividerView3.setBackgroundColor(fouceColor);
		}

		if(codes.size() == 3){
			dividerView4.setBackgroundColor(fouceColor);
		}

		if(codes.size() == 4){
			dividerView5.setBackgroundColor(fouceColor);
		}

		if(codes.size() >= 5){
			dividerView6.setBackgroundColor(fouceColor);
		}

	}

	//通知回调输入完成未完成
	private void notifyCompletion(){
		if(inputListener == null){
			return;
		}

		// Runs after every change, so the listener hears onIncomplete on each keystroke before the
		// sixth, and after any delete or clearCode.
		if(codes.size() == 6){
			inputListener.onComplete(getPhoneCode());
			//隐藏软键盘
			hideKeyboard();
		} else {
			inputListener.onIncomplete();
		}
	}

	/**
	 * 设置输入输入监听器
	 * @param inputListener 输入监听器
	 */
	public void setOnInputListener(OnInputListener inputListener){
		this.inputListener = inputListener;
	}

	/**
	 * 弹出软键盘
	 */
	public void showKeyboard() {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && codeInput != null){
			// The request is posted 200 ms later on the EditText's message queue instead of being
			// made right away.
			codeInput.postDelayed(new Runnable() {
				@Override
				public void run() {
					imm.showSoftInput(codeInput, 0);
				}
			}, 200L);
		}
	}

	private void hideKeyboard(){
		try{
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any failure here is only printed; onComplete has already been called by this point.
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获得手机验证码
	 * @return 已输入的验证码
	 */
	public String getPhoneCode(){
		// Joins the entries in order. With fewer than six entries it returns the partial code, and
		// an empty list gives "".
		StringBuffer phoneCode = new StringBuffer();
		for(String s : codes){
			phoneCode.append(s);
		}
		return phoneCode.toString();
	}

	//清除手机验证码
	public void clearCode(){
		//清空输入
		codeInput.setText("");
		//清空本地数据群
		codes.clear();
		//更新界面
		refreshCodeViews();
	}


	/**
	 * 输入监听器
	 */
	public interface OnInputListener{
		/**
		 * 输入完成
		 * @param code 输入的数据
		 */
		void onComplete(String code);

		/**
		 * 输入未完成
		 */
		void onIncomplete();
	}
}
