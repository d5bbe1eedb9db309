/*
 * Shows one user's blog articles in a pull-to-refresh list and loads them page by page over
 * Volley. The constructor inflates the layout and wires up the list, adapter and listeners;
 * callers then take getView and call reFresh to load. Pulling down, or tapping the wait message,
 * reloads page 1; pulling up asks for the next page through reFresh, whose response listeners
 * replace or append to mBsList and refresh the adapter. cPage is the paging state these callbacks
 * share: it moves forward before a pull-up request and moves back when that request fails or
 * returns nothing. Tapping a row opens the article screen.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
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
import net.torrilor.csdnplus.activity.BlogContentActivity;
import net.torrilor.csdnplus.adapter.MyTaBlogListAdapter;
import net.torrilor.csdnplus.bean.BlogSummary;
import net.torrilor.csdnplus.http.BlogRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTaBlogListView implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected String TAG = "MyTaBlogListView";
	// 上下文
	private Activity mAct;
	// 父View
	private View mView;
	private RelativeLayout rlW;
	private TextView tvW;
	private ProgressBar pbarW;
	private PullToRefreshListView plv;
	// 文章集合
	private List<BlogSummary> mBsList = new ArrayList<BlogSummary>();
	// 博客适配器
	private MyTaBlogListAdapter blAdp;
	// 网络类属性
	private RequestQueue mQue;
	// 所有实例共用的请求队列
	// 请求参数
	private String mUn = "";
	/**
	 * Page currently requested; starts at 1 and is reset to 1 by every pull-down.
	 */
	private int cPage = 1;
	/**
	 * Number of items asked for per page, sent as the pagesize parameter.
	 */
	private int pSize = 16;
	private boolean isPsF = true;
	// 监听器
	private Response.Listener<String> blogOkListener;
	private Response.ErrorListener errListener;
	// 是否允许刷新请求
	private boolean isFirst = true;

	private PullToRefreshBase.OnRefreshListener2<ListView> listener;

	public MyTaBlogListView(Activity act, String userName) {
		this.mAct = act;
		this.mView = View.inflate(mAct, R.layout.view_blog_list, null);
		// Requests go into the application-wide queue rather than a queue owned by this view.
		mQue = CSDNApp.mQueue;
		this.mUn = userName;
		initView();
	}

	public View getView() {
		return mView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rlW = (RelativeLayout) mView.findViewById(R.id.rl_blog_wait);

		int color = mAct.getResources().getColor(R.color.white);
		if (CSDNApp.isDayFlag) {
			color = mAct.getResources().getColor(R.color.white);
		} else {
			color = mAct.getResources().getColor(R.color.background_night);
		}
		rlW.setBackgroundColor(color);

		pbarW = (ProgressBar) mView.findViewById(R.id.pbar_blog_wait);
		tvW = (TextView) mView.findViewById(R.id.tv_blog_wait);
		plv = (PullToRefreshListView) mView.findViewById(R.id.prflv_blog);
		// BOTH enables pulling down and pulling up; the listener built in initListener maps them
		// to reFresh(true) and reFresh(false).
		plv.setMode(PullToRefreshBase.Mode.BOTH);
		initListener();
		plv.setOnRefreshListener(listener);
		blAdp = new MyTaBlogListAdapter(mAct, mBsList);
		plv.setAdapter(blAdp);
		tvW.setOnClickListener(this);
		plv.setOnItemClickListener(this);
	}

	/**
	 * 刷新界面
	 * 
	 * @param isTob
	 *            是否是头部刷新
	 */
	public void reFresh(boolean isTob) {
		// isFirst为假时不请求
		if (!isFirst) {
			// While isFirst is false the call returns with no request and no change to the screen.
			return;
		}
		if (Utils.isConnect(mAct)) {
			// 如果是头部刷新,重置页码
			if (isTob) {
				cPage = 1;
			} else {
				// isPsF is never reassigned in this class, so every pull-up asks for the next
				// page. The page number advances before the request is sent and steps back when
				// the page brings no items.
				cPage = isPsF ? cPage + 1 : cPage;
			}
			// 拼接URL
			StringBuilder ssUrl = new StringBuilder(Constants.MS_HOST
					+ "/api/blog/user_blog_list");
			// For example, a pull-up from page 1 with the default size sends page=2&pagesize=16.
			ssUrl.append("?username=" + mUn + "&page=" + cPage + "&pagesize="
					+ pSize);
			Log.i(TAG, ssUrl.toString());
			// Listeners are rebuilt for each request so that their callbacks capture this call's
			// isTob flag.
			initBlogListener(isTob);
			// 请求
			StringRequest strReq = new StringRequest(Request.Method.GET,
					ssUrl.toString(), blogOkListener, errListener);
			// Allows 20 seconds per attempt, with Volley's default retry count and backoff
			// multiplier.
			strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQue.add(strReq);
		} else {
			// Offline, no request is sent and cPage keeps its value; the wait panel shows a retry
			// message with the spinner hidden.
			Utils.showTextToast("网络异常,请检查网络连接");
			setWaitStatus(View.VISIBLE, View.GONE, "网络错误,点击重试");
		}
	}

	/**
	 * 初始化监听器
	 */
	private void initBlogListener(final boolean isTob) {
		blogOkListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i(TAG, response);
				try {
					JSONObject jsObj = new JSONObject(response);
					// 提取code
					int code = jsObj.has("code") ? (!jsObj.isNull("code") ? jsObj
							.getInt("code") : 0)
							: 0;
					// A missing or null code reads as 0, so only an explicit 2000 counts as
					// success; any other code takes the failure path below.
					if (code == 2000) {
						if (jsObj.has("data") && !jsObj.isNull("data")
								&& jsObj.getJSONArray("data").length() > 0) {
							if (isTob) {
								// On a pull-down the old items are cleared only after a non-empty
								// page arrives, so an empty or failed reload keeps the current
								// list on screen.
								mBsList.clear();
							}
							// 获取数据并做UI处理
							BlogRequestData.getBlogSummaryList(
									jsObj.getJSONArray("data"), mBsList);
							blAdp.notifyDataSetChanged();
							setWaitStatus(View.GONE, View.VISIBLE, "");
						} else {
							rollBackPage(isTob);
							// An empty list shows the empty message in the wait panel; a list that
							// already has items only gets a toast saying there is nothing more.
							if (mBsList.isEmpty()) {
								setWaitStatus(View.VISIBLE, View.GONE,
										"客官对不起，这里还没有东西哦");
							} else {
								Utils.showTextToast("没有更多了");
							}
						}
					} else {
						rollBackPage(isTob);
						if (mBsList.isEmpty()) {
							setWaitStatus(View.VISIBLE, View.GONE, "网络错误,点击重试");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rollBackPage(isTob);
					if (mBsList.isEmpty()) {
						setWaitStatus(View.VISIBLE, View.GONE, "网络错误,点击重试");
					}
				}
				// Runs after every branch, including a parse failure, so the pull indicator is
				// stopped on each response.
				plv.onRefreshComplete();
			}
		};
		errListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				rollBackPage(isTob);
				if (mBsList.isEmpty()) {
					setWaitStatus(View.VISIBLE, View.GONE, "网络错误,点击重试");
				}
				plv.onRefreshComplete();
			}
		};
	}

	/**
	 * 设置等待的状态
	 * 
	 * @param rlVisible
	 * @param pbarVisible
	 * @param tvMsg
	 */
	protected void setWaitStatus(int rlVisible, int pbarVisible, String tvMsg) {
		// Visibility values are View constants such as VISIBLE and GONE; on success the panel gets
		// GONE, which uncovers the list.
		rlW.setVisibility(rlVisible);
		pbarW.setVisibility(pbarVisible);
		tvW.setText(tvMsg);
	}

	/**
	 * 上拉请求未取得数据时退回页码
	 */
	private void rollBackPage(boolean isTob) {
		// Example: a pull-up moves cPage from 2 to 3; if page 3 is empty or fails, this returns it
		// to 2 so the next pull-up asks for 3 again. Pull-downs and page 1 are left alone.
		if (!isTob && isPsF && cPage > 1) {
			cPage--;
		}
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		listener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isFirst = true;
				reFresh(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isFirst = true;
				reFresh(false);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the wait message retries from page 1.
		case R.id.tv_blog_wait:
			isFirst = true;
			reFresh(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The analytics event is logged before the connectivity check, so taps made while offline
		// are counted too.
		MobclickAgent.onEvent(mAct, "blog_detail_from_taOrmine");
		if (Utils.isConnect(mAct)) {
			// The list position is shifted by one, so position 1 reads mBsList index 0.
			BlogSummary bs = mBsList.get(position - 1);
			Intent intent = new Intent(mAct, BlogContentActivity.class);
			intent.putExtra("id", bs.articleId);
			intent.putExtra("username", bs.userName);
			mAct.startActivity(intent);
		} else {
			Utils.showTextToast(mAct.getResources().getString(
					R.string.network_off_line));
		}
	}
}
