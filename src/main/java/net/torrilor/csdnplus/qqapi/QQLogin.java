/*
 * Signs a user in through a social platform's OAuth and then into the app's own account. login
 * checks the network, shows a progress dialog and starts authorization; a non-empty uid leads to
 * getUserInfo, which reads the profile into a QQUser and passes uid, screen name and the tag "qq"
 * to a ThirdLoginFlow. The flow reports to the shared listener, which on success saves login
 * details, reports the push token, opens the main screen and finishes the activity.
 */
package net.torrilor.csdnplus.qqapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainSlidingActivity;
import net.torrilor.csdnplus.activity.SwitchLoginActivity;
import net.torrilor.csdnplus.bean.User;
import net.torrilor.csdnplus.flow.Flow;
import net.torrilor.csdnplus.flow.ThirdLoginFlow;
import net.torrilor.csdnplus.http.PushRequestData;
import net.torrilor.csdnplus.utils.Utils;

public class QQLogin {
	/**
	 * Set by login and read by the static listener, which has no other way to reach the activity,
	 * so login must run before the flow reports back.
	 */
	private static Activity mAct;
	public static void login(final SHARE_MEDIA platform, final Activity act, final UMSocialService controller) {
		mAct = act;
		// With no network it returns before the dialog is shown, so nothing needs dismissing.
		if (!Utils.isConnect(act)) {
			Utils.showTextToast(act.getResources().getString(R.string.network_error));
			return;
		}
		
		// Dismissed in the listener's result, or wherever the login ends before it.
		Utils.showDialog(act,act.getResources().getString(R.string.login));
		
		UMSocialService mController = controller;

		mController.doOauthVerify(act, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// An empty or absent uid counts as a failed authorization, the same as an error or
				// cancel.
				String uid = value.getString("uid");
				if (!TextUtils.isEmpty(uid)) {
					getUserInfo(platform, act, controller);
				} else {
					Toast.makeText(act, "授权失败...", Toast.LENGTH_SHORT).show();
					Utils.dismissDialog();
				}
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(act, "授权失败...", Toast.LENGTH_SHORT).show();
				Utils.dismissDialog();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(act, "授权失败...", Toast.LENGTH_SHORT).show();
				Utils.dismissDialog();
			}
		});
	}

	private static void getUserInfo(SHARE_MEDIA platform, final Activity act, UMSocialService controller) {
		UMSocialService mController = controller;
		mController.getPlatformInfo(act, platform, new SocializeListeners.UMDataListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {

				// A null here means a profile key was missing, which ends the attempt with the
				// failure toast.
				QQUser user = getQQUser(info);
				if (user != null) {
					new ThirdLoginFlow(listener, new String[]{user.uid, user.screen_name, "qq"}).start(true);
				} else {
					Toast.makeText(act, "授权失败...", Toast.LENGTH_SHORT).show();
					Utils.dismissDialog();
				}
			}
		});
	}
	
	private static Flow.Listener<User> listener = new Flow.Listener<User>() {

		@Override
		public void result(User user) {
			// A null user is reported as a network error, not as a rejected login.
			if (user == null) {
				Utils.showTextToast(mAct.getResources().getString(R.string.network_error));
				Utils.dismissDialog();
			} else {
				// Each key gets its own editor and commit, so each write finishes before the next
				// line runs.
				CSDNApp.loginPref.edit().putString("whichlogin", "qq").commit();
				CSDNApp.loginPref.edit().putString("userName", user.getUserName()).commit();
				CSDNApp.loginPref.edit().putString("nickname", user.getNickname()).commit();
				PushRequestData.reportTokenAndDeviceImei(mAct, SwitchLoginActivity.mPushAgent, true);
				Log.e("reportTokenAndDeviceImeiAfterLogin","===============================");
				Intent i = new Intent(mAct, MainSlidingActivity.class);
				mAct.startActivity(i);
				Utils.dismissDialog();
				mAct.finish();
				// Drops the static reference so the finished activity is no longer held.
				mAct = null;
			}
		}

		@Override
		public void error(String err) {
			Utils.showTextToast(err);
			Utils.dismissDialog();
		}
		
	};

	/**
	 * 获取用户信息
	 */
	private static QQUser getQQUser(Map<String, Object> info) {
		// Every key is required: Map.get returns null for a missing one and toString then throws,
		// which the catch turns into a null result, as it does for a null map.
		try {
			QQUser user = new QQUser();

			user.uid = info.get("uid").toString();
			user.gender = info.get("gender").toString();
			user.screen_name = info.get("screen_name").toString();
			user.openid = info.get("openid").toString();
			user.profile_image_url = info.get("profile_image_url").toString();
			user.access_token = info.get("access_token").toString();
			user.verified = info.get("verified").toString();
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Holds the profile fields; only uid and screen_name go on to the login flow.
	 */
	public static class QQUser {
		public String uid;
		public String gender;
		public String screen_name;
		public String openid;
		public String profile_image_url;
		public String access_token;
		public String verified;
	}
}
