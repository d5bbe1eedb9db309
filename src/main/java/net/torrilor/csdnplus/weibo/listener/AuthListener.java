/*
 * Handles the outcome of a Sina Weibo OAuth sign-in. A valid token's uid goes into SinaConstants,
 * and UsersAPI is asked for that user's profile. The profile reply, passed to mListener, starts a
 * ThirdLoginFlow with the uid, screen name and the "sinat" tag. A successful flow saves the names
 * to CSDNApp.loginPref, opens MainSlidingActivity and finishes the host activity. Errors show
 * toasts.
 */
package net.torrilor.csdnplus.weibo.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.MainSlidingActivity;
import net.torrilor.csdnplus.flow.Flow;
import net.torrilor.csdnplus.flow.ThirdLoginFlow;
import net.torrilor.csdnplus.utils.SinaConstants;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Sina 授权监听器
 */
public class AuthListener implements WeiboAuthListener {

	/**
	 * Host screen: it shows the toasts, is the start point for launching MainSlidingActivity, and
	 * is finished after a successful login.
	 */
	private Activity activity;
	private UsersAPI mUsersAPI;

	public AuthListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Receives the users/show reply that onComplete(Bundle) requests. An empty reply is dropped
	 * with no toast and no Utils.dismissDialog call.
	 */
	private RequestListener mListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				// 调用 User#parse 将JSON串解析成User对象
				User user = User.parse(response);
				// If parsing fails, the raw response text is shown as the toast.
				if (null == user) {
					Utils.showTextToast(response);
					return;
				}
				//记录登陆类型
				CSDNApp.loginPref.edit().putString("whichlogin", "sinat")
				.commit();
				// The login type is already committed before the flow runs, so it stays saved even
				// when the flow fails. The flow reads the uid from the static field that
				// onComplete(Bundle) set before sending the request.
				new ThirdLoginFlow(new Flow.Listener<net.torrilor.csdnplus.bean.User>() {

					@Override
					public void result(net.torrilor.csdnplus.bean.User result) {
						// A null result is reported as a network error.
						if (result == null) {
							Utils.showTextToast("网络错误请稍后再试!");
							Utils.dismissDialog();
							return;
						}
						//用户名和昵称均保存为登陆的字段
						CSDNApp.loginPref.edit().putString("userName", result.getUserName()).commit();
						CSDNApp.loginPref.edit().putString("nickname", result.getNickname()).commit();							
						Utils.dismissDialog();
						// Finishing after the launch takes the sign-in screen off the back stack.
						Intent intent = new Intent(activity,MainSlidingActivity.class);
						activity.startActivity(intent);
						activity.finish();
					}
					@Override
					public void error(String subjoin) {
						Utils.showTextToast(subjoin);
						Utils.dismissDialog();
					}
				}, new String[] { SinaConstants.sinaUid, user.screen_name, "sinat" }).start(true);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// The exception message is parsed as a Weibo error payload.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Utils.showTextToast(info.toString());
		}
	};

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
		// A null or expired token does nothing, with no toast and no Utils.dismissDialog call.
		if (mAccessToken != null && mAccessToken.isSessionValid()) {
			// 记录 uid 并查询用户信息
			SinaConstants.sinaUid = mAccessToken.getUid();
			mUsersAPI = new UsersAPI(mAccessToken);
			// The uid must be numeric, since Long.parseLong throws NumberFormatException
			// otherwise.
			mUsersAPI.show(Long.parseLong(mAccessToken.getUid()), mListener);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		// Cancelling also calls Utils.dismissDialog, like the flow's error path.
		Toast.makeText(activity, "取消微博认证", Toast.LENGTH_SHORT).show();
		Utils.dismissDialog();
	}
}
