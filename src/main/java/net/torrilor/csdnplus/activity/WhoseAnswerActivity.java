/*
 * Shows one answer passed in the intent (author, time, HTML body, avatar) above a list view filled
 * from the server's answers for one question. onCreate picks the day or night layout and injects
 * views. It then runs init, getInfo and initView in that order, because each step uses fields set
 * by the one before. refreshCommentList asks for a page with the session id and question id, and
 * on success places one answer into answer_list. Replying opens AskCommentActivity through a
 * static callback that reloads the list when the comment finishes.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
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
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.WhoseAnswerListView;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 我回答的问答
 *
 */
public class WhoseAnswerActivity extends Activity {
	private String TAG = "WhoseAnswerActivity";

	/**
	 * Static, so it is shared by every instance and overwritten by each getInfo call.
	 */
	public static String nickname = null;
	
	@ViewInject(R.id.sv_asklist)
	private PullToRefreshScrollView sv_asklist;
	@ViewInject(R.id.answer_list)
	private WhoseAnswerListView answer_list;

	@ViewInject(R.id.iv_user)
	private CircleImageView iv_user;
	@ViewInject(R.id.tv_user)
	private TextView tv_user;
	@ViewInject(R.id.tv_desc)
	private TextView tv_desc;
	@ViewInject(R.id.tvsave)
	private TextView tvReply;
	@ViewInject(R.id.tvsave)
	private TextView tvsave;
	
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	
	@ViewInject(R.id.wvbody)
	private CSDNWebView wvbody;
	
	/**
	 * Replaced by the intent extra in getInfo; the default instance lasts only until then.
	 */
	private AnswerList.AnswerItem answerItem = new AnswerList.AnswerItem();//评论列表
	
	private String time = null;//回复时间
	private String body = null;//回复内容
	private String logourl = null;//当前人的图片
	protected RequestQueue mQueue = null;

    /**
     * 1-based page sent as &page=. It is reset to 1 on a reload and incremented on each pull-up.
     */
    protected int page = 1;
    /**
     * Question id sent as &id=, taken from the "id" extra.
     */
    private int id = 0;
    /**
     * Index, within the first page of answers, of the answer shown in the list; taken from the
     * "pos" extra.
     */
    private int pos = 0;
    
    private Resources re;
    
    private Activity activity;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//日间/夜间模式布局
		if(CSDNApp.isDayFlag){
			setContentView(R.layout.whose_answer_layout);
		}else{
			setContentView(R.layout.whose_answer_layout_night);
		}
		// Must run after setContentView so the @ViewInject fields and @OnClick methods bind to
		// views of the chosen layout.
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
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not run after
        // the screen is gone.
        if (mQueue != null) {
            mQueue.stop();
        }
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
    	// Needs a serializable "answerItem" extra. If it is absent, the cast yields null and
    	// reading nickname on the next line throws.
    	answerItem = (AnswerList.AnswerItem) getIntent()
    			.getSerializableExtra("answerItem");
    	nickname = answerItem.nickname;
    	time = answerItem.created_at;
    	body = answerItem.body;
    	logourl = answerItem.user_logo;
    	// Bundle.getInt returns 0 for an absent key, so a missing "id" or "pos" becomes 0.
    	id = getIntent().getExtras().getInt("id");
    	pos = getIntent().getExtras().getInt("pos");
	}
	
	private void initView(){
		tvtitle.setText(nickname+"的回答");
		tvsave.setText("回复");
		tv_user.setText(nickname);
		tv_desc.setText(time);
		wvbody.loadDataWithWrap(body, 0);
		// Loads the avatar asynchronously through the app-wide image loader.
		CSDNApp.imageLoader.displayImage(logourl, iv_user);
		
		//增加列表视图
		  if(answerItem != null && answerItem.equals("")){
	    	   answer_list.addAnswerItemView(answerItem, 0);
	    		
	       }else{
	           // The loading dialog opened here is closed by either listener in
	           // refreshCommentList.
	           String msg = re.getString(R.string.loaddata);
	           Utils.showDialog(activity, msg);
	           refreshCommentList(true);   
	       }
		
		// BOTH lets a pull-down reload page 1 and a pull-up ask for the next page.
		sv_asklist.setMode(PullToRefreshBase.Mode.BOTH);
		//设置监听
		sv_asklist.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refreshCommentList(true);
				ListViewUtils.stopScrollViewRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				refreshCommentList(false);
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
		finish();
	}
	
	/**回复*/
	@OnClick(2131165644)
	public void OnSendClick(View view){ 
		// Records the reply tap as an analytics event before leaving the screen.
		MobclickAgent.onEvent(this, "ask_answer_reply");
		// The static listener is replaced on each tap. When the comment screen reports success,
		// the list is reloaded from page 1.
		AskCommentActivity.mCommentFinishListener = new AskCommentActivity.CommentFinishListener() {
			
			@Override
			public boolean CommentFinish(String Tag) {
				refreshCommentList(true);//刷新数据
				return true;
			}
		}; 
		Intent it=new Intent(this, AskCommentActivity.class);
		Bundle bdl= new	Bundle();
		//需要传入Answer的id
		bdl.putInt("id", answerItem.id);
		bdl.putString("url", "");
		bdl.putString("nickname", answerItem.nickname);
		//回答回复
		bdl.putInt("flag",21);
         
		it.putExtras(bdl);
		startActivity(it);
		
	}
    /**
     * 启动他人主页
     */
    private void startOtherHisActivity(){
    	// Any exception while building or starting the profile screen is printed and swallowed, so
    	// this screen stays open.
    	try {
    		MobclickAgent.onEvent(activity, "profile_b_from_ask");
        	Bundle bdl = new Bundle();
        	bdl.putString("username", answerItem.username);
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
    public void refreshCommentList(final boolean isRenew){
    	// When offline, no request is made, a network error toast is shown, and page keeps its
    	// value.
    	if(Utils.isConnect(activity)){
    		// Example: a reload sets page to 1, and a pull-up after that sends page=2.
    		if(isRenew)
    			page = 1;
    		else
    			page ++;
    		// The URL is MS_HOST plus the path, followed by the SessionId, page and id query
    		// parameters, appended without encoding.
    		String url = 
    				new StringBuffer(Constants.MS_HOST).append("/api/ask/all_answers_for_one_question")
    		.append("?SessionId=").append(CSDNApp.getSessionId())
    		.append("&page=").append(page)
    		.append("&id=").append(id)
    		.toString();
	        
	        //生成请求
	        StringRequest stringRequest = 
	        		new StringRequest(url, 
	            new Response.Listener<String>() { 
	                @Override  
	                public void onResponse(String response) {  
	                	try {
	                		// The TypeToken keeps the generic AnswerList type so Gson fills
	                		// getData() with an AnswerList, not a map.
	                		ResponseResult<AnswerList> result = new Gson()
		        			.fromJson(response, 
		        					new TypeToken<ResponseResult<AnswerList>>(){}.getType());
		        			// Only code 2000 is handled. Any other code, a null data object or an
		        			// empty list leaves the views as they were.
		        			if(result.getCode() == 2000){
		        				AnswerList answerList = result.getData();
		        				if(answerList != null){
		        					List<AnswerList.AnswerItem> answers = answerList.data;
		        					if(answers != null && answers.size() > 0){
		        						
		        						if(isRenew)
		        							answer_list.removeAllViews();
		        		        		// Only a reload adds an entry: the one at index pos of
		        		        		// page 1, with pos taken from the intent, if it holds it.
		        		        		if(isRenew && pos < answers.size())
		        		        			answer_list.addAnswerItemView(answers.get(pos), 0);
		        		        		
		        		        	}
		        				}
		        			}
						} catch (Exception e) {
							// Parse or view errors are printed; the finally block still closes the
							// indicators.
							e.printStackTrace();
						} finally {
							// Runs on every response path, including parse errors, so the pull
							// indicator and the loading dialog never stay open.
							sv_asklist.onRefreshComplete();
							Utils.dismissDialog();
						}
	                } 
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                	// A network or HTTP error closes the same indicators and leaves the list
	                	// unchanged.
	                	sv_asklist.onRefreshComplete();
	                	Utils.dismissDialog();
	                }
	            }); 
	    	// Volley sends the request in the background and calls either listener on the main
	    	// thread.
	    	mQueue.add(stringRequest);
    	}else{
    		Utils.showTextToast(getResources().getString(R.string.network_error));
    	}
    }
    
}
