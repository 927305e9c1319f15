/*
 * Shows a full-width bottom sheet with camera, pick-picture and cancel entries. The constructor
 * only stores the cancel flags; onCreate inflates the layout, places the window and applies those
 * flags. Tapping camera or pick-picture reports the tapped view's id to the OnSelectListener, if
 * one is set, and then dismisses. Cancel dismisses without a callback, so callers tell the choices
 * apart by comparing the id with R.id.tv_camera or R.id.tv_pic_direct.
 */
package com.soldevik.android.personal.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldevik.android.R;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener{
	private TextView cameraView;
	private TextView picDirectView;
	private TextView cancelView;
	private Context context;
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	private OnSelectListener listener;

	public PhotoSelectDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		super(context, R.style.myDialogTheme);
		this.context = context;
		this.cancelable = cancelable;
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_dialog_view);
		initViews();
		bindListeners();
	}

	private void initViews() {
		cameraView = (TextView) findViewById(R.id.tv_camera);
		picDirectView = (TextView)findViewById(R.id.tv_pic_direct);
		cancelView = (TextView)findViewById(R.id.tv_cancel);

		//窗口位于底部并横向铺满
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	private void bindListeners() {
		cameraView.setOnClickListener(this);
		picDirectView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_cancel: //取消
				dismissDialog();
				break;
			case R.id.tv_camera: //拍照
			case R.id.tv_pic_direct: //选择图片
				if(listener != null){
					// The listener runs before dismiss, while the dialog is still showing.
					listener.onSelect(v.getId());
				}
				dismissDialog();
				break;
			default:
				break;
		}
	}

	private void dismissDialog(){
		dismiss();
	}

	/**
	 * Read at tap time, so it can be set before or after show; a null listener means taps only
	 * dismiss.
	 */
	public void setOnSelectListener(OnSelectListener listener){
		this.listener = listener;
	}
	
	/**
	 * 选择监听器
	 */
	public interface OnSelectListener{
		/**
		 * 选择了某一项
		 * @param id 被点击视图的id
		 */
		void onSelect(int id);
	}
}
