/*
 * Shows a paged, pull-to-refresh list of topic summaries for one forum section, and lets the user
 * open a topic, mark or unmark the section as a favorite, or start a new topic. onCreate reads the
 * section's name, url name, parent id and level from the launching Intent, then initView wires the
 * listeners and requests the first page. refreshTsummary builds each request from the shared page
 * counter, and its listener either replaces or extends tSList before notifying the adapter. The
 * favorite state lives in mbs, taken from BbsUtils' shared section list, and is flipped only after
 * the server reports success.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.SecTopLVAdapter;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一级版块主题列表
 * */
public class SecLOneTopicListActivity extends Activity {

	private static final String TAG = "SecLOneTopicListActivity";
	/**
	 * Page size sent as pagesize with every topic request.
	 */
	private static final int PG = 20;
	//控件
	@ViewInject(R.id.rlsectiontopic)private RelativeLayout rlsectiontopic;
	@ViewInject(R.id.v_int_post)private View vIp;
	@ViewInject(R.id.v_los_1)private View v_los_1;
	
	private ImageView ivBack,ivBg;
	private LinearLayout llInterest,llPost;
	private TextView tvSecName,tvSecOneNoData,tvInterest;
	private PullToRefreshListView ptrLvSecOne;
	
	private String secName,secUrlName;
	/**
	 * page holds the last requested page number: 0 before any request, reset to 1 by each refresh
	 * and raised by one for each load-more.
	 */
	private int secId = 0,secLevel = 0,page = 0;
	
	/**
	 * Entry of the shared section list whose urlname equals secUrlName; while it is null,
	 * addInterest sends nothing.
	 */
	private BbsSection mbs;
	//主题摘要列表
	private List<TopicSummary> tSList = new ArrayList<TopicSummary>();
	private SecTopLVAdapter stlvAdapter;
	private RequestQueue mQueue;
	
	//当前点击的主题
	private TopicSummary mcTs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before ViewUtils.inject so that the annotated fields can be
		// found in whichever layout is chosen here.
		if(CSDNApp.isDayFlag){
			setContentView(R.layout.activity_section_topic_list);
		}else{// 夜间模式
			setContentView(R.layout.activity_section_topic_list_night);
		}
		
		//添加到activity列表
		CSDNApp.getInstance().addActivity(this);
		
		PushAgent.getInstance(this).onAppStart();
		
		ViewUtils.inject(this);//xutils框架控件注入
		
		Intent it = getIntent();
		secName = it.getStringExtra("name");
		secUrlName = it.getStringExtra("urlname");
		// Both ints default to 0 when the extra is absent, and are passed on unchanged to
		// CreateTopicActivity.
		secId = it.getIntExtra("parent_id", 0);
		secLevel = it.getIntExtra("seclevel", 0);
		// Built on the application context and stopped in onDestroy.
		mQueue = Volley.newRequestQueue(this.getApplication());
		
		initView();
		
		MobclickAgent.updateOnlineConfig(this);  
		MobclickAgent.openActivityDurationTrack(false);  
	}

	private void initView() {
		
		ivBack = (ImageView) this.findViewById(R.id.iv_section_topic_back);
		ivBg = (ImageView) this.findViewById(R.id.iv_bg_sec_one);
		tvSecName = (TextView) this.findViewById(R.id.tv_section_topic_sname);
		tvSecOneNoData = (TextView) this.findViewById(R.id.tv_sec_one_no_data);
		tvInterest = (TextView) this.findViewById(R.id.tv_set_interest);
		
		ptrLvSecOne = (PullToRefreshListView) this.findViewById(R.id.ptrlv_level_one_section);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
		ptrLvSecOne.setMode(Mode.BOTH);
		
		llInterest = (LinearLayout) findViewById(R.id.ll_section_topic_interest);
		llPost = (LinearLayout) findViewById(R.id.ll_section_topic_post);
		
		OnClickListener oCListener = initOnClickListener();
		ivBack.setOnClickListener(oCListener);
		
		tvSecName.setText(secName);
		
		//设置适配器
		int layOut = R.layout.list_item_section_topic_summary;
		int layOut_night = R.layout.list_item_section_topic_summary_night;
		if(CSDNApp.isDayFlag){
			stlvAdapter = new SecTopLVAdapter(this, layOut, tSList, "");
		}else{// 夜间模式
			stlvAdapter = new SecTopLVAdapter(this, layOut_night, tSList, "");
		}
		//PullToRefreshListView下拉刷新监听器
		OnRefreshListener2<ListView> oRfListener2 = initORFListener();
		ptrLvSecOne.setOnRefreshListener(oRfListener2);
		
		AdapterView.OnItemClickListener oICListener = initOnICListener();
		ptrLvSecOne.setOnItemClickListener(oICListener);
		
		// Listeners change tSList in place and then call notifyDataSetChanged on this adapter, so
		// the adapter is created once and never replaced.
		ptrLvSecOne.setAdapter(stlvAdapter);//设置适配器
		
		llInterest.setOnClickListener(oCListener);
		llPost.setOnClickListener(oCListener);
		
		// First load; setInterest below runs at once, without waiting for the reply.
		refreshTsummary(true);// 刷新数据
		
		setInterest();
		
		ptrLvSecOne.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when a scroll-state change happens while the last
				// visible position is exactly three below the view's count; for example, with a
				// count of 23 it fires only at position 20.
				if(view.getLastVisiblePosition() == view.getCount()-3){
					refreshTsummary(false);// 刷新数据
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 *  如果是已关注
	 * */
	private void setInterest() {
		try{
			// With a null or empty shared list, mbs stays null and the interest view keeps its
			// layout default; if no section matches, the call to changeInterest throws and the
			// catch below absorbs it.
			if(BbsUtils.getInst().mAllSecList != null && BbsUtils.getInst().mAllSecList.size() >0){
				for(BbsSection bs : BbsUtils.getInst().mAllSecList){
					if(secUrlName.equals(bs.urlname)){
						mbs = bs;
						break;
					}
				}
				
				changeInterest(mbs.is_fav);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 更改interest标识
	 * */
	private void changeInterest(boolean interest) {
		Log.i(TAG,"mbs.is_fav = "+mbs.is_fav);
		int rid,textColor,in,unin,inc,uninc;     
		in = R.drawable.bbs_look_section_true;
		unin = R.drawable.bbs_look_section_false;
		inc = getResources().getColor(R.color.red_color);     
		uninc = getResources().getColor(R.color.second_title_color);
		
		// true gives the red color with the bbs_look_section_true icon, false gives the
		// second-title color with the false icon.
		rid =  interest == true ? in : unin;                      
		textColor = interest == true ? inc : uninc;                                                           
		Drawable left  = getResources().getDrawable(rid);
		  
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		tvInterest.setCompoundDrawables(left, null, null, null);
		// The label text never changes; only the icon and the color show the state.
		tvInterest.setText("常用");
		tvInterest.setTextColor(textColor);
	}
	
	/**
	 * 获取论坛的主题摘要，与刷新
	 * true为刷新 false为滚动 
	 * */
	private void refreshTsummary(boolean b) {
		// A refresh sets page to 1 and a load-more pre-increments it: after the first load page is
		// 1, two load-mores request pages 2 and 3, and a pull-down goes back to 1.
		page = b ? 1 : ++page;
		
		StringBuilder url = new StringBuilder(Constants.MS_HOST+"/api/v2/bbs/get_topics_by_forum?SessionId=");
		url.append(CSDNApp.getSessionId()+"&page="+page+"&pagesize="+PG);
		url.append("&forum_id="+secUrlName+"&category=all");

		Log.i(TAG, "forum_id="+secUrlName+"&page="+page);
		
		// The error listener is null, so network failures reach no handler in this class.
		StringRequest sr = new StringRequest(url.toString(),initSRLitener(b),null);
		
		mQueue.add(sr);
	}

	
	/**
	 *  StringRequest srLitener
	 * */
	private Listener<String> initSRLitener(boolean clear) {
		// The captured flag decides whether the reply replaces the list or extends it.
		final boolean sb = clear;
		Listener<String> srListener = new Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				Log.i(TAG,"initSRLitener "+response);
				try{
					JSONObject jsObj = new JSONObject(response);
					
					// A code of 2000 means success; any other code shows the server's message as a
					// toast.
					if(2000 == jsObj.getInt("code")){//如果请求成功
						JSONArray jsData = jsObj.getJSONArray("data");
						int jsDlen = jsData.length();
						// Clearing happens only after the data array has been read, so a reply
						// that is malformed or unsuccessful leaves the old items in place.
						if(sb){
							tSList.clear();
						}
						if(jsDlen > 0){
							for(int i = 0 ; i<jsDlen ; i++){
								JSONObject jsTs = jsData.getJSONObject(i);
								TopicSummary ts = BbsUtils.jsObjToTopicSummary(jsTs);
								tSList.add(ts);
							}
						}
						// The background image is hidden after the first successful reply.
						ivBg.setVisibility(View.GONE);
						
						// Checked after merging, so a refresh that returns zero items shows the
						// no-data text, while an empty load-more on a filled list does not.
						if(tSList.isEmpty()){
							tvSecOneNoData.setVisibility(View.VISIBLE);
						}else{
							tvSecOneNoData.setVisibility(View.GONE);
						}
						
						stlvAdapter.notifyDataSetChanged();
					}else{
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		};
		return srListener;
	}
	

	/**
	 * PullToRefreshListViewOnRefreshListener2监听
	 * */
	private OnRefreshListener2<ListView> initORFListener() {
		OnRefreshListener2<ListView> oRfListener2 = new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshTsummary(true);// 刷新数据
				// stopRefresh runs right after the request is queued, not when the reply arrives,
				// so the indicator closes before new items appear.
				BbsUtils.stopRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshTsummary(false);// 加载更多数据
				BbsUtils.stopRefresh(refreshView);
			}
		};

		return oRfListener2;
	}
	
	/**
	 * OnItemClickListener
	 * 
	 * */
	private AdapterView.OnItemClickListener initOnICListener() {
		AdapterView.OnItemClickListener oICListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MobclickAgent.onEvent(SecLOneTopicListActivity.this, "bbs_detail_from_forum");
				// The adapter index is position minus one, so tapping position 1 opens tSList item
				// 0.
				mcTs = (TopicSummary)stlvAdapter.getItem(position-1);
				Intent it = new Intent(SecLOneTopicListActivity.this.getApplication(),TopicDetailActivity.class);
				it.putExtra("topicid", mcTs.id);
				it.putExtra("forum", mcTs.forum);
				it.putExtra("urlname", mcTs.forum_urlname);
				SecLOneTopicListActivity.this.startActivity(it);
			}
		};

		return oICListener;
	}
	
	/**
	 * OnClickListener
	 * 
	 * */
	private OnClickListener initOnClickListener() {
		OnClickListener oCListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_section_topic_back:
					SecLOneTopicListActivity.this.finish();
					break;
				case R.id.ll_section_topic_interest:
					addInterest();
					break;
				case R.id.ll_section_topic_post:
					// 发帖
					postTopic();
					break;
				default:
					break;
				}
			}
		};
		
		return oCListener;
	}

	/**
	 * 发表新主题
	 * */
	protected void postTopic() {
		// A false permission with a null message means the permission answer has not arrived yet,
		// so a wait message is shown instead of the server's reason.
		if(!BbsUtils.getInst().isCreateTopic()){
			if(BbsUtils.getInst().getIsCreateTopicMsg() == null){
				Utils.showTextToast("请稍后，正在请求您的发帖权限!");
			}else{
				Utils.showTextToast(BbsUtils.getInst().getIsCreateTopicMsg());
			}
		}else{
			Intent it = new Intent(this,CreateTopicActivity.class);
			it.putExtra("name", secName);
			it.putExtra("urlname", secUrlName);
			it.putExtra("parent_id", secId);
			it.putExtra("seclevel", secLevel);
			startActivity(it);
		}
	}

	/***
	 * 添加常用版块
	 * */
	protected void addInterest() {
		try{
		// Without a matched section there is nothing to toggle and no request is sent.
		if(mbs == null){
			return;
		}
		StringBuilder url = new StringBuilder(Constants.MS_HOST+"/api/v2/bbs/");
		if(mbs != null){
			// The current flag picks the endpoint: a favorite section gets unfavorite, any other
			// gets favorite.
			if(mbs.is_fav){
				url.append("unfavorite?SessionId="+CSDNApp.getSessionId()+"&username=");
			}else{
				url.append("favorite?SessionId="+CSDNApp.getSessionId()+"&username=");
			}
		}
		url.append(CSDNApp.getUserName()+"&forum_id="+secUrlName);
		Listener<String> addInListener = initAddInListener(); 
		
		StringRequest strReq = new StringRequest(url.toString(), addInListener, null);
		
		mQueue
		.add(strReq); 
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Listener<String>(添加版块)
	 * */
	private Listener<String> initAddInListener() {
		Listener<String> addInListener = new Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsObj = new JSONObject(response);
					if(2000 == jsObj.getInt("code")){
						// The local flag flips and the icon is redrawn only after a 2000 reply, so
						// a failed call leaves the view showing the server's state.
						mbs.is_fav = !mbs.is_fav;
						changeInterest(mbs.is_fav);
					}else{
						Utils.showTextToast(secName+" 设置失败");
					}
				} catch (JSONException e) {
					Log.i("SecLOneTopicListActivity initAddInListener", "网络异常，请稍后重试"+e.toString());
				}
			}
		};
		
		return addInListener;
	}
	
	/**
	 * 页面idle
	 * */
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("SecLOneTopicListActivity"); 
	    //友盟
	    MobclickAgent.onPause(this);
	}
	/**
	 * 页面活动
	 * */
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("SecLOneTopicListActivity"); 
	    MobclickAgent.onResume(this);
	    // The flag is reset after it is handled, so one deletion removes at most one topic, and
	    // only if a topic was opened from this screen.
	    if(BbsUtils.isTopicDelete){
	    	if(mcTs != null){
	    		tSList.remove(mcTs);
	    		stlvAdapter.notifyDataSetChanged();
	    	}
	    	BbsUtils.isTopicDelete = false;
	    }
	}

	@Override
	protected void onDestroy() {
	    // Stopping the queue keeps pending requests from being processed after the screen is
	    // closed.
	    mQueue.stop();
	    super.onDestroy();
	}
}
