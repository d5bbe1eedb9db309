/*
 * Builds and runs a bottom action sheet for one forum topic, with actions to recommend it as
 * essence, report it, delete it, share it, bookmark it, reverse the reply order, or close the
 * sheet. The host first supplies the topic's url, title, id and flags through setShareUrl, and the
 * reverse callback through setUpStatusInterface; onClick then sends each tapped row to its
 * handler. Recommend, bookmark, report and delete build a GET url on Constants.MS_HOST with the
 * session id and username, queue it on the shared Volley queue, and dismiss the sheet right away,
 * so results arrive later in listeners that show toasts. Report and delete go through a second
 * DelOrRepDialog, which calls back getDelOrRepReason with the chosen reason.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.TopicDetailUpStatusInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.IDelOrRepReason;
import net.torrilor.csdnplus.utils.BbsUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailBottomDlog extends Dialog implements View.OnClickListener, IDelOrRepReason{
	
	protected static final String TAG = "TopicDetailBottomDlog";

	/**
	 * The host activity, used for resources, toasts, the progress dialog and, after a successful
	 * delete, finish().
	 */
	private Activity mAct;
	/**
	 * volley请求队列
	 */
	private RequestQueue mQueue = null;
	
	public TopicDetailBottomDlog(Activity act, int style, int gravity, boolean cancelTouchout, boolean cancelable){
		super(act, style);
		this.mAct = act;
		// Uses the app-wide queue held in CSDNApp rather than creating a new one, so requests from
		// this dialog share that queue.
		this.mQueue = CSDNApp.mQueue;
		
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// With LEFT_AND_RIGHT_MARGINS at 0, the sheet is exactly as wide as the screen in pixels,
		// and its height wraps its content.
		int width = outMetrics.widthPixels - LEFT_AND_RIGHT_MARGINS;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Picks the day or night layout once, at construction, from CSDNApp.isDayFlag, so a theme
		// change later does not restyle a dialog that already exists.
		if (CSDNApp.isDayFlag) {
			mView = View.inflate(act, R.layout.view_topic_detail_bottom_dlog, null);
		} else {
			mView = View.inflate(act, R.layout.view_topic_detail_bottom_dlog_night, null);
		}
		
		setContentView(mView, llp);
		Window window = getWindow();
		window.setGravity(gravity);
		setCanceledOnTouchOutside(cancelTouchout);
		setCancelable(cancelable);
		// The reason dialog is built once and reused for both report and delete; registering this
		// object as its callback is how the chosen reason gets back to getDelOrRepReason.
		delOrRepDlog = new DelOrRepDialog(mAct, R.style.dialog);
		delOrRepDlog.setIDelOrRepReason(this);
		// Must run after mView is inflated, because every lookup in initView reads from mView.
		initView();
	}



	private static final int LEFT_AND_RIGHT_MARGINS = 0;
	private View mView;
	private DelOrRepDialog delOrRepDlog;
	private LinearLayout llRoot;
	
	private TextView tvEssence;
	private TextView tvRep;
	private TextView tvDel;
	private TextView tvShare;
	private TextView tvColl;
	private TextView tvReverse;
	private TextView tvCancel;
	/**
	 * Stays null until setShareUrl gets a non-empty url, so recommend, report and delete would
	 * send "topic_id=null" if used before that.
	 */
	private String topicId = null;
	private String topicUrl = null;
	private String topicTitle = null;
	private int isCollected = 0; //1为已收藏  0为未收藏
	
	private boolean isReverse = false;//是否为倒序,标示 list的取反
	private boolean isEssenced = false;//是否已经加精,来限制多次提交.
	
	private TopicDetailUpStatusInterface tdusI;
	
	private void initView(){
		llRoot = (LinearLayout) mView.findViewById(R.id.ll_v_t_d_b_d);
		tvEssence = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_essence);
		tvRep = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_report);
		tvDel = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_delete);
		tvShare = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_share);
		tvColl = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_coll);
		tvReverse = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_reverse);
		tvCancel = (TextView) mView.findViewById(R.id.tv_v_t_d_b_d_cancel);
		
		tvEssence.setOnClickListener(this);
		tvRep.setOnClickListener(this);
		tvDel.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		tvColl.setOnClickListener(this);
		tvReverse.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		
		// The slide-up animation is attached to the root layout, not started directly, so it plays
		// when the layout is next drawn.
		Animation aniSet = AnimationUtils.loadAnimation(mAct, R.anim.translate_alpha_down_to_up_dlog);
		llRoot.setAnimation(aniSet);
	}
	
	/**
	 * 管理员精华和删除按钮 设置是否显示
	 * @param visiable 显示
	 */
	public void showAdminFunction(int visiable){
		// Both admin rows share one visibility value, for example View.GONE for ordinary users.
		tvEssence.setVisibility(visiable);
		tvDel.setVisibility(visiable);
	}
	
	
	/**
	 * 收藏和分享的url地址
	 * @param tid 主题id
	 * @param isColl  是否已收藏
	 * @param isEssence 是否已经是一个精华
	 */
	public void setShareUrl(String url, String title, String tid, int isColl, boolean isEssence){
		// A null or empty url returns before anything is stored, so an earlier topic's url, title,
		// id and flags stay in place.
		if (url == null || url.isEmpty()) {
			return;
		}
		this.topicUrl = url;
		this.topicTitle = title;
		this.topicId = tid;
		// Once the topic is marked as bookmarked it stays so. Calling with isColl 1 and then with
		// isColl 0 leaves isCollected at 1 and the red "已收藏" label unchanged.
		if (this.isCollected != 1) { //1为收藏过了.
			if (isColl == 1) {
				int txColor = mAct.getResources().getColor(R.color.red_color);
				tvColl.setTextColor(txColor);
				tvColl.setText("已收藏");
			}
			this.isCollected = isColl;
		}
		
		// The essence flag is sticky in the same way: once true, later calls cannot clear it or
		// change the row colour.
		if (!isEssenced) {
			if (isEssence) {
				int txColor = mAct.getResources().getColor(R.color.red_color);
				tvEssence.setTextColor(txColor);
			}
			this.isEssenced = isEssence;
		}
		
	}
	
	
	public void setUpStatusInterface(TopicDetailUpStatusInterface tdusi){
		this.tdusI = tdusi;
	}
	
	
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped row. The cancel row only dismisses, while the share
		// and bookmark rows also log an analytics event before their action runs.
		switch (v.getId()) {
		case R.id.tv_v_t_d_b_d_essence: //加精
			essenceTopic();
			break;

		case R.id.tv_v_t_d_b_d_report: //举报
			reportTopic();
			break;
		case R.id.tv_v_t_d_b_d_delete: //删除  仅限管理员..
			deleteTopic();
			break;
		case R.id.tv_v_t_d_b_d_coll: //收藏
			MobclickAgent.onEvent(this.getContext(), "bbs_fav");  
			collTopic();
			break;
		case R.id.tv_v_t_d_b_d_reverse: //话题的评论倒序
			reverseTopic();
			break;
		case R.id.tv_v_t_d_b_d_share: //分享
			MobclickAgent.onEvent(this.getContext(), "bbs_share");  
			shareTopic();
			break;
		case R.id.tv_v_t_d_b_d_cancel: //取消
			this.dismiss();
			break;

		default:
			break;
		}
	}


	/**
	 * 加精
	 */
	private void essenceTopic() {
		// The local flag blocks a second recommend request without asking the server, and it is
		// also set by setShareUrl when the topic was already essence.
		if (this.isEssenced) {
			Utils.showTextToast("文章已经被您推荐，不需再次推荐");
			return;
		}
		if (Utils.isConnect(mAct)) {
			// Example of the built url: MS_HOST + "/api/v2/bbs/recommend?SessionId=" + session +
			// "&topic_id=" + topicId + "&username=" + name. None of these values is URL-encoded
			// here.
			String api = "/api/v2/bbs/recommend?SessionId=";
			String TopicId = "&topic_id=" + topicId;
			String host = Constants.MS_HOST;
			StringBuilder url = new StringBuilder(host);
			url.append(api + CSDNApp.getSessionId());
			url.append(TopicId + "&username=" + CSDNApp.getUserName());
			StringRequest strReq = new StringRequest(url.toString(), essListener(), essErrListener());
			Utils.showDialog(mAct, "请稍后");
			mQueue.add(strReq);
			// The sheet closes as soon as the request is queued, so the progress dialog, not the
			// sheet, covers the wait for the reply.
			this.dismiss();
		} else {
			Utils.showTextToast("网络异常,请检查您的网络连接");
		}
	
	}
	
	private Response.Listener<String> essListener(){
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Utils.dismissDialog();
				try {
					JSONObject jsObj = new JSONObject(response);
					int code = jsObj.getInt("code");
					// Only code 2000 counts as success. Any other code shows the server's
					// "message" text, and the flag is reset so the user can try again.
					if (2000 == code) {
						isEssenced = true;
						tvEssence.setTextColor(mAct.getResources().getColor(R.color.red_color));
						Utils.showTextToast("设置精华成功");
					} else {
						Utils.showTextToast(jsObj.getString("message"));
						isEssenced = false;
					}
				} catch (JSONException e) {
					Utils.showTextToast("设置精华失败");
					isEssenced = false;
					e.printStackTrace();
				}
			}
		};
	}
	
	private Response.ErrorListener essErrListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Utils.dismissDialog();
				Utils.showTextToast("设置精华失败");
				isEssenced = false;
			}
		};
	}

	
	/**
	 * 举报
	 */
	private void reportTopic() {
		// Tags the reason dialog with the report row's id, which comes back as vid and selects the
		// report endpoint.
		delOrRepDlog.setTitle("请选择举报理由");
		delOrRepDlog.setViewId(R.id.tv_v_t_d_b_d_report);
		delOrRepDlog.show();
	}
	
	/**
	 *  删除
	 */
	private void deleteTopic() {
		delOrRepDlog.setTitle("请选择删除理由");
		delOrRepDlog.setViewId(R.id.tv_v_t_d_b_d_delete);
		delOrRepDlog.show();
		
	}
	
	/**
	 * 分享
	 */
	private void shareTopic(){
		// Share needs only the url; a null title is passed on as it is.
		if (topicUrl == null) {
			Utils.showTextToast("分享链接为空,分享失败");
		} else {
			BbsUtils.ShareToApp(mAct, topicUrl, topicTitle);
			this.dismiss();
		}
	}
	/**
	 * 收藏
	 */
	private void collTopic(){
		// Connectivity is checked before the bookmarked flag, so with no network the user sees the
		// network toast even if the topic is already bookmarked.
		if (Utils.isConnect(mAct)) {
			if (this.isCollected == 1) {
				Utils.showTextToast("您已经成功收藏了该帖子");
				return;
			} else {
				String host = Constants.MS_HOST;
				StringBuilder url = new StringBuilder(host);
				url.append("/api/favorite/add_favorite?SessionId=");
				url.append(CSDNApp.getSessionId() + "&url=" + encodeParam(topicUrl) + "&username=" + CSDNApp.getUserName());
				try {
					// The topic url is URL-encoded, and the title only when it is non-empty. The
					// username is appended as it is.
					if (topicTitle != null && !topicTitle.equals("")) {
						url.append("&title=" + URLEncoder.encode(topicTitle, "utf-8"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				StringRequest strReq = new StringRequest(url.toString(), collListener(), colErrListener());
				Utils.showDialog(mAct, mAct.getResources().getString(R.string.collecting));
				mQueue.add(strReq);
				this.dismiss();
			}
		} else {
			Utils.showTextToast("网络异常,请检查您的网络连接");
		}
		
	}
	
	/**
	 * Returns null unchanged, and returns the raw string if UTF-8 encoding is unavailable.
	 */
	private static String encodeParam(String s) {
		if (s == null) {
			return s;
		}
		try {
			return URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
	
	private Response.Listener<String> collListener(){
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Utils.dismissDialog();
				try {
					JSONObject jso = new JSONObject(response);
					int code = jso.getInt("code");
					// On success the row turns red, but its text is not changed. Any other code,
					// or unparsable JSON, resets isCollected to 0 so bookmarking can be retried.
					if (2000 == code) {
						isCollected = 1;
						int txColor = mAct.getResources().getColor(R.color.red_color);
						tvColl.setTextColor(txColor);
						Utils.showImageToast_horizontal("收藏成功~", R.drawable.collect_white);
					} else {
						isCollected = 0;
						Utils.showTextToast(jso.getString("message"));
					}
				} catch (JSONException e) {
					isCollected = 0;
					e.printStackTrace();
				}
			}
		};
	}
	
	private Response.ErrorListener colErrListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				isCollected = 0;
				Utils.dismissDialog();
				Utils.showTextToast("收藏失败,请稍后重试~");
			}
		};
	}
	
	/**
	 * 改变当前话题list的排序 正/倒序
	 */
	private void reverseTopic(){
		// The label shows the order the next tap switches to. After the first tap isReverse is
		// true, the row is red and reads "正序"; a second tap restores "倒序" and the normal colour.
		this.isReverse = !isReverse;
		int txColor;
		if (isReverse) {
			txColor = R.color.red_color;
		} else {
			txColor = R.color.tv_topic_detail_udc;
		}
		String reverser = isReverse ? "正序" : "倒序";
		this.tvReverse.setText(reverser);
		this.tvReverse.setTextColor(mAct.getResources().getColor(txColor));
		// Needs setUpStatusInterface to have been called first, because tdusI is used without a
		// null check.
		this.tdusI.reverseTopicReply();
		this.dismiss();
	}


	@Override
	public void getDelOrRepReason(int vid, int reason) {
		if (Utils.isConnect(mAct)) {
			
			String api = "";
			if (vid == R.id.tv_v_t_d_b_d_report) {
				api = "/api/v2/bbs/report?SessionId=";
			} else if (vid == R.id.tv_v_t_d_b_d_delete) {
				api = "/api/v2/bbs/delete_topic?SessionId=";
			}
			String TopicId = "&topic_id=" + topicId;
	        String delReason = "&reason_type=" + reason;
			String host = Constants.MS_HOST;
			StringBuilder url = new StringBuilder(host);
			url.append(api + CSDNApp.getSessionId());
			url.append(TopicId + "&username=" + CSDNApp.getUserName() + delReason);
			// vid is passed on to both listeners so that the toasts, and finishing the activity,
			// match the action that was chosen.
			StringRequest strReq = new StringRequest(url.toString(), delListener(vid), delErrListener(vid));
			Utils.showDialog(mAct, "请稍后");
			mQueue.add(strReq);
			this.dismiss();
		} else {
			Utils.showTextToast("网络异常,请检查您的网络连接");
		}
		
	}
	
	
	private Response.Listener<String> delListener(final int vid){
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Utils.dismissDialog();
				try {
					JSONObject jsObj = new JSONObject(response);
					int code = jsObj.getInt("code");
					if (2000 == code) {
						// A successful delete finishes the host activity, because the topic no
						// longer exists; a successful report only shows a toast and leaves the
						// screen open.
						if (vid == R.id.tv_v_t_d_b_d_report) {
							Utils.showTextToast("举报成功~");
						} else {
							Utils.showTextToast("删除成功~");
							mAct.finish();
						}
					} else {
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (JSONException e) {
					if (vid == R.id.tv_v_t_d_b_d_report) {
						Utils.showTextToast("举报失败,请稍后重试~");
					} else {
						Utils.showTextToast("删除失败,请稍后重试~");
					}
					e.printStackTrace();
				}
			}
		};
	}
	
	private Response.ErrorListener delErrListener(final int vid){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the toast text depends on vid; the progress dialog is closed in both cases.
				if (vid == R.id.tv_v_t_d_b_d_report) {
					Utils.showTextToast("举报失败,请稍后重试~");
				} else {
					Utils.showTextToast("删除失败,请稍后重试~");
				}
				Utils.dismissDialog();
			}
		};
	}
	
}
