/*
 * A pull-to-refresh list of private messages in one conversation, fetched ten per page from the
 * letter_read endpoint. initIfNot must run once with an image URL; it creates this view's own
 * Volley queue and a ChatAdapter bound to the hosting ChatActivity, then loads page 1. Each pull
 * from the top requests the next page and appends its messages to chatMsgList, and isLoadingFlag
 * allows only one request in flight. The queue starts and stops with window attach and detach.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.ChatActivity;
import net.torrilor.csdnplus.adapter.ChatAdapter;
import net.torrilor.csdnplus.bean.ChatMsgEntity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class ChatListView extends PullToRefreshListView {

	private RequestQueue mQueue = null;
	public ChatAdapter chatAdapter;
	/**
	 * Shared with chatAdapter; fetched messages are appended at the end in the order received.
	 */
	public List<ChatMsgEntity.Data> chatMsgList = new ArrayList<ChatMsgEntity.Data>();

	/**
	 * The last requested page; it is incremented before each request, so the first fetch asks for
	 * page 1.
	 */
	private int page = 0;
	private String imageUrl;
	private boolean isLoadingFlag = false;
	private boolean isInit=false;


	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public ChatListView(Context context, AttributeSet attrs, boolean is_reward) {
		super(context, attrs);
	}

	/**
	 * Only the first call stores the image URL and builds the adapter; later calls, even with
	 * another URL, do nothing.
	 */
	public void initIfNot(String pImageUrl) {
		if(!isInit){
			imageUrl = pImageUrl;
			init();
			isInit = true;
		}
	}

	private void init() {
		mQueue = Volley.newRequestQueue(getContext());
		// The context is cast to ChatActivity, so this view must live inside one.
		chatAdapter = new ChatAdapter((ChatActivity)getContext(), chatMsgList,imageUrl);
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loads the next page, and the pull indicator is stopped at once rather than when
				// the response arrives.
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		setAdapter(chatAdapter);
		refresh(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The queue exists only after initIfNot, hence the null checks; detach stops it and
		// reattach starts it again.
		if (mQueue != null) {
			mQueue.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDetachedFromWindow();
	}

	private String getUrl() {
		String SessionId = CSDNApp.getSessionId();
		// For page 2 this yields ...letter_read?SessionId=<id>&to=<user>&pagesize=10&page=2, with
		// the partner name taken from ChatActivity.to_username.
		StringBuilder builder = new StringBuilder(String.valueOf(Constants.MS_HOST))
				.append("/api/notify/letter_read?")
				.append("SessionId=").append(SessionId).append("&")
				.append("to=").append(((ChatActivity)getContext()).to_username).append("&")
				.append("pagesize=").append(10 + "&").append("page=").append(page);
		String url = builder.toString();
		return url;
	}

	private void refresh(boolean clear) {
		if (Utils.isConnect(CSDNApp.getInstance())) {
			try {
				// A call while a request is in flight is ignored and leaves page unchanged.
				if (!isLoadingFlag) {
					isLoadingFlag = true;
					page++;

					String url = getUrl();

					StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							try {
								ResponseResult<ChatMsgEntity> result = new Gson().fromJson(s, new TypeToken<ResponseResult<ChatMsgEntity>>() {
								}.getType());
								// Only a code-2000 response with a non-empty data array adds
								// messages; other responses still end the refresh.
								if(result.code==2000){
									ChatMsgEntity chatMsgEntity = result.getData();
									if(chatMsgEntity!=null){
										ChatMsgEntity.Data[] chatMsgEntityData = chatMsgEntity.data;
										if(chatMsgEntityData!=null && chatMsgEntityData.length>0){
											for (int i = 0; i < chatMsgEntityData.length; i++) {
												chatMsgList.add(chatMsgEntityData[i]);
											}
											chatAdapter.notifyDataSetChanged();
										}
									}
								}
								onRefreshComplete();
								isLoadingFlag = false;
							} catch (Exception ex) {
								ex.printStackTrace();
								isLoadingFlag = false;
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A network error rolls page back, so the next pull asks for the same
							// page again.
							page--;
							onRefreshComplete();
							isLoadingFlag = false;
						}
					});
					mQueue.add(stringRequest);
				}
			} catch (Exception e) {
				e.printStackTrace();
				isLoadingFlag = false;
			}
		} else {
			// Offline, no request is made and page stays unchanged.
			Utils.showTextToast(getResources().getString(R.string.network_error));
			isLoadingFlag = false;
		}
	}

}
