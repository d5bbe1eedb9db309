/*
 * Shows the questions a user has answered in a pull-to-refresh list, fetched page by page over
 * Volley and parsed with Gson. Pulling down reloads page 1, pulling up asks for the next page, and
 * tapping a row opens AskContentActivity with that question's id. The item list and the username
 * it queries are both static, so they are shared beyond a single view. isLoadingFlag keeps at most
 * one request in flight per view, and both response paths clear it and end the refresh animation.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.MyAskActivity;
import net.torrilor.csdnplus.adapter.AskAdapter;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 我回答的所有的问答
 * 
 * 
 */
public class MyAnswerQuestionsListView extends PullToRefreshListView {
	/**
	 * This list is static, so its contents outlive a single view and are shared by every instance.
	 */
	public static List<AskList.AskItem> mAskList = new ArrayList<AskList.AskItem>();

	private AskAdapter mAskAdapter;
	/**
	 * The page is 0 until the first refresh, which sets it to 1, and each pull up adds one.
	 */
	private int page = 0;
	private int Answer_Question_Flag = 1;

	private RequestQueue mQueue = null;
	private boolean isLoadingFlag = false;
	public MyAnswerQuestionsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mQueue = CSDNApp.mQueue;
		mAskAdapter = new AskAdapter(getContext(), mAskList,
				Answer_Question_Flag);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				ListViewUtils.stopRefresh(refreshView);
			}
		});

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
									final int position, final long id) {

				final Intent intent = new Intent(getContext(),
						AskContentActivity.class);
				// The position is reduced by one so that position 1 reads the first entry of
				// mAskList.
				final int ask_id = mAskList.get(position - 1).id;
				intent.putExtra("id", ask_id);
				getContext().startActivity(intent);
			}
		});

		setAdapter(mAskAdapter);

		String msg = getContext().getResources().getString(R.string.loaddata);
		// The context is cast to Activity. Whichever callback finishes the first request dismisses
		// this dialog.
		Utils.showDialog((Activity) getContext(), msg);

		refresh(true);

	}

	private void setEmptyView() {
		try {

			RelativeLayout rlemptylayout_all = null;
			if (CSDNApp.isDayFlag) {
				rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
						R.layout.empty_all_listview, null);
			} else {
				rlemptylayout_all = (RelativeLayout) View.inflate(getContext(),
						R.layout.empty_all_listview_night, null);
			}

			TextView emptymsg = (TextView) rlemptylayout_all
					.findViewById(R.id.emptymsg);
			// The message differs for one's own empty list and another user's, chosen by comparing
			// the viewed username with the logged-in one.
			if (MyAskActivity.username.equals(CSDNApp.getUserName())) {
				emptymsg.setText(getContext().getResources().getString(
						R.string.answer_empty));
			} else {
				emptymsg.setText(getContext().getResources().getString(
						R.string.answer_empty_ta));
			}
			setEmptyView(rlemptylayout_all);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void refresh(final boolean clear) {
		if (Utils.isConnect(getContext())) {
			// A refresh started while another is loading is dropped, including its page change.
			if (!isLoadingFlag) {
				isLoadingFlag = true;
				if (clear) {
					// Clearing at once empties the screen before the reply arrives. The reply
					// clears again only when it brings items.
					page = 1;
					mAskList.clear();
					mAskAdapter.notifyDataSetChanged();
				} else {
					// For example, after page 1 loads, a pull up asks for page 2. If that fails,
					// the error listener steps back to 1, so the next pull up asks for page 2
					// again.
					page++;
				}
				try {
					final StringBuffer url = new StringBuffer(
							Constants.MS_HOST);
					url.append("/api/ask/my_answered_questions");
					url.append("?SessionId=");
					url.append(CSDNApp.getSessionId());
					url.append("&page=");
					url.append(page);
					url.append("&username=");
					url.append(MyAskActivity.username);

					final StringRequest stringRequest = new StringRequest(url.toString(), new Response.Listener<String>() {
						@Override
						public void onResponse(final String response) {
							try {

								final ResponseResult<AskList<AskList.AskItem>> result = new Gson().fromJson(response,
										new TypeToken<ResponseResult<AskList<AskList.AskItem>>>() {
										}.getType());

								// Only code 2000 adds items, and any other code falls through to
								// the empty check.
								if (result.code == 2000) {
									final AskList<AskList.AskItem> askList = result.getData();
									if (askList != null) {
										final List<AskList.AskItem> items = askList.data;
										if (items != null && items.size() > 0) {
											if (clear) {
												mAskList.clear();
											}
											mAskList.addAll(items);
											mAskAdapter.notifyDataSetChanged();
											items.size();
										}
									}
								}
								// The empty view is set whenever the list is still empty after the
								// response, whether the server sent no items or a different code.
								if (mAskList.size() == 0) {
									setEmptyView();
								}
							} catch (final Exception ex) {
								ex.printStackTrace();
							}
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(final VolleyError error) {
							// A failed reload keeps the page at 1, and only a failed next-page
							// load is undone.
							if (!clear) {
								page--;
							}
							onRefreshComplete();
							Utils.dismissDialog();
							isLoadingFlag = false;
						}
					});
					mQueue.add(stringRequest);
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			// Without a connection no request is made and the page stays the same.
			Utils.showTextToast(getResources().getString(
					R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
		}
	}

}
