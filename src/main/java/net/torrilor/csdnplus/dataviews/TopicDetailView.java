/*
 * Manages paging for a topic's replies. Each request uses get_posts, or get_lz_posts when
 * only-see-theme is on, and results are merged into tRlist and pushed to the adapter before the
 * outcome is reported to tdusI. initTpOpDlog must run before setUpStatusInterface and
 * setTopicInfo, because both use tdrAdapter. The page number moves forward only after a full page,
 * so a partial last page is requested again on the next load-more.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.TopicDetailUpStatusInterface;
import net.torrilor.csdnplus.adapter.TopicDetailReplyAdapter;
import net.torrilor.csdnplus.bean.TopicReply;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-to-refresh list of a topic's replies, loaded a page at a time. Requests go through the
 * app-wide Volley queue.
 */
public class TopicDetailView extends PullToRefreshListView {

	protected static final String TAG = "TopicDetailView";

	private TopicDetailReplyAdapter tdrAdapter = null;
	public List<TopicReply> tRlist = new ArrayList<TopicReply>();
	private boolean isOnlySeeTheme = false;
	/**
	 * Starts true, but type starts empty, so loads stay unreversed until isReverse is called.
	 */
	private Boolean isReverse = true;
	// 倒序参数
	private String type = "";
	private int topicid = 0;
	/**
	 * Lets reFresh trigger its initial load only once.
	 */
	private boolean isFirst = true;
	private boolean isExp = false;
	public int post_count = 0;
	public int praiseCount = 0;
	private int page = 0;
	private int PAGESIZE = 20;
	/**
	 * True when the last response held exactly PAGESIZE items; it permits moving to the next page.
	 */
	private boolean isFullPage = false;
	private TopicDetailUpStatusInterface tdusI;
	private RequestQueue mQueue;

	public TopicDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mQueue = CSDNApp.mQueue;
	}

	public void initTpOpDlog(Activity act) {
		tdrAdapter = new TopicDetailReplyAdapter(act, tRlist, this);
		// BOTH lets a pull-down reload page 1 and a pull-up load further replies.
		setMode(PullToRefreshBase.Mode.BOTH);
		setAdapter(tdrAdapter);
		setOnRefreshListener(oRfListener2());
		setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1)
			{
				// Requires exact equality, so a fling that skips past that position does not
				// trigger a load. Example: with 20 rows it fires when the last visible index is
				// 17.
				if (arg0.getLastVisiblePosition() == arg0.getCount() - 3) {
						getTopicReplys(false);
				}
			}});
	}
	
	public void setUpStatusInterface(TopicDetailUpStatusInterface tdusi) {
		tdusI = tdusi;
		tdrAdapter.setUpStatusInterface(tdusi);
	}

	public void setTopicInfo(String theme,int tid,int pid,int visiable, boolean isExp) {
		
		topicid = tid;
		this.isExp = isExp;
		tdrAdapter.setTheme(theme,tid+"",visiable,this.isExp);
	}

	public void isReverse(boolean reverse) {
		isReverse = reverse;
		type = (isReverse) ? "&type=reverse" : "";
		getTopicReplys(true);
	}

	public void isOnlySeeTheme(boolean onlySeeTheme) {
		isOnlySeeTheme = onlySeeTheme;
		getTopicReplys(true);
	}

	public void reFresh() {
		// Loads only when online, with a non-empty session and a set topic id, and only the first
		// time it is called.
		if (Utils.isConnect(getContext()) && CSDNApp.getSessionId() != null && !CSDNApp.getSessionId().isEmpty()
				&& topicid != 0&&isFirst) {
			getTopicReplys(true);
			isFirst = false;
		}
	}

	public void getTopicReplys(boolean clear) {
		// Example: clear gives page 1. If page 2 returned 20 items the next load asks for page 3,
		// but if it returned 12 it asks for page 2 again.
		page = (clear) ? 1 : (isFullPage ? page+1:page);
		// Cleared before the request, so a second load-more sent before the reply does not advance
		// the page twice.
		isFullPage = false;
		String s = (isOnlySeeTheme) ? "get_lz_posts" : "get_posts";
		StringBuilder url = new StringBuilder(Constants.MS_HOST + "/api/v2/bbs/" + s + "?SessionId=");
		url.append(CSDNApp.getSessionId() + "&topic_id=" + topicid);
		url.append("&page=" + page + "&pagesize=" + PAGESIZE + type);
		Log.i(TAG, "refresh(): " + url.toString());
		StringRequest srTP = new StringRequest(url.toString(), initTPListener(clear), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// tdusI must be set, or a network error throws inside this callback.
				tdusI.loadingOver(false,"网络异常,请稍后重试");
			}
		});
		mQueue.add(srTP);
	}

	private Response.Listener<String> initTPListener(final boolean clear) {
		Response.Listener<String> tpListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					if (2000 == jsObj.getInt("code")) {
						getTopicReplys(jsObj,clear);
					}else{
						Log.i(TAG, jsObj.getString("message"));
						tdusI.loadingOver(false,jsObj.getString("message"));
					}
				} catch (JSONException e) {
					tdusI.loadingOver(false,"网络异常,请稍后重试");
					e.printStackTrace();
				}
			}
		};
		return tpListener;
	}

	/**
	 * A JSONException thrown here reaches the listener's catch, which reports failure and drops
	 * the whole page.
	 */
	protected void getTopicReplys(JSONObject jsObj,boolean clear) throws JSONException {
		JSONArray jsData = jsObj.getJSONArray("data");
		int jsDlen = jsData.length();
		List<TopicReply> tRl = new ArrayList<TopicReply>();
		if (jsDlen == PAGESIZE) {
			isFullPage = true;
		} else {
			isFullPage = false;
		}
		for (int i = 0; i < jsDlen; i++) {
			JSONObject jsTr = jsData.getJSONObject(i);
			TopicReply tr = jsToTR(jsTr);
			tRl.add(tr);
		}
		if(clear){
			tRlist.clear();
		}
		// When a fresh load returns no replies, a single placeholder marked by post_id -6937 is
		// added in their place.
		if(clear&&tRl.isEmpty()){
			TopicReply trEmpty = new TopicReply();
			trEmpty.post_id = -6937;
			tRl.add(trEmpty);
		}
		for(TopicReply topicReply:tRl)
		{
			// Replies already in tRlist by contains() are skipped, so re-fetching a partial page
			// appends only the new ones.
			if(!tRlist.contains(topicReply))
				tRlist.add(topicReply);
		}
	
		tdrAdapter.setInitParameters(tRlist);
		tdrAdapter.notifyDataSetChanged();
		
		// Success is reported two seconds after the adapter is refreshed.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				tdusI.loadingOver(true,"成功获取帖子");
			}
		}, 2000);
	}

	/**
	 * Every key is read with a throwing getter, so any missing field fails the whole page.
	 */
	private TopicReply jsToTR(JSONObject jsTr) throws JSONException {
		TopicReply tr = new TopicReply();
		tr.user_id = jsTr.getInt("user_id");
		tr.digg = jsTr.getInt("digg");
		tr.bury = jsTr.getInt("bury");
		tr.point = jsTr.getInt("point");
		tr.post_id = jsTr.getInt("post_id");
		tr.floor = jsTr.getInt("floor");
		tr.created_at = jsTr.getString("created_at");
		tr.body = jsTr.getString("body");
		tr.isDigged = jsTr.getBoolean("is_digged");
		tr.isBuryed = jsTr.getBoolean("is_buryed");
		tr.username = jsTr.getString("username");
		tr.nickname = jsTr.getString("nickname");
		return tr;
	}


	/**
	 * Both directions end the refresh indicator after a fixed two seconds, whether or not the
	 * request has finished.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> oRfListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getTopicReplys(true);
				stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				getTopicReplys(false);
				stopRefresh(refreshView);
			}
		};
	}

	private void stopRefresh(final PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onRefreshComplete();
			}
		}, 2000);
	}


}
