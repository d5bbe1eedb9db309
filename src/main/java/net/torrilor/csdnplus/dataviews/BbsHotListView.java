/*
 * Shows a pull-to-refresh list of hot forum topics and fetches them page by page from the forum
 * API with Volley. initIfNot builds everything once: the request queue, the adapter over
 * mbbsHotList, the pull, scroll and click listeners, and then a first refresh(true). Each response
 * is parsed by getBbsHots and getTopicSummary and merged into mbbsHotList, which the adapter reads
 * directly. Clicking a row stores that topic in tS and opens its detail screen, so delBbsHotItem
 * can later drop it. isLoading and page are shared by all callers of refresh.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.activity.TopicDetailActivity;
import net.torrilor.csdnplus.adapter.BbsHotAdapter;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.fragment.BBSFragment;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsHotListView extends PullToRefreshListView {
	/**
	 * Set after the first init so repeated initIfNot calls do not build a second queue, adapter or
	 * listener set.
	 */
	private boolean isInit = false;
	protected String TAG = BbsHotListView.class.getSimpleName();
	private RequestQueue mQueue = null;
	public BbsHotAdapter mBbsHotAdapter;
	/**
	 * Backing list shared with mBbsHotAdapter; every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<TopicSummary> mbbsHotList = new ArrayList<TopicSummary>();
	// 默认每页显示20个
	private static final String PAGESIZE = "20";
	/**
	 * Last page number that was parsed without error; 0 until the first response arrives.
	 */
	private int page = 0;
	/**
	 * True while a request is in flight; it blocks only refresh(false), so a pull-down
	 * refresh(true) can overlap a running load.
	 */
	private boolean isLoading = false;
	/**
	 * The topic the user last clicked, kept so delBbsHotItem knows what to remove.
	 */
	public TopicSummary tS = null;

	public BbsHotListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before refresh or delBbsHotItem is used, since mQueue and mBbsHotAdapter stay null
	 * until init runs.
	 */
	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}

	private void init() {
		// The queue is created before refresh(true) below, because refresh adds its request to
		// mQueue.
		mQueue = Volley.newRequestQueue(getContext());
		mBbsHotAdapter = new BbsHotAdapter(getContext(), mbbsHotList);
		setMode(PullToRefreshBase.Mode.BOTH);
		// 初始化 mOnRefListener2，此方法简单
		PullToRefreshBase.OnRefreshListener2<ListView> refListener2 = initOnRefListener2();
		setOnRefreshListener(refListener2);

		// 监听器监听每个item的事件
		AdapterView.OnItemClickListener itemCLitener = initItemCListener();
		setOnItemClickListener(itemCLitener);

		// 添加适配器
		setAdapter(mBbsHotAdapter);

		// 首次加载，清空原有数据
		refresh(true);

		// 滚动到接近列表末尾时加载下一页
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when, at a scroll state change, the last visible row is
				// exactly three rows from the end. For example, with a count of 23, position 20
				// triggers the load and position 21 does not.
				if (view.getLastVisiblePosition() == view.getCount() - 3) {
					refresh(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 监听器监听每个item的事件
	 */
	private AdapterView.OnItemClickListener initItemCListener() {
		AdapterView.OnItemClickListener itemCLitener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(getContext(), "bbs_detail_from_hot");
				// Subtracts one so that list position 1 maps to index 0 of mbbsHotList.
				tS = mbbsHotList.get(position - 1);
				Intent it = new Intent(getContext(), TopicDetailActivity.class);
				it.putExtra("topicid", tS.id);
				it.putExtra("forum", tS.forum);
				it.putExtra("urlname", tS.forum_urlname);
				getContext().startActivity(it);
			}
		};
		return itemCLitener;
	}

	/**
	 * 初始化 mOnRefListener2，此方法简单
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> initOnRefListener2() {
		PullToRefreshBase.OnRefreshListener2<ListView> refListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top asks for page 1 again and replaces the list; a pull from the
				// bottom appends the next page.
				refresh(true);
				BbsUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh(false);
				BbsUtils.stopRefresh(refreshView);
			}
		};
		return refListener2;
	}

	/**
	 * 应用到 mbbsHotList 列表
	 * 
	 * @param clear
	 */
	public void refresh(final boolean clear) {
		// An append is dropped while another load runs, so fast scrolling cannot ask for the same
		// next page twice.
		if (!clear && isLoading)
			return;
		isLoading = true;
		// The page number moves only after a response is parsed. refresh(true)
		// asks for page 1, and each refresh(false) after it asks for 2, 3 and so on.
		final int reqPage = clear ? 1 : page+1;

		StringBuilder url = new StringBuilder(Constants.MS_HOST);
		url.append("/api/v2/bbs/hot_topics?SessionId=");
		// The session id from CSDNApp is sent with every request, so the hot list depends on the
		// current login session.
		url.append(CSDNApp.getSessionId());
		url.append("&page=");
		url.append(reqPage);
		url.append("&pagesize=");
		url.append(PAGESIZE);

		StringRequest stringRequest = new StringRequest(url.toString(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					getBbsHots(clear, jsObj);
					// page moves after getBbsHots returns without throwing, even when the response
					// code is not 2000 and nothing was added.
					page = reqPage;
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs even on a JSON error, so the next refresh(false) is not blocked
					// forever.
					isLoading = false;
					hidePBar();
				}
				onRefreshComplete();
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request leaves page unchanged, so the next refresh(false) asks for the
				// same page again. Only timeouts show a toast; other errors are silent.
				isLoading = false;
				hidePBar();
				if (error instanceof TimeoutError) {
					Toast.makeText(getContext(), "连接超时!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mQueue.add(stringRequest);
	}

	private void hidePBar() {
		// The Handler is bound to the thread that calls hidePBar, the main thread for Volley
		// callbacks. After 10 ms it hides the static progress bar and background views owned by
		// BBSFragment.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BBSFragment.pbarBbs.setVisibility(View.GONE);
				BBSFragment.ivBG.setVisibility(View.GONE);
			}
		}, 10);

	}

	private void getBbsHots(boolean clear, JSONObject jsObj) throws JSONException {
		// Only code 2000 is handled; any other code changes neither the list nor the views.
		if (jsObj.getInt("code") == 2000) {
			// 数据解析
			JSONArray jsaData = jsObj.getJSONArray("data");
			int jsaDlen = jsaData.length();
			// 服务器端得到的帖子列表
			List<TopicSummary> bHotList = new ArrayList<TopicSummary>();
			// Every item is parsed into a temporary list first, so one bad item throws before
			// anything is merged and mbbsHotList stays as it was.
			for (int i = 0; i < jsaDlen; i++) {
				JSONObject jsData = jsaData.getJSONObject(i);
				TopicSummary tTs = getTopicSummary(jsData);	//解析得到帖子内容
				bHotList.add(tTs);
			}

			Log.i("BbsHotListView getBbsHots","bHotList.size = "+bHotList.size());

			// Three outcomes: new topics are merged, replacing the old ones on a clear; an empty
			// append page while topics are shown means the end was reached; any other empty result
			// shows the no-data view. In that last case a clear leaves the old topics in the list.
			if (bHotList!= null && bHotList.size() > 0) {
				if (clear)
					mbbsHotList.clear();
				mbbsHotList.addAll(bHotList);
				mBbsHotAdapter.notifyDataSetChanged();
				BBSFragment.tvBbsNoData.setVisibility(View.GONE);
			} else if (!clear && mbbsHotList.size() > 0) {
				Utils.showTextToast("已经没有推荐热帖");
			} else {
				BBSFragment.tvBbsNoData.setVisibility(View.VISIBLE);
				Utils.showTextToast("暂时没有推荐热帖");
			}
		}
	}

	private TopicSummary getTopicSummary(JSONObject js) throws JSONException {
		TopicSummary ts = new TopicSummary();
		// Each key is read with a strict getter, so a missing key or a wrong type throws
		// JSONException and rejects the whole page.
		ts.id = js.getInt("id");
		ts.status = js.getInt("status");
		ts.score = js.getInt("score");
		ts.post_id = js.getInt("post_id");
		ts.post_count = js.getInt("post_count");
		ts.digg_count = js.getInt("digg_count");
		ts.bury_count = js.getInt("bury_count");
		ts.view_count = js.getInt("view_count");
		ts.title = js.getString("title");
		ts.introduction = js.getString("introduction");
		ts.parent_forum = js.getString("parent_forum");
		ts.parent_forum_urlname = js.getString("parent_forum_urlname");
		ts.forum = js.getString("forum");
		ts.forum_urlname = js.getString("forum_urlname");
		ts.username = js.getString("username");
		ts.nickname = js.getString("nickname");
		ts.created_at = js.getString("created_at");
		ts.last_post_created_at = js.getString("last_post_created_at");
		ts.is_top = js.getBoolean("is_top");
		ts.is_recommend = js.getBoolean("is_recommend");
		ts.contain_image = js.getBoolean("contain_image");
		ts.is_digged = js.getBoolean("is_digged");
		ts.is_buryed = js.getBoolean("is_buryed");
		
		return ts;
	}

	/**
	 * Does nothing until a row has been clicked, because tS stays null until then.
	 */
	public void delBbsHotItem() {
		if (tS != null) {
			mbbsHotList.remove(tS);
			mBbsHotAdapter.notifyDataSetChanged();
		}
	}

}
