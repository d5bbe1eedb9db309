/*
 * Shows forum search results in a pull-to-refresh list, driven by the search text held by the
 * hosting SearchContentActivity. initIfNot runs init once. init wires pull-down to reload page 1,
 * and pull-up or scrolling near the end to load the next page; row taps open TopicDetailActivity.
 * It then shows a loading dialog and loads page 1. refresh builds the URL from the static search
 * key and the page counter and queues a Volley request. Its handlers merge parsed results into the
 * static list behind the static adapter, re-enable the activity's send control and clear
 * isLoadingFlag, which makes new loads skip while one is pending.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SearchContentActivity;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.adapter.SearchBbsHotAdapter;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SearchBbsHotList;
import net.torrilor.csdnplus.http.RequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

public class SearchTopicListView extends PullToRefreshListView {
	private RequestQueue mQueue = null;
	/**
	 * Static, so every instance and the adapter share one result list; a reload in one view clears
	 * rows for all of them.
	 */
	public static List<SearchBbsHotList> mSearchBbsHotList = new ArrayList<SearchBbsHotList>();
	public static SearchBbsHotAdapter mSearchBbsHotAdapter;
	private Context mContext;
	/**
	 * Static key, written through the instance setter, so the last key set by any instance is the
	 * one every URL uses.
	 */
	private static String contentType; 
	
	public SearchTopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Stays 0 until the first refresh sets it to 1; pages are 1-based.
	 */
	private int page = 0;
	private boolean isLoadingFlag = false;
	
	private boolean isInit = false;
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	public void setSearchContentType(String so) {
		this.contentType = so;
	}
	
	public static String getSearchContentType() {
		return contentType;
	}
	
	/**
	 * The listeners cast mContext to SearchContentActivity and the dialog casts getContext() to
	 * Activity, so the view must live in that activity.
	 */
	private void init() {
		mQueue = CSDNApp.mQueue;
		
		mSearchBbsHotAdapter = new SearchBbsHotAdapter(
				getContext(),
				mSearchBbsHotList);
		setMode(Mode.BOTH);
		setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				// The key is re-read from the activity before each load so the request matches the
				// text currently entered.
				SearchTopicListView.this.setSearchContentType(((SearchContentActivity)mContext).getSearchContent());
				refresh(true);
				ListViewUtils.stopRefresh(refreshView);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				SearchTopicListView.this.setSearchContentType(((SearchContentActivity)mContext).getSearchContent());
				refresh(false);
				
				ListViewUtils.stopRefresh(refreshView);
				
			}

		});
		setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This fires only when the scroll state changes and the last visible position is
				// exactly count - 3; with 23 rows counted, it must be 20. Repeat triggers during a
				// pending load are dropped by refresh.
				if (view.getLastVisiblePosition() == view.getCount() - 3) {					
					SearchTopicListView.this.setSearchContentType(((SearchContentActivity)mContext).getSearchContent());	
					refresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				try {
					
					MobclickAgent.onEvent(getContext(),
							"bbs_detail_from_search");
					
					Intent it = new Intent(getContext(),
							TopicDetailActivity.class);
					// position - 1 skips the leading header row, so a tap at position 1 reads the
					// first result; an out-of-range index is caught below.
					SearchBbsHotList bbsHI = mSearchBbsHotList
							.get(position - 1);
					it.putExtra("topicid", bbsHI.id);
					it.putExtra("urlname", bbsHI.url);
					getContext().startActivity(it);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		setAdapter(mSearchBbsHotAdapter);

		String msg = getContext().getResources().getString(R.string.loaddata);
		// The dialog is dismissed by the response, error or offline paths in refresh.
		Utils.showDialog((Activity) getContext(), msg);
		
		refresh(true);
	}

	

	/**
	 * The URL uses the current page and the static key. With page 2 it ends in
	 * "page=2&pagesize=<RequestData.pageSize>&key=<encoded key>".
	 */
	private String getUrl(boolean clear) {
		String url = new StringBuffer(Constants.MS_HOST)
				.append("/api/v2/search/bbs").append("?")
					.append("SessionId=" + CSDNApp.getSessionId() + "&")
					.append("page=" + page + "&")
					.append("pagesize=" + RequestData.pageSize + "&")
					.append("key="+URLEncoder.encode(getSearchContentType())).toString();

		return url;
	}

	
	/**
	 * The offline path returns before page changes. Otherwise page moves before the request is
	 * sent (clear sets it to 1, load-more increments it), and the handlers roll it back when a
	 * load-more brings nothing.
	 */
	public void refresh(boolean clear) {
		if(!Utils.isConnect(CSDNApp.getInstance())){
			Utils.showTextToast(getResources().getString(R.string.network_error));
			Utils.dismissDialog();
			isLoadingFlag = false;
			return;
		}	
		try {
			if (!isLoadingFlag) {
				isLoadingFlag = true;
				if (clear) {
					page = 1;
				} else {
					page++;
				}
				String url = getUrl(clear);
				StringRequest stringRequest = new StringRequest(url,new Response.Listener<String>() {
					@Override
					public void onResponse(String body) {
						boolean loaded = false;
						try {							
							if (body != null && !body.equals("")){
								Gson gson = new Gson();
								ResponseResult<List<SearchBbsHotList>> ret  = gson.fromJson(body,new TypeToken<ResponseResult<List<SearchBbsHotList>>>() {}.getType());
								
								// Only code 2000 touches the list; any other code, or a parse
								// failure, counts as not loaded.
								if (ret.getCode() == 2000) {
									if (clear){
										
										// The old rows are dropped only once a successful reply
										// arrives, so a failed reload keeps them, while a
										// successful but empty reload leaves the list empty.
										mSearchBbsHotList.clear();
										mSearchBbsHotAdapter.notifyDataSetChanged();
									}
									
									List<SearchBbsHotList> data = ret.getData();

									if (data != null && data.size() > 0) {										
									
											mSearchBbsHotList.addAll(data);
											
											mSearchBbsHotAdapter.notifyDataSetChanged();
											loaded = true;
									}
								}	
							}					
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						((SearchContentActivity)getContext()).tv_send.setEnabled(true);						
						Utils.dismissDialog();
				
						// A load-more that added nothing restores the page. For example, page 3
						// becomes 4 for the request, and an empty reply sets it back to 3 so the
						// next pull asks for 4 again.
						if (!loaded && !clear) {
							page--;
						}
						isLoadingFlag = false;				
						// This ends the pull-to-refresh indicator whatever the outcome.
						onRefreshComplete();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						((SearchContentActivity)getContext()).tv_send.setEnabled(true);
						Utils.dismissDialog();
						// On a network error only load-more steps back; a failed reload leaves
						// page at 1.
						if (!clear) {
							page--;
						}
						isLoadingFlag = false;
						onRefreshComplete();
					}
				});

				// The request goes to the app-wide queue, which init() also stores in mQueue.
				CSDNApp.mQueue.add(stringRequest);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The flag is cleared here so an exception while building or queuing the request does
			// not block every later load.
			isLoadingFlag = false;
		}		

	}
}
