/*
 * Loads the full forum section tree from the forum API and shows it as one flat list of top-level
 * sections followed by their children. initIfNot sets up the queue, the adapter over mbSecList and
 * the listeners, then asks for page 1 with a page size of 500. Parsed sections are added to
 * mbSecList, which is also published as BbsUtils.getInst().mAllSecList for other screens.
 * notifyDataSetChange re-marks favourites from BbsUtils.getInst().mInSecs. Clicking a row opens a
 * topic list screen whose type depends on whether the section has a parent.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SecLOneTopicListActivity;
import net.torrilor.csdnplus.activity.SecLTwoTopicListActivity;
import net.torrilor.csdnplus.adapter.BbsScetionAdapter;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.fragment.BBSFragment;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BbsSectionListView extends PullToRefreshListView {
	private RequestQueue mQueue = null;
	private BbsScetionAdapter mBsAdapter;
	/**
	 * Holds top-level sections, each followed by its children; the same list object is handed to
	 * BbsUtils in getBbsSecs.
	 */
	List<BbsSection> mbSecList = new ArrayList<BbsSection>();
	private static final String PAGESIZE = "500";
	/**
	 * Starts at 0 because refresh increments it before building the URL, so the first request asks
	 * for page 1.
	 */
	private int page = 0;
	boolean isInit = false;

	public BbsSectionListView(Context context) {
		super(context);
	}

	public BbsSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initIfNot() {
		if (!isInit) {
			init();
			isInit = true;
		}
	}
	
	/**
	 * Must be called after initIfNot, since mBsAdapter is null before init. The contains check
	 * depends on how BbsSection compares for equality.
	 */
	public void notifyDataSetChange() {
		// Sets is_fav from whether the section is currently in mInSecs.
		for(BbsSection bs: mbSecList) {
			bs.is_fav = BbsUtils.getInst().mInSecs.contains(bs);
		}
		mBsAdapter.notifyDataSetChanged();
	}
	

	private void init() {
		mQueue = Volley.newRequestQueue(getContext());
		mBsAdapter = new BbsScetionAdapter(getContext(), R.layout.list_item_select_section, mbSecList);
		// Only pulling from the bottom is enabled, so onPullUpToRefresh, which calls
		// refresh(false), is the pull path in use.
		setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 初始化 mOnRefListener2，此方法很简单
		PullToRefreshBase.OnRefreshListener2<ListView> refListener2 = initOnRefListener2();
		setOnRefreshListener(refListener2);

		// 监听器监听每个item的事件
		AdapterView.OnItemClickListener itemCLitener = initItemCListener();
		setOnItemClickListener(itemCLitener);

		// 添加适配器
		setAdapter(mBsAdapter);

		// 加载第一页版块数据
		refresh(false);

	}

	/**
	 * 监听器监听每个item的事件
	 */
	private AdapterView.OnItemClickListener initItemCListener() {
		AdapterView.OnItemClickListener iCLitener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BbsSection bs = (BbsSection) mBsAdapter.getItem(position);
				Intent it;
				// A positive parent_id marks a child section and opens the second-level topic
				// list; 0 or less opens the first-level one.
				if (bs.parent_id>0) {
					it = new Intent(getContext(), SecLTwoTopicListActivity.class);
				}
				else {
					it = new Intent(getContext(), SecLOneTopicListActivity.class);
				}
				it.putExtra("parent_id", bs.parent_id);
				it.putExtra("name", bs.name);
				it.putExtra("urlname", bs.urlname);
				// The is_tech flag is passed under the key "secisTech", which the receiving
				// activity must read by that name.
				it.putExtra("secisTech", bs.is_tech);
				getContext().startActivity(it);
			}
		};
		return iCLitener;
	}

	/**
	 * 初始化 mOnRefListener2，此方法简单
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> initOnRefListener2() {
		PullToRefreshBase.OnRefreshListener2<ListView> refListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
	 * 应用到 mbSecList 列表
	 * @param clear 
	 */
	public void refresh(final boolean clear) {
		// Only a false argument sends a request. page is raised first and lowered again on a
		// network error or a non-2000 code, so a retry asks for the same page. A JSON parse error
		// keeps the raised value.
		if (!clear) {
			page++; // 配合上上面的 0
			String url = new StringBuffer(Constants.MS_HOST).append("/api/v2/bbs/get_forums?SessionId=")
					.append(CSDNApp.getSessionId()).append("&page=").append(page)
					.append("&pagesize=").append(PAGESIZE).toString();
			Response.Listener<String> srListener = initSRListener(clear);
			Response.ErrorListener errListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					page--;
					BBSFragment.pbarBbs.setVisibility(View.GONE);
					Utils.showTextToast(getResources().getString(R.string.network_error));
					// The error path ends the refresh animation itself because the success
					// listener is never called here.
					onRefreshComplete();
				}
			};
			StringRequest stringRequest = new StringRequest(url, srListener, errListener);
			mQueue.add(stringRequest);
		}
	}

	/**
	 * 初始化 sListener 接听器  此方法较简单
	 * @param clear 
	 */
	private Response.Listener<String> initSRListener(final boolean clear) {
		Response.Listener<String> srListener = new Response.Listener<String>() {
			@Override
			public void onResponse(String body) {
				try {
					JSONObject jsObj = new JSONObject(body);
					getBbsSecs(clear, jsObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				onRefreshComplete();
			}
		};
		return srListener;
	}

	/**
	 * 获取Volley结果中的 BbsScetion
	 * @param jsObj
	 * @throws JSONException
	 */
	private void getBbsSecs(boolean clear, JSONObject jsObj) throws JSONException {
		if (jsObj.getInt("code") == 2000) {
			// 数据解析
			JSONArray jsaData = jsObj.getJSONArray("data");
			int jsaDlen = jsaData.length();
			for (int i = 0; i < jsaDlen; i++) {
				JSONObject jsData = jsaData.getJSONObject(i);
				BbsSection bbsSecOne = getBbsSection(jsData);
				// Only top-level sections are checked for duplicates; when a top-level section is
				// already present, its children are skipped too, so reloading the same page adds
				// nothing new.
				if (!mbSecList.contains(bbsSecOne)) {
					mbSecList.add(bbsSecOne);
					
					// 此处是父类，需要解析出子类
					String parent_urlname = bbsSecOne.urlname;
					// "children" is required on every top-level item; a missing key throws and
					// stops the rest of the page, although sections added so far stay in the list.
					JSONArray jsChild = jsData.getJSONArray("children");
					int jsChiLen = jsChild.length();
					for(int j=0; j<jsChiLen; j++) {
						JSONObject jsChiSec = jsChild.getJSONObject(j);
						BbsSection bbsSecChi = getBbsSection(jsChiSec);
						// Overwrites the parent_name read from the child's own JSON with the
						// parent's urlname, not its display name.
						bbsSecChi.parent_name = parent_urlname;
						mbSecList.add(bbsSecChi);
					}
				}
			}
			if (mbSecList!= null && mbSecList.size() > 0) {
				// Publishes the same list object, not a copy, so later additions here are visible
				// through BbsUtils as well.
				BbsUtils.getInst().mAllSecList = mbSecList;
				mBsAdapter.notifyDataSetChanged();
			}

			// For code 2000 responses the progress bar is hidden after 100 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					BBSFragment.pbarBbs.setVisibility(View.GONE);
				}
			}, 100);
		} else {
			page--;
			BBSFragment.pbarBbs.setVisibility(View.GONE);
			Utils.showTextToast("加载失败");
		}
	}
	
	/**
	 * 从jsonObject获取 bbsSecOne
	 * @param jsData
	 * @return 返回BbsSection
	 * @throws JSONException
	 */
	private BbsSection getBbsSection(JSONObject jsData) throws JSONException {
		BbsSection bbsSec = new BbsSection();
		// Every field is read with a strict getter, so one missing key or a wrong type throws
		// JSONException and ends the parse of the page.
		bbsSec._id = jsData.getInt("_id");
		bbsSec.id = jsData.getInt("id");
		bbsSec.name = jsData.getString("name");
		bbsSec.created_at = jsData.getString("created_at");
		bbsSec.creator_id = jsData.getInt("creator_id");
		bbsSec.close_topics_count = jsData.getInt("close_topics_count");
		bbsSec.open_topics_count = jsData.getInt("open_topics_count");
		bbsSec.parent_id = jsData.getInt("parent_id");
		bbsSec.point_to_forum_id = jsData.getInt("point_to_forum_id");
		bbsSec.recommend_topics_count = jsData.getInt("recommend_topics_count");
		bbsSec.is_deleted = jsData.getBoolean("is_deleted");
		bbsSec.is_tech = jsData.getBoolean("is_tech");
		bbsSec.is_mobile = jsData.getBoolean("is_mobile");
		bbsSec.parent_name = jsData.getString("parent_name");
		bbsSec.short_name = jsData.getString("short_name");
		bbsSec.updated_at = jsData.getString("updated_at");
		bbsSec.urlname = jsData.getString("urlname");
		bbsSec.description = jsData.getString("description");
		return bbsSec;
	}

}
