/*
 * Shows a one-to-one message thread and sends new text messages. onCreate picks the day or night
 * layout, injects the views, reads the partner and the sender from the intent extras, then sets
 * the title from the nickname extra or from a nickname lookup. Sending posts a signed form request
 * through the app's shared Volley queue and at once adds a local copy of the message to the list,
 * without waiting for the reply. The static mChatListener is told to refresh on the back button,
 * on any key press and after a successful send.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.LoginPrefs;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ChatMsgEntity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ChatListView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import com.torrilor.bbscomponent.utils.SecurityV2Util;
import net.torrilor.csdnplus.utils.Utils;

public class ChatActivity extends SwipeBackActivity {
	@ViewInject(R.id.line) private TextView line;
	@ViewInject(R.id.line_bottom) private TextView line_bottom;
	@ViewInject(R.id.listview) private ChatListView listview;
	@ViewInject(R.id.rl_bottom) private LinearLayout rl_bottom;
	@ViewInject(R.id.rl_chatlist) private RelativeLayout rl_chatlist;
	@ViewInject(R.id.rl_layout) private RelativeLayout rl_layout;
	@ViewInject(R.id.rl_messagebar) private RelativeLayout rl_messagebar;
	@ViewInject(R.id.btn_send) private Button btn_send;
	@ViewInject(R.id.tv_title) private TextView tv_title;
	/** 发送文本消息时使用 */
	@ViewInject(R.id.et_sendmessage) private EditText et_sendmessage;

	/** 发送人用户名 */
	private String username;
	/**
	 * Static, so every instance, and the send request's getParams, read whichever partner the most
	 * recent getInfo call stored.
	 */
	public static String to_username;
	public static String to_nickname;
	public String imageUrl;
	private String TAG = "ChatActivity";
	/**
	 * Set from outside this class; while it is null, the refresh notices are skipped.
	 */
	public static ChatListener mChatListener = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is chosen once at creation, so changing CSDNApp.isDayFlag later does not
		// restyle an open screen.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.activity_chat_list);
		} else {
			setContentView(R.layout.activity_chat_list_night);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before initData, which uses the injected listview and tv_title.
		ViewUtils.inject(this);
		// getInfo must precede initData because initData reads imageUrl and to_nickname, which
		// getInfo fills.
		getInfo();
		initData();
		
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	protected void getInfo() {
		Bundle bundle = getIntent().getExtras();
		// With no extras, every field keeps its prior value, and the static partner fields may
		// still hold an earlier chat's partner.
		if (bundle != null) {
			to_username = bundle.getString("to_username");
			to_nickname = bundle.getString("to_nickname");
			username = bundle.getString("username");
			imageUrl = bundle.getString("imageUrl");
		}
	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		listview.initIfNot(imageUrl);
		// A missing or empty nickname falls back to an asynchronous lookup by to_username, and the
		// title stays unset until that callback runs.
		if (to_nickname != null && !to_nickname.equals("")) {
			tv_title.setText(to_nickname);
		} else {
			RequestData2.requestNickName(this, new RequestData2.NickNameCallback() {
				public void nickname(String str) {
					Utils.setHtmlToTextView(tv_title, str);
				}
			}, to_username);
		}
	}

	@OnClick(R.id.title_back_btn)public void BackOnclick(View v) {
        if(mChatListener != null) {
            mChatListener.chatListener("refresh");
        }
        finish();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Fires for every key, not only back, and runs before the default key handling.
		if(mChatListener != null)
			mChatListener.chatListener("refresh");
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.et_sendmessage)
	public void EditSendMessageOnclick(View v) {
		// Scrolls to the last row one second after the input box is tapped; count minus one is the
		// final position.
		listview.getRefreshableView().postDelayed(new Runnable() {
			@Override
			public void run() {
				listview.getRefreshableView().setSelection( listview.getRefreshableView().getCount() - 1 );
			}

		}, 1000);
	}

	public void SendTextOnClick(View view) {
		sendText();
	}

	public void sendText() {
		String contString = et_sendmessage.getText().toString();
		// Whitespace-only input is ignored, but other text is sent untrimmed, so "  hi " goes out
		// with its spaces.
		if (contString.trim().length() > 0) {
			// The local copy is added right after the request is queued, so it appears even if the
			// send later fails.
			SendChatToClients(contString);
			addNewChat(false, contString);
			Utils.hideInputMethod(et_sendmessage);
		}
	}

	private void SendChatToClients(final String contString) {
		if (Utils.isConnect(ChatActivity.this)) {
			final String SessionId = CSDNApp.getSessionId();
			// The session id travels in the query string, while the partner, the message and the
			// signature go as form fields from getParams.
			String url = Constants.MS_HOST + "/api/notify/letter_send?" + "SessionId=" + SessionId;
			StringRequest networkResponseRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						Gson gson = new Gson();
						
						TypeToken<ResponseResult<ChatMsgEntity>> typeToken = new TypeToken<ResponseResult<ChatMsgEntity>>() {
						};
						ResponseResult<ChatMsgEntity> ret = gson.fromJson(response, typeToken.getType());
						
						// Only code 2000 with non-null data triggers a refresh; other codes are
						// ignored, and parse errors only print a stack trace.
						if (ret.getCode() == 2000) {
							ChatMsgEntity data = ret.data;
							if (data != null) {
								if(mChatListener != null)
									mChatListener.chatListener("refresh");
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);

				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> pMap = new HashMap<String, String>();
					pMap.put("to", to_username);
					pMap.put("msg", contString);

					StringBuffer unsign = new StringBuffer();
					// The signed text is built from the raw values, for example
					// to=bob&msg=hi&key=K with the login key; the digest is sent as the sign field
					// beside to and msg.
					unsign.append("to=").append(to_username).append("&msg=").append(contString)
					.append("&key=").append(LoginPrefs.getKey());
					String sign = SecurityV2Util.getSignatureByMD5(unsign.toString());
					pMap.put("sign", sign);
					return pMap;
				}
				
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {

					// Copies the default headers so the content type can be added without changing
					// the parent's map.
					Map<String, String> params = new HashMap<String, String>(super.getHeaders());

					params.put("Content-Type", "application/x-www-form-urlencoded");
					return params;

				}
			};
			CSDNApp.mQueue.add(networkResponseRequest);
		} else {
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}
	}

	/**
	 * Builds a local message record. For incoming messages the sender and receiver are empty;
	 * otherwise both usernames are URL-encoded, like the message text.
	 */
	private void addNewChat(final boolean income, final String message) {
		ChatMsgEntity.Data entityData = new ChatMsgEntity.Data();
		try {
			if(income) {
				entityData.from_user = "";
				entityData.to_user = "";
			} else {
				// URLEncoder throws on a null username, so the username extra must be present when
				// sending.
				entityData.from_user = URLEncoder.encode(username, "utf-8");
				entityData.to_user = URLEncoder.encode(to_username, "utf-8");
			}
			Date date = new Date();
			String time = Utils.getTime(date);

			entityData.message = URLEncoder.encode(message, "utf-8");
			entityData.id = "";
			entityData.updated_at = time;
			entityData.e_status = "";
			entityData.status = "";
			entityData.f_status = "";
			entityData.hash_data = "";
			entityData.created_at = time;
			entityData.is_read = "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The record goes in at index 0 of chatMsgList, and then the list scrolls to its last row.
		listview.chatMsgList.add(0, entityData);
		// The adapter refresh runs on the UI thread; incoming messages leave the input box as it
		// is.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listview.chatAdapter.notifyDataSetChanged();
				if(!income)
					et_sendmessage.setText("");
				listview.getRefreshableView().setSelection( listview.getRefreshableView().getCount() - 1 );
			}
		});
	}
	
	/**
	 * Callback for the code that opened the chat; its boolean result is not used here.
	 */
	public interface ChatListener {
		public boolean chatListener(String str);
	}

}
