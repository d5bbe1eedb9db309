/*
 * Opens a dialog with four cyclic wheels for a start year/month and an end year/month, preset from
 * a string array. On confirm it checks that the start comes strictly before the end. Only then
 * does it write a "YYYY年MM月-YYYY年MM月" range into the given TextView and close the dialog.
 * Otherwise it shows a toast and stays open.
 */
package net.torrilor.csdnplus.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.utils.Utils;

public class DateTimePickerUtils {
	
	/**
	 * Both year wheels cover these years, and a wheel index equals year minus START_YEAR; for
	 * example, 2015 is index 25.
	 */
	private static int START_YEAR = 1990, END_YEAR =2100;

	/**
	 * time must hold four numeric strings in this order: start year, start month (1–12), end year,
	 * end month. Integer.valueOf throws NumberFormatException on anything else.
	 */
	public static void showDateTimePicker(Activity activity, final TextView time_example,
			String[] time) {
		final int startYear = Integer.valueOf(time[0]);
		// Month wheels use 0-based indices over an adapter that shows 1–12, so "3" becomes index
		// 2.
		final int  startMonth = Integer.valueOf(time[1]) - 1;
		final int endYear = Integer.valueOf(time[2]);
		final int  endMonth = Integer.valueOf(time[3]) - 1;
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("请选择日期与时间");
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setCurrentItem(startYear - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(startMonth);
		
		final WheelView wv_year1 = (WheelView) view.findViewById(R.id.year1);
		wv_year1.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year1.setCyclic(true);
		wv_year1.setCurrentItem(endYear - START_YEAR);

		final WheelView wv_month1 = (WheelView) view.findViewById(R.id.month1);
		wv_month1.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month1.setCyclic(true);
		wv_month1.setCurrentItem(endMonth);
		
 
		// TEXT_SIZE is set directly on each wheel before the dialog is shown.
		int textSize = 70;
		wv_year.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize; 
		wv_year1.TEXT_SIZE = textSize;
		wv_month1.TEXT_SIZE = textSize; 

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// "00" pads to two digits, so month 3 prints as "03". A four-digit year is
				// unchanged, so only the end year goes through this.
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				String msg = "起始时间不能>=结束时间哦~";
				// Comparing indices gives the same order as comparing years, because both wheels
				// use the same START_YEAR offset.
				if(wv_year.getCurrentItem() > wv_year1.getCurrentItem()){
					Utils.showTextToast(msg);
				}else if(wv_year.getCurrentItem() == wv_year1.getCurrentItem()){
					// In the same year the start month must be strictly earlier; equal months are
					// rejected.
					if(wv_month.getCurrentItem() <wv_month1.getCurrentItem()){
					// Example: indices 24/2 and 25/0 give "2014年03月-2015年01月".
					time_example.setText(new StringBuilder()
							.append((wv_year.getCurrentItem() + START_YEAR)).append("年")
							.append((decimal.format((wv_month.getCurrentItem() + 1)))).append("月-")
							.append((decimal.format((wv_year1.getCurrentItem() + START_YEAR)))).append("年")
							.append((decimal.format((wv_month1.getCurrentItem() + 1)))).append("月").toString());
					// The dialog closes only on a valid range; a rejected range leaves it open for
					// correction.
					dialog.dismiss();
					}else{
						Utils.showTextToast(msg);
					}
				}else if(wv_year.getCurrentItem() < wv_year1.getCurrentItem()){
						time_example.setText(new StringBuilder()
						.append((wv_year.getCurrentItem() + START_YEAR)).append("年")
						.append((decimal.format((wv_month.getCurrentItem() + 1)))).append("月-")
						.append((decimal.format((wv_year1.getCurrentItem() + START_YEAR)))).append("年")
						.append((decimal.format((wv_month1.getCurrentItem() + 1)))).append("月").toString());
						dialog.dismiss();
						}else{
							Utils.showTextToast(msg);
						}
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel leaves the TextView unchanged.
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
