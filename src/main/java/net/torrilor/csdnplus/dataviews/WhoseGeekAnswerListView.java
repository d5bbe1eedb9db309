/*
 * Shows the child replies of every answer as one vertical stack of rows, one row per Children
 * entry, using a day or night layout. setCommentItems replaces the list and rebuilds every row
 * through refreshViews, while addAnswerItems appends and inflates only the new items. Before
 * building an answer's rows, addAnswerItemView seeds the vote maps through init, keyed by the
 * running index childBase, so each row's click handlers read and change state under their own key.
 * Like and dislike clicks update the row and the maps locally through CommentUtils, then send a
 * request whose callback does nothing. requestAcceptAnswer sends a separate Volley GET and reports
 * the outcome with a dialog and a toast.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface.NewsCommentDownCallback;
import net.torrilor.csdnplus.Interface.HttpInterface.NewsCommentUpCallback;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekCommentActivity;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.WhoseGeekAnswerActivity;
import net.torrilor.csdnplus.bean.CommentAnswerResult;
import net.torrilor.csdnplus.bean.NewsGeekCommentList.CommentItem;
import net.torrilor.csdnplus.bean.NewsGeekCommentList.CommentItem.Children;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.http.RequestData2.NickNameCallback;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

/**
 * 全部神问&回帖列表
 */
public class WhoseGeekAnswerListView extends LinearLayout {

	/**
	 * 展开箭头的LinearLayout
	 */
	public static LinearLayout llE = null;

	private int visiblegone;

	/**跟帖列表的条目数据**/
	private List<CommentItem> answerItems = new ArrayList<CommentItem>();
	/**上下文对象**/
	private Context mContext;
	/**
	 * Cached in every constructor; addCommentItemView declares a local of the same name from
	 * getResources(), and its click handlers use that local.
	 */
	private Resources re;
	
	/**
	 * Declared final with a constant value, so it can serve as a case label in setView's switch.
	 */
	private final int Vote_Answer_Flag = 3;
	/**资源回复用的回帖评论标志**/
    public final int Comment_Answer_Flag = 4;
	/**网络队列对象**/
    private  RequestQueue mQueue = null;

	/**
	 * The three constructors do the same setup: they keep the context (later cast to Activity for
	 * requests and to WhoseGeekAnswerActivity on refresh), its Resources and the app-wide request
	 * queue.
	 */
	public WhoseGeekAnswerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseGeekAnswerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseGeekAnswerListView(Context context) {
		super(context);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	/**上下箭头标志**/
	private Map<Integer, String> upFlag = new HashMap<Integer, String>();
	/**
	 * Values are the strings "true"/"false", not booleans, and every handler compares with
	 * equals("true"); a key missing from the map would make get return null and the click would
	 * throw.
	 */
	private Map<Integer, String> downFlag = new HashMap<Integer, String>();
	/**
	 * Counts parsed from the bean's like/dislike strings, keyed like the flag maps.
	 */
	private Map<Integer, Integer> upCount = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> downCount = new HashMap<Integer, Integer>();
	/**
	 * Offset of the next answer's first row among all rows; with answers of 2 and 3 children the
	 * keys are 0,1 then 2,3,4 and childBase ends at 5.
	 */
	private int childBase = 0;
	/**
	 * Must run before that answer's rows are inflated, so their handlers find entries at keys
	 * childBase..childBase+length-1; Integer.valueOf throws on a non-numeric count, and a null
	 * count is stored as 0.
	 */
	private void init(Children[] myList) {
		for (int j = 0; j < myList.length; j++) {
			int k = childBase + j;
			upFlag.put(k, "false");
			downFlag.put(k, "false");
			upCount.put(k, myList[j].like_count == null ? 0 : Integer.valueOf(myList[j].like_count));
			downCount.put(k, myList[j].dislike_count == null ? 0 : Integer.valueOf(myList[j].dislike_count));
			if (CommentUtils.isUp(myList[j].like_people)) {
				upFlag.put(k, "true");
			} else {
				upFlag.put(k, "false");
			}
			if (CommentUtils.isDown(myList[j].dislike_people)) {
				downFlag.put(k, "true");
			} else {
				downFlag.put(k, "false");
			}
		}
	}
	
	/**
	 * 设置并刷新所有回帖里的所有的comment item
	 * @param p_items
	 */
	public void setCommentItems(List<CommentItem> p_items) {
		// Keeps the caller's list itself, so later addAnswerItems calls add to that same list.
		answerItems = p_items;

		refreshViews();
	}
	
	/**
	 * 动态添加所有回帖里的所有的comment item
	 * @param p_items
	 */
	public void addAnswerItems(List<CommentItem> p_items) {
		// childBase is not reset here, so the new rows get keys after the existing ones and the
		// earlier handlers stay valid.
		answerItems.addAll(p_items);
		addViews(p_items);
	}

	//全部刷新
	public void refreshViews() {
		if (answerItems != null) {
			// Clearing the rows and resetting childBase together keeps keys in row order; the maps
			// are not cleared, and init overwrites the reused keys.
			this.removeAllViews();
			childBase = 0;
			for (int i = 0; i < answerItems.size(); i++) {
				addAnswerItemView(answerItems.get(i), i);
			}
		}
	}
	//添加
	private void addViews(List<CommentItem> p_items) {
		if (p_items != null) {
			for (int i = 0; i < p_items.size(); i++) {
				addAnswerItemView(p_items.get(i), i);
			}
		}
	}
	
	/**
	 * 添加回帖里的所有的comment item
	 * @param answerItem
	 * @param Groupposition
	 */
	public void addAnswerItemView(CommentItem answerItem, int Groupposition) {
		// An answer with null children adds no rows and leaves childBase unchanged.
		if (answerItem.children != null) {
			init(answerItem.children);
			for (int j = 0; j < answerItem.children.length; j++) {
				addCommentItemView(answerItem.children[j],answerItem.id, childBase + j);
			}	
			// Advanced only after the loop, so pos = childBase + j above matches the keys init
			// just wrote.
			childBase += answerItem.children.length;
		}
	}
	
	/**
	 * 添加回帖里的单个的comment item
	 * @param c
	 * @param id
	 * @param pos
	 */
	private void addCommentItemView(final Children c, final String id, final int pos) {
		View view;
		// Both layouts must define the same view ids, because every findViewById below is shared.
		if(CSDNApp.isDayFlag) {
			view = View.inflate(getContext(), R.layout.whose_geek_answer_layout_item, null);
		}else {
			view = View.inflate(getContext(), R.layout.whose_geek_answer_layout_item_night, null);
		}
		
		final CircleImageView iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
		
		final TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
		final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		
		final CSDNWebView tv_desc=(CSDNWebView) view.findViewById(R.id.tv_desc);	
		
		final TextView tvup = (TextView) view.findViewById(R.id.tvup);
		final TextView tvdown = (TextView) view.findViewById(R.id.tvdown);
		
		LinearLayout llcomment = (LinearLayout) view.findViewById(R.id.llcomment);
		LinearLayout lldown = (LinearLayout) view.findViewById(R.id.lldown);
		LinearLayout llup = (LinearLayout) view.findViewById(R.id.llup);
		
		final ImageView ivdown = (ImageView) view.findViewById(R.id.ivdown);
		final ImageView ivup = (ImageView) view.findViewById(R.id.ivup);
		ImageView view1 = (ImageView) view.findViewById(R.id.ivcomment);
		TextView view2 = (TextView) view.findViewById(R.id.tvcomment);
		
		String username = c.username;
		final Resources re = getResources();
		try {
			// The timestamp string is parsed as epoch milliseconds for DateConverter; if parsing
			// fails the date stays empty and the error is only printed.
			String displayTime  = DateConverter.displayTime(DateConverter.TimestampToDate(Long.valueOf(c.timestamp)));
			tv_date.setText(displayTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
			 		
		boolean isUp = CommentUtils.isUp(c.like_people);
		boolean isDown = CommentUtils.isDown(c.dislike_people);	
		// A missing count is shown as empty text, though init stores it as 0 in the count maps.
		String count1 = "";
		String count2 = "";
		if(null != c.like_count) {
			count1 = c.like_count;
		}
		if(null != c.dislike_count) {
			count2 = c.dislike_count;
		}
		
		tvup.setText(count1);
		tvdown.setText(count2);
		
		// Highlights the row when the current user already appears in the bean's like or dislike
		// list.
		if (isUp) {			
			CommentUtils.setItemUp(tvup, ivup, re);
		}
		if (isDown) {
			CommentUtils.setItemUp(tvdown, ivdown, re);
		}
		
		// The reply body is placed into HTML as it is and shown later in the web view.
		final String body = "<font color='0x535353'>" + c.body + "</font>";			
		
		final TextView down = tvdown;
		final TextView up = tvup;
		final ImageView iup = ivup;
		final ImageView idown = ivdown;
		
		
		final String imgUrl = Utils.getUserPhotoUrl(c.username);

		
		// Asynchronous: the name and the body appear only when the nickname response arrives, and
		// c.nickname is updated then, so a reply opened earlier sends the bean's previous
		// nickname.
		RequestData2.requestNickName((Activity)mContext, 
	        new NickNameCallback() {
	
				@Override
				public void nickname(String nickname) {
					tv_user.setText(Html.fromHtml(nickname));
					c.nickname = nickname;//更新nickname
					String nicknametemp="<font color='0x67bbef'>"+ WhoseGeekAnswerActivity.nickname+ "</font>";
					String combody = body;
					tv_desc.loadDataWithWrap(combody,1);
				}     	
	        },username);
			
			// The row is added right away, in order, so rows keep list order whatever order the
			// nickname responses come in.
			addView(view);	    	
			    	
			CSDNApp.imageLoader.displayImage(imgUrl, iv_user, CSDNApp.options);
			// Avatar and name share the btClick type, which picks its action from the clicked
			// view's id.
			iv_user.setOnClickListener(new btClick(c));
			tv_user.setOnClickListener(new btClick(c));
	
	    	
			llcomment.setOnClickListener(new OnClickListener() {
				
				 @Override
				 public void onClick(View arg0) {
					 MobclickAgent.onEvent(mContext,"geek_comment_reply");
					 // The listener is stored in a static field before the comment screen starts;
					 // when the comment finishes it casts mContext to WhoseGeekAnswerActivity and
					 // reloads the list, so this view must be hosted in that activity.
					 GeekCommentActivity.mGeekCommentFinishListener = new GeekCommentActivity.GeekCommentFinishListener() {

						 @Override
						 public boolean CommentFinish(String tag) {
							 ((WhoseGeekAnswerActivity)mContext).refreshGeekList(true);
							 return true;
						 }
					 };
					 Intent intent = new Intent(mContext, GeekCommentActivity.class);
					 Bundle bundle = new Bundle();
					 // The answer id is a string and is parsed here; a non-numeric id throws
					 // NumberFormatException inside the click.
					 bundle.putInt("id", Integer.valueOf(id));
					 // Reads static fields of GeekContentActivity, so url and title are whatever
					 // was last stored there.
					 String urltemp = "http://geek.torrilor.net/news/detail/" + GeekContentActivity.geekId;
					 bundle.putString("url", urltemp);
					 bundle.putString("title", GeekContentActivity.title);
					 bundle.putInt("flag", 42);
					 bundle.putString("nickname", c.nickname);
					 bundle.putString("tousername", c.username);
					 bundle.putString("username_child", c.nickname);
					 intent.putExtras(bundle);
					 mContext.startActivity(intent);
				 }
			 });
	    	
	    	llup.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Users cannot vote on their own replies; they get a toast and no request is
					// sent.
					if(!c.username.equals(CSDNApp.getUserName())) {
			    		 //点赞
			    		 if(upFlag.get(pos).equals("true")){
								// Already liked: update code 1 for the views and 1 for the data.
								// Otherwise codes 0 and 2, plus data code 3 when the row is also
								// disliked at that moment.
								CommentUtils.setItemUpDownStatus(1, up, down, iup, idown, pos, re, upCount, downCount,CommentUtils.isUp(c.like_people), CommentUtils.isDown(c.dislike_people));
								CommentUtils.setWhoseCommentUpDownDataStatus(1, pos, upFlag, downFlag, upCount,downCount, c);
							}else{
							    CommentUtils.setItemUpDownStatus(0, up, down, iup, idown, pos, re, upCount, downCount,CommentUtils.isUp(c.like_people), CommentUtils.isDown(c.dislike_people));
							    CommentUtils.setWhoseCommentUpDownDataStatus(2, pos, upFlag, downFlag, upCount,downCount, c);
							    if(downFlag.get(pos).equals("true")){
							    	 CommentUtils.setWhoseCommentUpDownDataStatus(3, pos, upFlag, downFlag, upCount,downCount, c);
								}
						 	 }
			    		 // The request is sent whichever branch ran and its callback is empty, so
			    		 // the row shows only the local update even if the server call fails.
			    		 ReadRequestData.getNewsCommentUpResponse((Activity)mContext, 
			    				 43, Integer.valueOf(c.id), "",
								       new NewsCommentUpCallback(){
											@Override
											public void newsCommentUpCallback(UpdownResult position) {								
											}
										   });
			    	 }else {
			    		 Utils.showTextToast(re.getString(R.string.myself_comment));
			    	 }
				}
	    	 });
	    	
	    	lldown.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					// Mirrors the like handler: codes 3/4 when already disliked, otherwise 2/5
					// plus data code 6 if the row is also liked.
					if(!c.username.equals(CSDNApp.getUserName())) {
						   //踩
						 if(downFlag.get(pos).equals("true")){
						    	CommentUtils.setItemUpDownStatus(3, up, down, iup, idown, pos, re, upCount, downCount,CommentUtils.isUp(c.like_people), CommentUtils.isDown(c.dislike_people));
						    	CommentUtils.setWhoseCommentUpDownDataStatus(4, pos, upFlag, downFlag, upCount,downCount, c);
						    }else{
						    	CommentUtils.setItemUpDownStatus(2, up, down, iup, idown, pos, re, upCount, downCount,CommentUtils.isUp(c.like_people), CommentUtils.isDown(c.dislike_people));
						    	CommentUtils.setWhoseCommentUpDownDataStatus(5, pos, upFlag, downFlag, upCount,downCount, c);
						    	if(upFlag.get(pos).equals("true")){
									CommentUtils.setWhoseCommentUpDownDataStatus(6, pos, upFlag, downFlag, upCount,downCount, c);
								 }  	   
						 	}
						 // As with likes, the empty callback means the server result never changes
						 // the row.
						 ReadRequestData.getNewsCommentDownResponse((Activity)mContext, 
								 44, Integer.valueOf(c.id), "",
					      new NewsCommentDownCallback(){
								@Override
								public void newsCommentDownCallback(UpdownResult position) {
								}
							   });	
					 }else {
			    		 Utils.showTextToast(re.getString(R.string.myself_comment));
			    	 }
				}
	    	});
	
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("unchecked")
	private void setView(final int flag, final Object T) {
		
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				switch (flag) {
				case Vote_Answer_Flag:
					{ //点赞采纳状态
						VoteAnswerResult result = (VoteAnswerResult)T;
					}
					break;
				case Comment_Answer_Flag:
					{ //回帖评论采纳状态
						CommentAnswerResult result = (CommentAnswerResult)T;
					}
					break;
				default:
					break;
				}
			}
		});
		
		
	}
	
	/**
	 * Holds the row's Children so the profile opened is that reply's author.
	 */
	class btClick implements OnClickListener{
		private Children c;
		btClick(Children c) {
			this.c = c;
		}
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.iv_user:
					StartOtherMyActivity(c);
					break;
			case R.id.tv_user:
				StartOtherMyActivity(c);
				break;
			default:
				break;
			}
		}
	}
		
	/**
	 * Any exception from building or starting the profile intent is caught and printed.
	 */
	private void StartOtherMyActivity(Children answerItem) {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("username", answerItem.username);
			Intent intent = new Intent(mContext, OtherHisActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

    /**
     * 设置控件显示与消失，并播放指定动画
     * 
     * @param llE
     *            要显示或隐藏的控件
     * @param v
     *            可见性
     * @param flag
     *            动画资源id
     */
    protected void llExtShowHide(View llE, int v, int flag) {
        // Visibility is set before the animation starts, so the animation plays on the view in its
        // new state.
        llE.setVisibility(v);
        Animation bottomAnimationIn = AnimationUtils.loadAnimation(mContext,
                flag);
        llE.startAnimation(bottomAnimationIn);
    }

    /**
     * 设置控件显示与消失，动画默认
     * 
     * @param tv
     * @param v
     */
    protected void acceptShowHide(View tv, int v) {
        // Same as llExtShowHide but without an animation.
        tv.setVisibility(v);
    }

    /**
     * 采纳
     *
     */
    public void requestAcceptAnswer(final int id) {
    	// Shows the progress dialog first, and each response path dismisses it: offline, success,
    	// error code, parse failure and network error.
    	try {
			Utils.showDialog((Activity)getContext(), "正在采纳，请稍等……");
	    	if (Utils.isConnect(getContext())) {
				// For example: MS_HOST + "/api/ask/accept_answer?SessionId=" + session +
				// "&answer_id=" + id.
				String url = new StringBuilder(String.valueOf(Constants.MS_HOST))
			    	.append("/api/ask/accept_answer?SessionId=")
					.append(CSDNApp.getSessionId())
					.append("&answer_id=").append(id).toString();
			
				StringRequest stringRequest = new StringRequest(Method.GET, url, new
				        Response.Listener<String>() {
				    @Override
				    public void onResponse(String body) {
							ResponseResult<VoteAnswerResult> responseResult;
							try {
								responseResult = new Gson()
										.fromJson(
												body,
												new TypeToken<ResponseResult<VoteAnswerResult>>() {
												}.getType());
								// 2000 is the success code; any other code, or a body Gson cannot
								// parse, gives the failure toast.
								if (responseResult.getCode() == 2000) {
									Utils.dismissDialog();
								} else {
									Utils.dismissDialog();
									Utils.showTextToast("采纳失败，请稍后重试");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Utils.dismissDialog();
								Utils.showTextToast("采纳失败，请稍后重试");
							}
				    }
				}, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
			            // Network errors only close the dialog and log; no toast is shown.
			            Log.e("TAG", error.getMessage(), error);
			            Utils.dismissDialog();
			        }
			    });
			
				// Volley delivers the listener calls on the main thread, so the dialog and toast
				// calls above run there.
				CSDNApp.mQueue.add(stringRequest);	
	    	} else {
	    		Utils.dismissDialog();
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
