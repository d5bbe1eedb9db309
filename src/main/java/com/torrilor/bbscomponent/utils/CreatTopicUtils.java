/*
 * Supports the topic-creation screen: showDialog builds and shows a two-option picker, and
 * checkTopic validates the draft and toasts the first problem it finds.
 */
package com.torrilor.bbscomponent.utils;

import android.app.Activity;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.dataviews.SelectDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;

public class CreatTopicUtils {
	
	public static SelectDialog showDialog(Activity activity, SelectDialog.SelectDialogListener listener) {
		List<String> list = new ArrayList<>();
		list.add(activity.getString(R.string.bbs_camera));
		list.add(activity.getString(R.string.bbs_gallery));
		SelectDialog dialog = new SelectDialog(activity, R.style.bbs_transparentFrameWindowStyle, listener, list);
		dialog.setItemColor(true);
		// Showing a dialog for a finishing activity fails, so it is shown only while the activity
		// is alive; the dialog is returned either way.
		if(!activity.isFinishing()) {
			dialog.show();
		}
		
		return dialog;
	}
	
	/**
	 * Returns true when the draft is invalid. Body length is checked only when there are no
	 * images: with imageCount 0, a 5-character body fails, while with one image any body passes.
	 */
	public static boolean checkTopic(String subject, String body, String boardText, String scoreText, int imageCount) {
		if (StringUtils2.length(subject) < 1) {
			ToastUtils.showTextToast("请输入标题");
			return true;
		}
		
		int length = StringUtils2.length(body);
		if (imageCount == 0) {
			if (length == 0) {
				ToastUtils.showTextToast("请输入帖子内容");
				return true;
			} else if (length < 10) {
				ToastUtils.showTextToast("内容不能少于10个字");
				return true;
			}
		}
		
		// A board label still equal to its prompt text counts as unselected; the score check below
		// works the same way.
		if (StringUtils2.isEmpty(boardText) || "发布到哪个板块".equals(boardText)) {
			ToastUtils.showTextToast("请选择板块");
			return true;
		}
		
		if (StringUtils2.isEmpty(scoreText) || "给分数".equals(scoreText)) {
			ToastUtils.showTextToast("请选择分数");
			return true;
		}

		return false;
	}
}
