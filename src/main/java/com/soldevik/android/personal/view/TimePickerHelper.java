/*
 * Builds a year-month-day picker, preselected at an optional yyyy-MM-dd date, and shows it on
 * request. The picker is built once in the constructor. The confirm button of its custom layout
 * makes the picker return the chosen date and close; cancel only closes it. The chosen date is
 * formatted as yyyy-MM-dd and posted on the default EventBus inside a FieldsHolder, which
 * PersonalMainFragment.updateUserInfo receives on the main thread.
 */
package com.soldevik.android.personal.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.soldevik.android.R;
import com.soldevik.android.personal.model.FieldsHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 时间选择帮助类
 */
public class TimePickerHelper {
	private Context context;
	private TimePickerView pv;
	private String initialDate; //初始日期，用于初始化选中位置

	public TimePickerHelper(Activity activity, String initialDate){
		this.context = activity;
		this.initialDate = initialDate;
		buildPicker();
	}

	public void show(){
		//展示选择器
		pv.show();
	}

	private String formatDate(Date date){
		//这里可以获得时间的毫秒
		Log.d("getTime()", "choice date millis: " + date.getTime());
		//格式化
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A new SimpleDateFormat is made for each call, using the default locale and time zone.
		return sdf.format(date);
	}

	private void buildPicker(){
		Calendar selectedDate = Calendar.getInstance(); //初始化选中日期
		if(!TextUtils.isEmpty(initialDate)){
			String[] split = initialDate.split("-");
			// Without a date, or with fewer than three dash-separated parts, the picker opens at
			// today. "2000-12-12" is set as year 2000, month index 11, day 12. A part that is not
			// a number makes parseInt throw out of the constructor.
			if(split.length >= 3){ //格式为: 2000-12-12
				//Calendar的月份从0开始
				selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
			}
		}

		pv = new TimePickerBuilder(context, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				EventBus.getDefault().post(new FieldsHolder("", "", "", "", formatDate(date)));
			}
		})
				.setDate(selectedDate)
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
					@Override
					public void customLayout(View v) {
						TextView tvSubmit = (TextView)v.findViewById(R.id.tv_confirm);
						TextView tvCancle = (TextView)v.findViewById(R.id.tv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData hands the date on the wheels to the
								// OnTimeSelectListener above, so the event is posted before the
								// picker closes.
								pv.returnData();
								pv.dismiss();
							}
						});
						tvCancle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pv.dismiss();
							}
						});
					}
				})
				//选择器样式：只显示年月日
				.setContentTextSize(22)
				.setType(new boolean[]{true, true, true, false, false, false})
				.setLabel("年", "月", "日", "时", "分", "秒")
				.setLineSpacingMultiplier(2.0f)
				.setTextXOffset(0, 0, 0, 40, 0, -40)
				.isCenterLabel(false)
				.setDividerColor(Color.LTGRAY)
				.setTextColorCenter(0xFF222222)
				.setOutSideColor(0x59000000)
				.build();
	}
}
