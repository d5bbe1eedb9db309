/*
 * Builds a forum screen with two grids: the user's followed forums and recently visited
 * ("footprint") forums, both loaded from the server with Volley string requests. The constructor
 * prepares the request queue and a wrapper FrameLayout. build() then inflates and injects the
 * views, wires the click listeners and attaches the grid adapters; it must run before any load,
 * because every response callback touches those views and adapters. Each response is JSON whose
 * code 2000 means success; the parsed sections replace inSecs or fpSecs, and the matching adapter
 * is notified. The comm and foot flags, together with the static BbsUtils.isSectionListShow flag,
 * track what is loaded and whether the add-section panel is open.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.SecLOneTopicListActivity;
import net.torrilor.csdnplus.activity.SecLTwoTopicListActivity;
import net.torrilor.csdnplus.adapter.CommSecNoSGvAdapter;
import net.torrilor.csdnplus.bean.BbsSection;
import net.torrilor.csdnplus.fragment.BBSFragment;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the list state behind both grids and switches between the grids, the empty prompt and the
 * add-section panel.
 */
public class MyComSecView {
	@ViewInject(R.id.tv_forums_foot_print)private TextView tvFoot; 
	@ViewInject(R.id.rlay_foot_print)private RelativeLayout rlFoot;  
	@ViewInject(R.id.tv_add_comm_section_complete)private TextView tvAddSec; 
	@ViewInject(R.id.tv_clear_fp)private TextView tvCfp; 
	@ViewInject(R.id.rlay_no_comm_section)private RelativeLayout addCs; 
	@ViewInject(R.id.iv_no_comm_section)private ImageView ivAddSec; 
	/**
	 * Selectable section list shown inside the add-section panel; its contents are reloaded
	 * whenever the panel opens empty.
	 */
	@ViewInject(R.id.lv_select_section)private BbsSectionListView bbsSecLv; 
	@ViewInject(R.id.nosgv_interest)private GridView nosgvInterest; 
	@ViewInject(R.id.tv_bbstype)private TextView tvBbstype; 
	@ViewInject(R.id.nosgv_foot_print)private GridView nosgvFootPrint; 
	@ViewInject(R.id.rlbackground)private RelativeLayout rlbackground; 
	@ViewInject(R.id.tv_no_comm_section)private TextView tv_no_comm_section; 
	@ViewInject(R.id.rl_foot_print_clear)private RelativeLayout rl_foot_print_clear; 
	
	/**
	 * 加载失败时的提示
	 */
	@ViewInject(R.id.tv_bbs_failure)private TextView tvBf; 
	
	
	/**
	 * Backs the followed-forum grid; it reads inSecs directly, so that list must be changed before
	 * notifyDataSetChanged is called.
	 */
	public CommSecNoSGvAdapter nosgvInAdapter;
	public CommSecNoSGvAdapter nosgvFPAdapter;

	private Context context;
	private View v;
	private Activity act;
	/**
	 * This same list instance is handed to BbsUtils in the constructor, so clearing or refilling
	 * it here is visible through BbsUtils.getInst().mInSecs.
	 */
	private List<BbsSection> inSecs = new ArrayList<BbsSection>();
	private List<BbsSection> fpSecs = new ArrayList<BbsSection>();
	/**
	 * Guards initIfNot so the two initial requests are sent at most once per instance.
	 */
	private boolean isInit=false;
	/**
	 * Set to true after the first successful followed-forum response and never set back to false
	 * here; showFailure reads it.
	 */
	private boolean comm = false;
	/**
	 * Footprint counterpart of comm; once either flag is true the failure text stays hidden.
	 */
	private boolean foot = false;
	/**
	 * Sentinel tile appended after the real followed forums; startAct recognises it by the name
	 * "addCommSection" rather than by id, and it opens the add panel instead of a forum.
	 */
	private BbsSection addBbsSec = new BbsSection();
	private RequestQueue mQueue;
	private FrameLayout container;
	/**
	 * The Activity serves both as the Context for views and requests and as the launcher for forum
	 * screens.
	 */
	public MyComSecView(Activity context) {
		this.context = context;
		this.act = context;
		BbsUtils.getInst().mInSecs=inSecs;
		addBbsSec.name = "addCommSection";
		addBbsSec.urlname = "addCommSection";
		addBbsSec.parent_id = 0;
		addBbsSec.id = -1;
		mQueue =Volley.newRequestQueue(context);
		
		// The inflated layout is placed inside this FrameLayout, and the FrameLayout is what
		// build() returns to the caller.
		container = new FrameLayout(context);
		container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public View build(){
		v = View.inflate(context, R.layout.view_common_section, null);
		container.addView(v);
		// Injection runs against the container so the @ViewInject fields and the @OnItemClick
		// handlers below get bound; every field access must come after this line.
		ViewUtils.inject(this, container);
		View.OnClickListener oCListener = initOCListener();
		tvCfp.setOnClickListener(oCListener);
		ivAddSec.setOnClickListener(oCListener);
		addCs.setOnClickListener(oCListener);
		tvFoot.setOnClickListener(oCListener);
		rlFoot.setOnClickListener(oCListener);
		tvAddSec.setOnClickListener(oCListener);
		
		nosgvInAdapter=new CommSecNoSGvAdapter(context, inSecs, R.layout.view_interest_foot_print);
		nosgvInterest.setAdapter(nosgvInAdapter);
		nosgvFPAdapter=new CommSecNoSGvAdapter(context, fpSecs, R.layout.view_interest_foot_print);
		nosgvFootPrint.setAdapter(nosgvFPAdapter);
		
		// Loads the selectable section list right away, so it is ready when the add panel is
		// opened.
		bbsSecLv.initIfNot();
		refreshNightMode();
		return container;
	}
	/**按日间/夜间模式刷新UI*/
	public void refreshNightMode(){
		Resources re = act.getResources();
		// Refreshes the section list first so its rows also pick up the current mode's colours.
		bbsSecLv.notifyDataSetChange();
		
		View vTitle = v.findViewById(R.id.rlay_add_comm_section);
		// A false CSDNApp.isDayFlag selects the night colours; the title bar uses a fixed dark
		// grey instead of a resource colour.
		if(!CSDNApp.isDayFlag){
			vTitle.setBackgroundColor(0xFF505050);
			bbsSecLv.setBackgroundColor(re.getColor(R.color.background_night));
			rlFoot.setBackgroundColor(re.getColor(R.color.background_night));
			addCs.setBackgroundColor(re.getColor(R.color.background_night));
			tv_no_comm_section.setTextColor(re.getColor(R.color.night_white));
			ivAddSec.setBackgroundResource(R.drawable.add_comm_section_night);
			v.setBackgroundColor(re.getColor(R.color.background_night));
			tvFoot.setTextColor(re.getColor(R.color.night_white));
			tvCfp.setTextColor(re.getColor(R.color.night_white));
			tvBbstype.setTextColor(re.getColor(R.color.night_white));
			rlbackground.setBackgroundColor(re.getColor(R.color.background_night_big));
			rl_foot_print_clear.setBackgroundColor(re.getColor(R.color.background_night_big));
		}else{
			vTitle.setBackgroundColor(re.getColor(R.color.background));
			bbsSecLv.setBackgroundColor(re.getColor(R.color.background));
			rlFoot.setBackgroundColor(re.getColor(R.color.white));
			addCs.setBackgroundColor(re.getColor(R.color.background));
			tv_no_comm_section.setTextColor(re.getColor(R.color.black));
			ivAddSec.setBackgroundResource(R.drawable.add_comm_section);
			v.setBackgroundColor(re.getColor(R.color.background));
			tvFoot.setTextColor(re.getColor(R.color.black));
			tvCfp.setTextColor(re.getColor(R.color.black));
			tvBbstype.setTextColor(re.getColor(R.color.black));
			rlbackground.setBackgroundColor(re.getColor(R.color.background));
			rl_foot_print_clear.setBackgroundColor(re.getColor(R.color.background));
		}
	}
	

	/**
	 * Asks before clearing footprints. The positive button carries the cancel label and only
	 * dismisses. The negative button carries the confirm label and is the one that calls
	 * clearFprint.
	 */
	protected void dialogIsClearFootPrint() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要清空吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				clearFprint();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * One shared listener routes clicks by view id. Clicks on the footprint header and on the
	 * empty prompt only close the add panel, if it is open.
	 */
	private View.OnClickListener initOCListener() {
		View.OnClickListener oCListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view.getId()==R.id.tv_add_comm_section_complete){
					complectComSection();
				}else if(view.getId()==R.id.tv_clear_fp){
					dialogIsClearFootPrint();
				}else if(view.getId()==R.id.iv_no_comm_section){
					// Opening the panel: if the section list is still empty, its isInit flag is
					// reset so initIfNot fetches it again instead of returning early.
					bbsSecLv.notifyDataSetChange();
						System.out.println("bbsSecLv.mbSecList.size()==============="+ bbsSecLv.mbSecList.size());
					if(bbsSecLv.mbSecList.size()==0){
							bbsSecLv.isInit=false;
							bbsSecLv.initIfNot();
						}
					v.findViewById(R.id.inc_add_comm_section).setVisibility(View.VISIBLE);
					BbsUtils.isSectionListShow=true;
				}else if(view.getId()==R.id.tv_forums_foot_print||view.getId()==R.id.rlay_foot_print){
					hideAddSecView();
				}else if(view.getId()==R.id.rlay_no_comm_section){
					hideAddSecView();
				}
			}


		};
		return oCListener;
	}

	

	/**
	 * Sends both requests in parallel; isInit is set without waiting for either response, so a
	 * failed first load is not retried through this method.
	 */
	public void initIfNot() {
		if (!isInit) {
			
			getMyCommSec();
			getMyFootPrint();
			
			isInit = true;
		}
	}

	public void refCommSec(){
			getMyCommSec();
		};
		
		public void refFootPrint(){
			
			getMyFootPrint();
			
		};
	
		/**
		 * Brings the inflated view back on top inside the container.
		 */
		public void firstComeIn(){
			container.bringChildToFront(v);
		};
		
		/**
		 * 获取足迹下的论坛
		 */
		private void getMyFootPrint() {
			// The session id is appended raw to the query string; each fetch shows a loading
			// dialog that the success or error callback dismisses.
			StringBuilder url = new StringBuilder();
			url.append(Constants.MS_HOST + "/api/v2/bbs/get_history_forums?SessionId=");
			url.append(CSDNApp.getSessionId());
			
			StringRequest strReq = new StringRequest(url.toString(),initMyFootPrintListener(),initErrorListener());	
			Utils.showDialog(act, "数据加载中……");
			mQueue.add(strReq);
		}

		/**
		 * Shared by both fetch requests: it dismisses the dialog and lets showFailure decide
		 * whether the failure text appears, which only happens if neither list has ever loaded.
		 */
		private Response.ErrorListener initErrorListener() {
			return new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					Utils.dismissDialog();
					showFailure();
				}
			};
		}

		private Response.Listener<String> initMyFootPrintListener() {
			return new Response.Listener<String>() {

				@Override
				public void onResponse(String body) {
					tvBf.setVisibility(View.GONE);
					Utils.dismissDialog();
					refreshFootPrint(body);
				}
			};
		}

		/**
		 * On code 2000 the footprint list is rebuilt from scratch. An empty data array notifies
		 * the adapter and returns early, leaving the clear row as it was. Otherwise each entry is
		 * parsed and added unless an equal section (by BbsSection.equals) is already present, and
		 * then the clear row is shown. Any other code only shows the server message and leaves the
		 * list unchanged.
		 */
		protected void refreshFootPrint(String body) {
			try {
				JSONObject jsObj=new JSONObject(body);
				if(2000==jsObj.getInt("code")){
					fpSecs.clear();
					JSONArray jsData = jsObj.getJSONArray("data");
					int jsDlen = jsData.length();
					foot =true;
					showFailure();
					if(jsDlen<1){
						nosgvFPAdapter.notifyDataSetChanged();
						return;
					}
					for (int i = 0; i < jsDlen; i++) {
						JSONObject jsFP = jsData.getJSONObject(i);
						BbsSection bbsSec = getBbsSection(jsFP);
						if (!fpSecs.contains(bbsSec)) {
							fpSecs.add(bbsSec);
						}
					}
					nosgvFPAdapter.notifyDataSetChanged();
					rl_foot_print_clear.setVisibility(View.VISIBLE);
				}else{
					Utils.showTextToast(jsObj.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				// Runs on every path, including parse errors and the early return for an empty
				// list.
				hidePbar();
			}
		}

		private void hidePbar() {
			// A new Handler posts to the looper of the calling thread; the static progress bar
			// owned by BBSFragment is hidden 10 ms later.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					BBSFragment.pbarBbs.setVisibility(View.GONE);
				}
			}, 10);
		}

		/**
		 * 获取关注的论坛
		 */
		private void getMyCommSec() {
			StringBuilder url = new StringBuilder();
			url.append(Constants.MS_HOST + "/api/v2/bbs/my_favorite_forum?SessionId=");
			url.append(CSDNApp.getSessionId());
			
			StringRequest strReq = new StringRequest(url.toString(),initMyComSecListener(),initErrorListener());	
			Utils.showDialog(act, "数据加载中……");
			mQueue.add(strReq);
		}

		private Response.Listener<String> initMyComSecListener() {
			return new Response.Listener<String>() {


				@Override
				public void onResponse(String body) {
					tvBf.setVisibility(View.GONE);
					Utils.dismissDialog();
					getInSecName(body);
				}
			};
		}
		/**
		 * 解析关注的论坛数据
		 * @param body
		 */
		private void getInSecName(String body) {
			try {
				JSONObject jsObj=new JSONObject(body);
				if(2000==jsObj.getInt("code")){
					JSONArray jsData = jsObj.getJSONArray("data");
					// Clearing happens only after "data" is read, so a response that lacks it
					// throws before the old list is touched.
					inSecs.clear();
					comm=true;
					showFailure();
					int jsDlen = jsData.length();
					for (int i = 0; i < jsDlen; i++) {
						JSONObject jsSec = jsData.getJSONObject(i);
						BbsSection bbsSec = getBbsSection(jsSec);
						inSecs.add(bbsSec);
					}
					if (inSecs != null && inSecs.size() > 0) {
						showAddBbsSec();
					} else {
						nosgvInAdapter.notifyDataSetChanged();
						buildView(0);
					}	
				}else{
					Utils.showTextToast(jsObj.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}finally{
				hidePbar();
			}
		}

		/**
		 * 添加一个用于添加专属版块的图标
		 */
		private void showAddBbsSec() {
			// Must be appended after the real forums so the add tile always sits at the end of the
			// grid.
			inSecs.add(addBbsSec);
			nosgvInAdapter.notifyDataSetChanged();
			buildView(1);
		}

		/**
		 * 初始化view
		 * 
		 * @param which 0为无关注论坛,其他为显示关注论坛
		 */
		private synchronized void buildView(int which) {
			PullToRefreshScrollView showCs = (PullToRefreshScrollView) v
					.findViewById(R.id.sv_com_section);
			showCs.setOnRefreshListener(initMySecOnRefListener2());
			if (which==0) {
				addCs.setVisibility(View.VISIBLE);
				showCs.setVisibility(View.GONE);
				container.bringChildToFront(v);
			}else {
				addCs.setVisibility(View.GONE);
				showCs.setVisibility(View.VISIBLE);
				container.bringChildToFront(v);
			}
		}

		private PullToRefreshBase.OnRefreshListener2<ScrollView> initMySecOnRefListener2() {

			return new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

				@Override
				public void onPullDownToRefresh(
						final PullToRefreshBase<ScrollView> refreshView) {

					// The pull-down refetches only the followed forums; the spinner is stopped
					// after a fixed 2000 ms, whether or not the response has arrived.
					getMyCommSec();

					refreshView.postDelayed(new Runnable() {

						@Override
						public void run() {

							refreshView.onRefreshComplete();
						}
					}, 2000);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
				}
			};
		}

		/**
		 * 清除用户的足迹
		 */
		public void clearFprint() {
			if(fpSecs.size()==0){
				Utils.showTextToast("您没有足迹要清理");
			}else{
				StringBuilder url = new StringBuilder();
				url.append(Constants.MS_HOST + "/api/v2/bbs/clear_history_forums?SessionId=");
				url.append(CSDNApp.getSessionId());
				StringRequest strReq = new StringRequest(url.toString(),initClearFpListener(),null);	
				mQueue.add(strReq);
			}
		}

		private Response.Listener<String> initClearFpListener() {
			return new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						// After a successful clear, the footprints are fetched again, so the grid
						// shows the server's now-empty history through refreshFootPrint.
						if (2000== new JSONObject(response).getInt("code")) {
							getMyFootPrint();
							Utils.showTextToast("足迹清除成功");
						}else {
							Utils.showTextToast("足迹清除失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		}

		/**完成对专属版块的添加
		 */
		public void complectComSection() {
			
			// Closes the add panel and reloads both lists, so sections chosen in the panel appear
			// in the grids.
			v.findViewById(R.id.inc_add_comm_section).setVisibility(View.GONE);
			BbsUtils.isSectionListShow=false;
			getMyCommSec();//重新刷新一下
			getMyFootPrint();
		}

		/**
		 * Bound by ViewUtils.inject in build(); the position maps straight into inSecs, including
		 * the trailing add tile.
		 */
		@OnItemClick(R.id.nosgv_interest)
		public void onInSecItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			BbsSection bs = (BbsSection) nosgvInAdapter.getItem(position);
			startAct(view, bs);

		}

		@OnItemClick(R.id.nosgv_foot_print)
		public void onFootPrintItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			BbsSection bs =(BbsSection) nosgvFPAdapter.getItem(position);
			startAct(view, bs);

		}

		/**
		 * If the add panel was open, the tap only closes it (hideAddSecView also refetches) and
		 * navigates nowhere. Otherwise the tile shrinks to half size around its centre over 200
		 * ms. Then the add tile opens the panel, and a real forum opens a topic list. Example: id
		 * 30 with parent_id 12 opens the level-two screen with parent_id 12; id 12 with parent_id
		 * 0 opens the level-one screen with parent_id 12.
		 */
		private void startAct(View view, BbsSection bs) {
			bbsSecLv.notifyDataSetChange();
			
			if (!hideAddSecView()) {
				ScaleAnimation anim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(200);
				view.startAnimation(anim);
				// This name check comes before the parent_id test, so the sentinel, whose
				// parent_id is 0, never reaches the level-one branch.
				if("addCommSection".equals(bs.name)){
					v.findViewById(R.id.inc_add_comm_section).setVisibility(View.VISIBLE);
					BbsUtils.isSectionListShow=true;
				}else{
					Intent it;
					//有父论坛,跳转到二级论坛
					if(bs.parent_id>0){
						it=new Intent(context, SecLTwoTopicListActivity.class);
						it.putExtra("parent_id", bs.parent_id);
						it.putExtra("seclevel", 2);
						it.putExtra("secisTech", bs.is_tech);
					}else{
						it=new Intent(context, SecLOneTopicListActivity.class);
						it.putExtra("parent_id", bs.id);
						it.putExtra("seclevel",1);
					}
					it.putExtra("name", bs.name);
					it.putExtra("urlname", bs.urlname);
					act.startActivity(it);
				}
			}
		}

		/**
		 * jsData转换为BbsSection
		 * @param jsData
		 * @throws JSONException
		 */
		private BbsSection getBbsSection(JSONObject jsData) throws JSONException {
			BbsSection bbsSec = new BbsSection();
			bbsSec._id = jsData.getInt("_id");
			bbsSec.id = jsData.getInt("id");
			bbsSec.name = jsData.getString("name");
			bbsSec.created_at = jsData.getString("created_at");
			bbsSec.creator_id = jsData.getInt("creator_id");
			bbsSec.close_topics_count = jsData.getInt("close_topics_count");
			bbsSec.open_topics_count = jsData.getInt("open_topics_count");
			bbsSec.parent_id = jsData.getInt("parent_id");
			bbsSec.point_to_forum_id = jsData.getInt("point_to_forum_id");
			bbsSec.recommend_topics_count = jsData
					.getInt("recommend_topics_count");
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
		
		/**
		 * 如果"添加专属版块"是显示状态的,则隐藏,并获取最新的数据
		 * @return 调用前是否处于显示状态
		 */
		private boolean hideAddSecView() {
			boolean isShowing = (v.findViewById(R.id.inc_add_comm_section).getVisibility()==View.VISIBLE)?true:false;
			if(isShowing){//如果正在显示，则隐藏
				v.findViewById(R.id.inc_add_comm_section).setVisibility(View.GONE);
				BbsUtils.isSectionListShow=false;
				getMyCommSec();
			}
			return isShowing;
		}

		/**
		 * Example: the first request fails with both flags false, so the text is shown; after
		 * either list loads successfully once, it stays hidden.
		 */
		private void showFailure() {
			if(comm==false&&foot==false){
				tvBf.setVisibility(View.VISIBLE);
			}else{
				tvBf.setVisibility(View.GONE);
			}
		}

	
}
