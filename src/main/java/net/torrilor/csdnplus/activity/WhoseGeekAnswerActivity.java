/*
 * Shows one comment on a news item passed in the intent, with a list that fetches the page of that
 * item's comments holding the comment's position and shows just that entry. Setup runs in the same
 * order as for answers: layout by day or night mode, view injection, then init, getInfo and
 * initView. The static mWhoseGeekAnswerListener lets the opening screen decide, on back, whether
 * this screen closes, and it is told through refreshCommentFlag whether a reply was posted.
 * Replies open GeekCommentActivity with another static callback that sets that flag and reloads
 * the list.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.WhoseGeekAnswerListView;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 我回答的极客头条
 *
 */
public class WhoseGeekAnswerActivity extends Activity {
	/**
	 * Page name reported to analytics in onResume and onPause.
	 */
	private String TAG = "WhoseReadAnswerActivity";

	/**
	 * Static, so it is shared by every instance and overwritten by each getInfo call.
	 */
	public static String nickname = null;
	
	@ViewInject(R.id.sv_asklist)
	private PullToRefreshScrollView sv_asklist;
	@ViewInject(R.id.answer_list)
	private WhoseGeekAnswerListView answer_list;


	@ViewInject(R.id.iv_user)//回复用户图片
	private CircleImageView iv_user;
	@ViewInject(R.id.tv_user)//用户名
	private TextView tv_user;
	@ViewInject(R.id.tv_desc)//回复时间
	private TextView tv_desc;
	@ViewInject(R.id.tvsave)//回复
	private TextView tvReply;
	
	@ViewInject(R.id.tvsave)//回复
	private TextView tvsave;
	
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	
	@ViewInject(R.id.wvbody)//读别人的回复具体内容
	private CSDNWebView wvbody;
	
	/**
	 * Replaced by the "commentItem" extra in getInfo; the default instance lasts only until then.
	 */
	private NewsGeekCommentList.CommentItem commentItem = new NewsGeekCommentList.CommentItem();//评论列表
	
	private String time = null;//回复时间
	private String body = null;//回复内容
	private String logourl = null;//当前人的图片
	protected RequestQueue mQueue = null;

    /**
     * 1-based page number sent as pageno. A reload sets it from pos, and a pull-up increments it.
     */
    protected int page = 0;
    /**
     * 0-based index of this comment within the item's whole comment list, with 10 comments per
     * page; taken from the "pos" extra, and 0 when absent.
     */
    private int pos = 0;
    
    /**
     * Set to true once a reply finishes and never reset, so the listener hears whether anything
     * changed on this visit.
     */
    private boolean refreshCommentFlag = false;
    
    private Resources re;
    
    private Activity activity;
    
    /**
     * 中间模块跳转后，接口返回监听
     */
    public static WhoseGeekAnswerListener mWhoseGeekAnswerListener = null;
    /**
     * Implemented by the opening screen. geekCommentListener receives whether a reply was posted
     * and returns true to let this screen close, or false to keep it open.
     */
    public interface WhoseGeekAnswerListener {
    	abstract boolean geekCommentListener(boolean isRefresh);
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//日间/夜间模式布局
		if(CSDNApp.isDayFlag){
			setContentView(R.layout.whose_geek_answer_layout);
		}else{
			setContentView(R.layout.whose_geek_answer_layout_night);
		}
		ViewUtils.inject(this);
		init();
		getInfo();
		initView();
		MobclickAgent.updateOnlineConfig(this);//友盟在线参数
		MobclickAgent.openActivityDurationTrack(false);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The queue is stopped before super.onDestroy, so no queued request starts once teardown
        // begins.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

	
	private void init(){
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		//获取消息队列实例
		mQueue = Volley.newRequestQueue(this);
		activity = this;
		re = activity.getResources();
	}
	
	private void getInfo(){
    	commentItem = (NewsGeekCommentList.CommentItem) getIntent()
    			.getSerializableExtra("commentItem");
    	nickname = commentItem.nickname;
    	time = commentItem.create_time;
    	body = commentItem.body;
    	// The avatar URL is derived from the username, not read from the item.
    	logourl = Utils.getUserPhotoUrl(commentItem.username);
    	pos = getIntent().getExtras().getInt("pos");
	}
	
	private void initView(){
		tvtitle.setText(nickname+"的评论");
		tvsave.setText("回复");
		tv_user.setText(nickname);
		tv_desc.setText(time);
		wvbody.loadDataWithWrap(body, 0);
		// Loads the avatar with the app-wide display options.
		CSDNApp.imageLoader.displayImage(logourl, iv_user, CSDNApp.options);
		
		//增加列表视图
		  if(commentItem != null && commentItem.equals("")) {
	    	   answer_list.addAnswerItemView(commentItem, 0);
	    	} else {
	           String msg = re.getString(R.string.loaddata);
	           // The loading dialog is closed by either listener in refreshGeekList.
	           Utils.showDialog(activity, msg);
	           refreshGeekList(true);   
	       }
		
		// BOTH turns on pull-down, which reloads the page holding pos, and pull-up, which loads the next page.
		sv_asklist.setMode(PullToRefreshBase.Mode.BOTH);
		//设置监听
		sv_asklist.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refreshGeekList(true);
				ListViewUtils.stopScrollViewRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refreshGeekList(false);
				ListViewUtils.stopScrollViewRefresh(refreshView);
			}
		});
	}
	
	/**点击用户头像进入其个人中心*/
	@OnClick(R.id.iv_user)
	public void OnUserClick(View view){
		startOtherHisActivity();
	}
	/**点击用户ID进入其个人中心*/
	@OnClick(R.id.tv_user)
	public void OnUser2Click(View view){
		startOtherHisActivity();
	}
	
	/**返回关闭*/
	@OnClick(R.id.iv_back)
	public void OnBackClick(View view){
		finishPage();
	}
	
	/**返回关闭*/
	@OnClick(R.id.tvtitle)
	public void OnBackClick1(View view){
		finishPage();
	}
	
	/**
	 * Shared by the back icon and the title. With a listener set, closing waits on its answer;
	 * without one, the screen closes at once.
	 */
	private void finishPage(){
		if (mWhoseGeekAnswerListener != null) {
			boolean ret = mWhoseGeekAnswerListener.geekCommentListener(refreshCommentFlag);
			if(ret){
				finish();
			}
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a listener set, a true answer passes the back key to the default handling, which
		// closes the screen. A false answer consumes the key and the screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWhoseGeekAnswerListener != null) {
			boolean ret = mWhoseGeekAnswerListener.geekCommentListener(refreshCommentFlag);
			if(ret){
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**回复*/
	@OnClick(2131165643)
	public void OnSendClick(View view){ 
		// The static listener is replaced on each click. When CommentFinish is called, the page is
		// marked as updated and reloads the page holding pos.
		GeekCommentActivity.mGeekCommentFinishListener = new GeekCommentActivity.GeekCommentFinishListener() {
			
			@Override
			public boolean CommentFinish(String Tag) {
				refreshCommentFlag = true;//页面有更新
				refreshGeekList(true);//刷新数据
				return true;
			}
		}; 
		Intent it = new Intent(this, GeekCommentActivity.class);
		Bundle bdl = new	Bundle();
		//需要传入Answer的id
		bdl.putInt("id", Integer.valueOf(commentItem.id));
		// Built from the static geekId of GeekContentActivity, the same value refreshGeekList puts
		// in &url=, so the reply and the list refer to the same news item.
		String urltemp = "http://geek.torrilor.net/news/detail/" + GeekContentActivity.geekId;
		bdl.putString("url", urltemp);
		bdl.putString("title", GeekContentActivity.title);
		bdl.putString("nickname", commentItem.nickname);
		bdl.putInt("flag",41);
		// Also passes the comment author's username as the reply target.
		bdl.putString("tousername", commentItem.username);
		it.putExtras(bdl);
		startActivity(it);
		
	}
    /**
     * 启动他人主页
     */
    private void startOtherHisActivity(){
    	// Any exception while building or starting the profile screen is printed and swallowed.
    	try {
    		MobclickAgent.onEvent(activity, "profile_b_from_geek");
    		Bundle bdl = new Bundle();
            bdl.putString("username", commentItem.username);
            bdl.putString("imageUrl", logourl);
            Intent it = new Intent(activity, OtherHisActivity.class);
            it.putExtras(bdl);
            startActivity(it);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
    
    /**
     * 刷新列表
     */
    public void refreshGeekList(final boolean isRenew) {
    	// When offline, no request is made, a toast is shown, and page keeps its value.
    	if(Utils.isConnect(activity)) {
			if(isRenew) {
				// Jumps to the page that holds pos. Example: pos 0 to 9 gives page 1, and pos 23
				// gives 23/10+1 = 3.
				page = pos / 10 + 1;
			} else {
				page ++;
			}
    		
    		// Captured so the response computes its index from the page this request asked for,
    		// even if a later pull changes page before it arrives.
    		final int pageNo = page;
    		StringBuilder sbUrl = new StringBuilder(Constants.MS_HOST);
    		sbUrl.append("/api/index/news_newest_comment");
    		sbUrl.append("?SessionId=").append(CSDNApp.getSessionId())
    		.append("&url=").append("http://geek.torrilor.net/news/detail/")
			.append(GeekContentActivity.geekId)
    		.append("&pageno=").append(page)
    		.append("&pagesize=").append(10);
    		// Logs the full request URL, session id included.
    		Log.i(TAG, sbUrl.toString());
	        
	        //生成请求
	        StringRequest stringRequest = 
	        		new StringRequest(sbUrl.toString(), 
	            new Response.Listener<String>() { 
        		@Override  
	            public void onResponse(String response) {
	        			try {
			        			//解析json
			        			ResponseResult<NewsGeekCommentList> ret = new Gson()
			        			.fromJson(response,
			        					new TypeToken<ResponseResult<NewsGeekCommentList>>(){}.getType());
			        			// Only code 2000 is handled; any other code or null data leaves
			        			// the views unchanged.
			        			if(ret.getCode() == 2000) {
			        				NewsGeekCommentList mCommentList = ret.getData();
			        				if (mCommentList != null) {
			        					// A null data list throws at mData.size() below. That is
			        					// caught, after the clear on a reload has already run.
			        					List<NewsGeekCommentList.CommentItem> mData = mCommentList.data;

			        					// A reload clears the old views first. Then only the entry
			        					// at list position pos is added, if this page holds it.
			        					if(isRenew){
			        						answer_list.removeAllViews();
			        						
			        					}
			        					
			        					//增加列表视图
			        					int index = pos - (pageNo - 1) * 10;
			        					if (index >= 0 && index < mData.size()) {
			        						answer_list.addAnswerItemView(mData.get(index), 0);
			        					}
			        				}
			        			}
	        			} catch (Exception e) {
	        				e.printStackTrace();
	        			}
	        			// Placed after the try/catch so the pull indicator and the dialog close on
	        			// every response, including parse errors.
	        			sv_asklist.onRefreshComplete();
		    			Utils.dismissDialog();
	                } 
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                	// A network or HTTP error closes the same indicators and leaves the list
	                	// as it was.
	                	sv_asklist.onRefreshComplete();
	                	Utils.dismissDialog();
	                }
	            }); 
	    	// Volley sends the request in the background and calls either listener on the main
	    	// thread.
	    	mQueue.add(stringRequest);
    	} else {
    		Utils.showTextToast(getResources().getString(R.string.network_error));
    	}
    }
    
}
