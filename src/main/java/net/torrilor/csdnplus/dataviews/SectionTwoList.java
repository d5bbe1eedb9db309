/*
 * Lists one forum's topics for one category (status) in a pull-to-refresh list owned by
 * SecLTwoTopicListActivity. initSecTwo stores the forum id and category, builds the adapter, wires
 * the listeners and requests page 1. refresh tags each Volley request with this view so a reload
 * can cancel pending ones. The response handler turns each JSON entry into a TopicSummary through
 * BbsUtils, appends it to tSOList, and reports through ifHasData whether the category has rows.
 * setSLttlAct must be called before a row is tapped or a first-page reply arrives, because both
 * use mStplAtc.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SecLTwoTopicListActivity;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.adapter.SecTopLVAdapter;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionTwoList extends PullToRefreshListView {
	private SecLTwoTopicListActivity mStplAtc;
	private RequestQueue mQueue = null;
	/**
	 * This is set for every request and cleared by its response or error; only load-more checks
	 * it.
	 */
	private boolean mLoading = false;
	private List<TopicSummary> tSOList = new ArrayList<TopicSummary>();
	private SecTopLVAdapter stlvOAdapter;
	private int page = 0;
	/**
	 * The page size sent as pagesize.
	 */
	private final static int PG = 20;
	private String urlname;
	private String status;

	public SectionTwoList(Context context) {
		super(context);
	}

	public SectionTwoList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSLttlAct(SecLTwoTopicListActivity stplAtc) {
		mStplAtc = stplAtc;
	}

	/**
	 * The adapter is notified only when an equal element was actually removed; the adapter exists
	 * only after initSecTwo.
	 */
	public void removeTs(TopicSummary cts) {
		if(tSOList.remove(cts)){
			stlvOAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each call makes a new adapter, uses the app-wide queue and requests page 1. The row layout follows
	 * CSDNApp.isDayFlag.
	 */
	public void initSecTwo(String urlName,String status) {
		mQueue = CSDNApp.mQueue;
		urlname = urlName;
		this.status = status;
		
		if(CSDNApp.isDayFlag){
			stlvOAdapter = new SecTopLVAdapter(getContext(),
					R.layout.list_item_section_topic_summary, tSOList,"");
		}else{
			stlvOAdapter = new SecTopLVAdapter(getContext(),
					R.layout.list_item_section_topic_summary_night, tSOList,"");
		}
		setMode(Mode.BOTH);

		setOnRefreshListener(initORFListener());

		setOnItemClickListener(initOnICListener());
		
		setAdapter(stlvOAdapter);

		refresh(true);
		
		setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (view.getLastVisiblePosition() == view.getCount() - 3) {
					refresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * A load-more is skipped while a request is pending, and a clear cancels pending requests. Page
	 * moves before any response and is restored if the request fails.
	 * From page 3, refresh(false) asks for 4, and refresh(true) asks for 1.
	 */
	private void refresh(boolean clear) {
		int pg = 0;
		if (clear) {
			// This drops pending requests carrying the tag set below. Volley delivers no callbacks
			// for cancelled requests, so only this new request resets mLoading.
			mQueue.cancelAll(this);
			pg = 1;
		} else {
			if (mLoading) {
				return;
			}
			pg = page + 1;
		}
		// The page before this request, restored by the error listener.
		final int prevPage = page;
		page = pg;
		mLoading = true;

		StringBuilder url = new StringBuilder(Constants.MS_HOST)
		.append("/api/v2/bbs/get_topics_by_forum?")
		.append("SessionId=")
		.append(CSDNApp.getSessionId()+"&"+"page="+page+"&"+"pagesize="+PG);
		// forum_id and category come from initSecTwo.
		url.append("&forum_id="+urlname+"&category="+status);
		Log.i("SectionTwoList refreshTsummary "+ status, "page="+page+"&forum_id="+urlname+"&category="+status);
		StringRequest sr = new StringRequest(url.toString(), initSRLitener(clear), initErrListener(prevPage));
		sr.setTag(this);
		mQueue.add(sr);
		
	}

	private Response.ErrorListener initErrListener(final int prevPage){
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				page = prevPage;
				mLoading = false;
				onRefreshComplete();
			}
		};
	}

	private Response.Listener<String> initSRLitener(final boolean clear){
		Response.Listener<String> srListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// mLoading is cleared first so a JSON parse failure still lets later loads run.
				mLoading = false;
				try {
					JSONObject jsObj = new JSONObject(response);
					int code = jsObj.getInt("code");
					if(2000 == code){
						
						JSONArray jsData = jsObj.getJSONArray("data");
						int jsDlen = jsData.length();
						
						// The clear happens before the empty check. An empty data array ends the
						// handler here after notifying the adapter and completing the refresh.
						if(clear){
							tSOList.clear();
						}
						
						// An empty page reports no data only for a reload. page is not restored
						// here, so after an empty page 4 the next load-more asks for 5.
						if(jsDlen<=0){
							if(clear){
								ifHasData(false);
							}
							stlvOAdapter.notifyDataSetChanged();
							onRefreshComplete();
							return;
						}
						
						for (int i = 0; i < jsDlen; i++) {
							JSONObject jsTs = jsData.getJSONObject(i);
							TopicSummary ts = BbsUtils.jsObjToTopicSummary(jsTs);
							tSOList.add(ts);
						}
						if(tSOList.isEmpty()){
							ifHasData(false);
						}else {
							ifHasData(true);
						}
						stlvOAdapter.notifyDataSetChanged();
					}else {
						// On a non-2000 code the server's message is shown; the list and page stay
						// as they are.
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onRefreshComplete();
			}
		};
		return srListener;
	}
	
	private OnRefreshListener2<ListView> initORFListener(){
		OnRefreshListener2<ListView> oRfListener2 = new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(true);
				BbsUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				BbsUtils.stopRefresh(refreshView);
			}
		};
		return oRfListener2;
	}
	
	private AdapterView.OnItemClickListener initOnICListener(){
		AdapterView.OnItemClickListener oICListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(getContext(),
						"bbs_detail_from_forum");
				// position - 1 skips the header row. The tapped summary is stored on the activity
				// as mcTs before the detail screen opens.
				TopicSummary ts = (TopicSummary) stlvOAdapter
						.getItem(position - 1);
				mStplAtc.mcTs = ts;
				Intent it = new Intent(getContext(),
						TopicDetailActivity.class);
				it.putExtra("topicid", ts.id);
				it.putExtra("forum", ts.forum);
				it.putExtra("urlname", urlname);
				getContext().startActivity(it);

			}
		};
		return oICListener;
	}
	
	/**
	 * Each call adds 2 to the activity's isOver until it reaches 6 or more; from 0, three calls
	 * give 2, 4, 6. Only "open", "closed" and "recommend" record the flag and call ifNotHaveData;
	 * any other status only changes isOver.
	 */
	private void ifHasData(boolean has){
		if (mStplAtc.isOver < 6) {
			mStplAtc.isOver += 2;
		}
		if ("open".equals(status)) {
			mStplAtc.isHasOpen = has;
			mStplAtc.ifNotHaveData(null);
		} else if ("closed".equals(status)) {
			mStplAtc.isHasClose = has;
			mStplAtc.ifNotHaveData(null);
		} else if ("recommend".equals(status)) {
			mStplAtc.isHasEssence = has;
			mStplAtc.ifNotHaveData(null);
		}
	}
}
