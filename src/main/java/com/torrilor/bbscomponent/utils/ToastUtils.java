/*
 * Shows text in a CenterHintToast built from the application context, and drops empty messages and
 * any call made off the main thread.
 */
package com.torrilor.bbscomponent.utils;

import android.os.Looper;
import android.view.Gravity;

import com.torrilor.bbscomponent.dataviews.CenterHintToast;

import com.torrilor.bbscomponent.BbsApplication;
import unnamed.StringUtils2;

public class ToastUtils {
	
	public static void showTextToast(String error) {
		showCenterToast(error);
	}
	
	public static void showCenterToast(String error) {
		// showTextToast and this overload both end up using Gravity.NO_GRAVITY.
		showCenterToast(error, Gravity.NO_GRAVITY);
	}
	
	public static void showCenterToast(String error , int gravity) {
		if (StringUtils2.isEmpty(error)) {
			return;
		}
		
		if (Looper.getMainLooper() != Looper.myLooper()){
			return;//不在主线程
		}
		
		// A failure while showing the toast is printed and otherwise ignored.
		try {
			CenterHintToast toast = new CenterHintToast(BbsApplication.AppContext, gravity);
			toast.showToast(error);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
