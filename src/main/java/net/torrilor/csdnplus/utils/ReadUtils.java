/*
 * Toggles the parts of a reply editor: the image strip, the face panel with its page dots, and the
 * soft keyboard. Opening one panel closes the other and hides the keyboard, while closing a panel
 * brings the keyboard back. showHideImgArea and showHideFaceArea drive these toggles through
 * showInputMethod and hideInputMethod. changeFaceArea highlights one of three face tabs, and
 * setVpCurrentStatus marks the current pager dot. No state is kept here, so each call reads the
 * current visibility of the views passed in to decide what to do.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;

public class ReadUtils {
	/**
	 * 显示或隐藏图片操作区域
	 * 
	 * @param rl_addimg_area
	 * @param rl_reply_faces_area
	 * @param iv_add_img_reply
	 */
	public static void showHideImgArea(HorizontalScrollView rl_addimg_area,
			RelativeLayout rlFFeArea, RelativeLayout rl_reply_faces_area,
			LinearLayout ll_reply_face_type_area, ImageView iv_add_img_reply,
			EditText edittext, Activity activity) {
		// 当图片操作布局区是隐藏的时候
		if (rl_addimg_area.getVisibility() == View.GONE) {
			// 显示编辑区域操作按钮
			rlFFeArea.setVisibility(View.VISIBLE);
			// 显示图片操作区域
			rl_addimg_area.setVisibility(View.VISIBLE);
			// 隐藏表情区域
			rl_reply_faces_area.setVisibility(View.GONE);
			// 隐藏页下点
			ll_reply_face_type_area.setVisibility(View.GONE);
			// 隐藏键盘
			hideInputMethod(edittext, activity);

		} else {
			// 隐藏图片操作区域
			rl_addimg_area.setVisibility(View.GONE);
			// Closing the image strip leaves rlFFeArea as it was and reopens the keyboard on
			// edittext.
			showInputMethod(edittext, activity);
		}
	}

	/**
	 * 显示表情隐藏图片操作区域
	 * 
	 * @param rl_addimg_area
	 * @param rl_reply_faces_area
	 */
	public static void showHideFaceArea(HorizontalScrollView rl_addimg_area,
			RelativeLayout rlFFeArea, RelativeLayout rl_reply_faces_area,
			LinearLayout ll_reply_face_type_area, ImageView ivFace,
			EditText edittext, Activity activity) {
		// The choice keys off rlFFeArea rather than the face panel, so after showHideImgArea has
		// made rlFFeArea visible, this call takes the else branch and hides it.
		if (rlFFeArea.getVisibility() == View.GONE) {
			// 显示编辑区域操作按钮
			rlFFeArea.setVisibility(View.VISIBLE);
			// 隐藏图片操作区域
			rl_addimg_area.setVisibility(View.GONE);
			// 显示表情区域
			rl_reply_faces_area.setVisibility(View.VISIBLE);
			// 显示页下点
			ll_reply_face_type_area.setVisibility(View.VISIBLE);
			// 显示键盘图标
			ivFace.setImageResource(R.drawable.add_topic_face_icon_dots);
			// 隐藏键盘
			hideInputMethod(edittext, activity);

		} else {
			// 隐藏编辑区域操作按钮
			rlFFeArea.setVisibility(View.GONE);
			// Restores the face icon that the opening branch swapped for the dots icon, so the
			// button image follows which state is open.
			ivFace.setImageResource(R.drawable.add_topic_face_icon_face);
			// 隐藏图片操作区域
			rl_addimg_area.setVisibility(View.GONE);
			showInputMethod(edittext, activity);
		}

	}

	/**
	 * 显示软键盘
	 * 
	 * @param edittext
	 * @param activity
	 */
	public static void showInputMethod(final EditText edittext,
			final Activity activity) {
		// Focus is requested at once; the keyboard calls run 100 ms later on the Timer's own
		// thread, not the UI thread.
		edittext.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				// Cancelling after the single run ends the Timer's background thread, which would
				// otherwise stay alive after each call.
				timer.cancel();
			}
		}, 100);
	}

	/**
	 * 修改表情区域
	 * 
	 * @param bf
	 * @param mf
	 * @param of
	 * @param re
	 * @param tvBFace
	 * @param tvMFace
	 * @param tvOFace
	 * @param rlBFace
	 * @param rlMFace
	 * @param rlOFace
	 */
	public static void changeFaceArea(int bf, int mf, int of, Resources re,
			TextView tvBFace, TextView tvMFace, TextView tvOFace,
			RelativeLayout rlBFace, RelativeLayout rlMFace,
			RelativeLayout rlOFace) {
		// A tab is highlighted when its flag equals View.VISIBLE, with red text on the reply_color
		// background, and otherwise gets blue text on reply2_textcolor; e.g. bf=VISIBLE,
		// mf=of=GONE highlights only the first tab and shows only rlBFace.
		final int cc = re.getColor(R.color.red_color);
		final int oc = re.getColor(R.color.blue_color);
		final int cb = R.color.reply_color;
		final int ob = R.color.reply2_textcolor;
		tvBFace.setTextColor(bf == View.VISIBLE ? cc : oc);
		tvBFace.setBackgroundResource(bf == View.VISIBLE ? cb : ob);

		tvMFace.setTextColor(mf == View.VISIBLE ? cc : oc);
		tvMFace.setBackgroundResource(mf == View.VISIBLE ? cb : ob);

		tvOFace.setTextColor(of == View.VISIBLE ? cc : oc);
		tvOFace.setBackgroundResource(of == View.VISIBLE ? cb : ob);

		// The same flags go straight to setVisibility, so callers must pass View constants
		// (VISIBLE, INVISIBLE or GONE).
		rlBFace.setVisibility(bf);
		rlMFace.setVisibility(mf);
		rlOFace.setVisibility(of);
	}

	/**
	 * 隐藏表情添加区域
	 *
	 * @param activity
	 * @param ivFace
     * @param edittext
     */
	public static void hideForumsFacesArea(RelativeLayout rlFFeArea,Activity activity, ImageView ivFace, EditText edittext) {
		// Does nothing when rlFFeArea is null or already hidden; otherwise it hides the area,
		// restores the face icon and requests the keyboard at once, without the 100 ms delay used
		// by showInputMethod.
		if(rlFFeArea != null){
			if(rlFFeArea.getVisibility() == View.VISIBLE){
				rlFFeArea.setVisibility(View.GONE);
				ivFace.setImageResource(R.drawable.add_topic_face_icon_face);
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
			}
		}
	}
	
	/**
	 * 设置viewpage的当前状态
	 * 
	 * @param position
	 */
	public static void setVpCurrentStatus(int position, List<View> lv) {
		// Every element of lv must be an ImageView or the cast throws; a position outside
		// 0..size-1 leaves every dot as page_false.
		for (int i = 0; i < lv.size(); i++) {
			ImageView iv = (ImageView) lv.get(i);
			if (i == position) {
				iv.setImageResource(R.drawable.page_true);
			} else {
				iv.setImageResource(R.drawable.page_false);
			}
		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param edittext
	 * @param activity
	 */
	public static void hideInputMethod(EditText edittext, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the EditText's window token, so edittext must be attached to a window for the hide
		// to take effect.
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 300);
	}

}
