/*
 * Lets the user change their nickname. onCreate fills the text field with the stored nickname. The
 * save click checks the network and a 2 to 20 character length, URL-encodes the text and passes it
 * to submitNickName. submitNickName queues a POST on a Volley queue shared by all instances, using
 * a URL from buildSaveUrl, then hides the keyboard. When the reply arrives, parseSaveResult reads
 * the JSON wrapper, stores the nickname captured at click time in shared preferences on success,
 * and returns the text shown in a toast.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.EditNickNameResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.exception.ApiException;
import net.torrilor.csdnplus.dataviews.EditTextWithCustom;
import net.torrilor.csdnplus.utils.NetUtils;

import org.apache.commons.lang3.StringUtils;

public class EditNickNameActivity extends Activity {

	// 页面名称
	private String pageName = "EditNickNameActivity";

	@ViewInject(R.id.editnickname)
	private EditTextWithCustom nickNameEditText;
	// 保存按钮
	@ViewInject(R.id.save)
	private Button saveButton;

	// 输入法管理者
	private InputMethodManager inputMethodManager;

	/**
	 * Must stay a compile-time constant (final with a literal initializer) because it is used as a
	 * case label in the switch statements below; any other type value yields an empty URL and an
	 * empty message.
	 */
	private final int defaultType = 0;
	private Activity activity;

	/**
	 * Set on each save click and read later in the response callback, so the value written to
	 * preferences is the text at click time, not whatever the field holds when the reply arrives.
	 */
	private String nickName;

	// 共享的请求队列
	private static RequestQueue sQueue;

	/** 获取共享的请求队列. */
	private static synchronized RequestQueue getQueue(Context context) {
		// Created lazily with the application context, so the queue outlives any single activity
		// instance and keeps no reference to one; synchronized stops two threads from each
		// creating a queue.
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}

	/** 执行onCreate方法操作. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_nickname);
		ViewUtils.inject(this);
		activity = EditNickNameActivity.this;
		fillNickName();

		// 统计分析
		MobclickAgent.updateOnlineConfig(this);// 更新在线参数
		MobclickAgent.openActivityDurationTrack(false);// 关闭默认的页面统计
	}

	/** 填充昵称. */
	private void fillNickName() {
		try {
			nickNameEditText.setText(CSDNApp.getNickName());
			CharSequence text = nickNameEditText.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				// Moving the selection to text.length() puts the cursor after the last character,
				// e.g. after the 5th for a 5-character name, so editing continues from the end.
				Selection.setSelection(spanText, text.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 执行onResume方法操作. */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	/** 执行onPause方法操作. */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/** 执行onDestroy方法操作. */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 返回功能Onclick. */
	@OnClick(R.id.back)
	public void BackOnClick(View view) {
		finish();
	}

	/** 保存Onclick. */
	@OnClick(R.id.save)
	public void SaveNickNameOnClick(View view) {
		try {
			// 网络是否已连接
			if (NetUtils.isNetworkConnected(getApplicationContext())) {
				nickName = nickNameEditText.getText().toString();
				// StringUtils.length returns 0 for null, so missing text counts as too short; for
				// example "a" (1) and a 21-character name are rejected while "ab" (2) passes.
				int length = StringUtils.length(nickName);
				if (length < 2 || length > 20) {
					NetUtils.showToast("请输入2～20个字符");
					return;
				}
				// 判断字符串是否为空
				if (length > 0) {
					try {
						// The nickname goes straight into the query string, so it is
						// percent-encoded as UTF-8; if encoding throws, the raw text is sent
						// instead.
						String[] strings = { "username",
								URLEncoder.encode(nickName, "utf-8") };
						submitNickName(strings, defaultType, nickNameEditText);
					} catch (Exception e) {
						String[] strings = { "username", nickName };
						submitNickName(strings, defaultType, nickNameEditText);
						e.printStackTrace();
					}
					// The screen is closed right after the request is queued, without waiting for
					// the server's reply.
					finish();
				} else {
					NetUtils.showToast(activity.getResources().getString(R.string.nickname_empty));
				}
			} else {
				NetUtils.showToast(getResources().getString(R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 构建URL. */
	private String buildSaveUrl(int type, String value) {
		String url = "";
		try {
			final String sessionId = CSDNApp.getSessionId();

			switch (type) {
			case defaultType:
				// Example: with session id S and encoded value V the result is MS_HOST +
				// "/api/user/saveNickname?SessionId=S&nickname=V"; the parameters travel in the
				// query even though the request is a POST.
				url = new StringBuffer(net.torrilor.csdnplus.utils.Constants.MS_HOST).append("/api/user/saveNickname?")
				.append("SessionId=").append(sessionId).append("&")
				.append("nickname=").append(value).toString();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string comes back for any other type or when building fails.
		return url;
	}

	/** 提交昵称. */
	@SuppressWarnings("deprecation")
	protected String submitNickName(String[] params, final int type,
			final EditText edittext) throws ApiException {

		if (NetUtils.isNetworkConnected(this)) {
			try {
				String url = buildSaveUrl(type, params[1]);
				RequestQueue mQueue = getQueue(activity);
				// Volley calls onResponse and onErrorResponse on the main thread, which is why the
				// toast can be shown directly from the callback.
				mQueue.add(new StringRequest(Request.Method.POST, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									switch (type) {
										case defaultType:
											String checkInfor = parseSaveResult(response, type);
											NetUtils.showToast(checkInfor);
											break;
										default:
											break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			NetUtils.showToast(getResources().getString(R.string.network_error));
		}
		// The keyboard is hidden whether or not a request was queued.
		inputMethodManager = ((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		return null;
	}

	/** 解析提交结果. */
	private String parseSaveResult(String response, int type) {
		String checkInfor = "";
		switch (type) {
		case defaultType:
			try {
				ResponseResult<EditNickNameResult> result = new Gson()
						.fromJson(response,
								new TypeToken<ResponseResult<EditNickNameResult>>() {
								}.getType());
				// Only when the code equals 2000 is the nickname stored locally; the message then
				// comes from the data's serrorInfo, URL-decoded as UTF-8 with the raw value kept
				// if decoding fails. Any other code shows result.message, and a parse failure
				// leaves the empty string.
				if (result.getCode() == 2000) {
					// commit writes the preference synchronously before the toast text is
					// returned.
					CSDNApp.sharedPreferences.edit().putString("nickname", nickName).commit();
					EditNickNameResult entity = result.getData();
					if (null != entity) {
						try {
							checkInfor = URLDecoder.decode(entity.serrorInfo, "utf-8");
						} catch (Exception e) {
							checkInfor = entity.serrorInfo;
						}
					}
				} else {
					checkInfor = result.message;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return checkInfor;
	}
}
