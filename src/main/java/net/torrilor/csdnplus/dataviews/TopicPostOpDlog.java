/*
 * Shows a full-width dialog with copy, report, delete and cancel actions for one forum post. The
 * constructor picks a day or night layout from CSDNApp.isDayFlag and creates a DelOrRepDialog that
 * hands the chosen reason back through getDelOrRepReason. Callers must call setShareUrl first,
 * because copying and both requests read the post content and ids stored there. Every click
 * dismisses this dialog first. Report and delete then open the reason dialog, whose callback
 * queues a GET request on the shared Volley queue; the listeners show a toast and, after a delete,
 * ask tdusI to reload the post list.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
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

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.TopicDetailUpStatusInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.IDelOrRepReason;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicPostOpDlog extends Dialog implements View.OnClickListener, IDelOrRepReason{

	protected static final String TAG = "TopicDetailBottomDlog";
	
	private Activity mAct  = null;
	
	// 当前视图对象
	private View mView = null;
	private LinearLayout llRoot = null;
	private TextView tvCopy = null;
	private TextView tvRep = null;
	private TextView tvDel = null;
	private TextView tvCancel = null;
	
	private RequestQueue mQueue = null;
	
	private static final int LEFT_AND_RIGHT_MARGINS = 0;
	
	private String topicId = null;
	private String postId = null;
	private String postContent = null;
	private TopicDetailUpStatusInterface tdusI = null;
	/**
	 * 构造方法
	 * @param act
	 * @param theme
	 * @param gravity 显示位置
	 * @param outside dialog之外的区域是否可以点击取消dialog
	 * @param cancelable 是否可以取消dialog
	 */
	public TopicPostOpDlog(Activity act, int theme, int gravity, boolean outside, boolean cancelable) {
		super(act, theme);
		mAct = act;
		mQueue = CSDNApp.mQueue;
        DisplayMetrics outMetrics = new DisplayMetrics();  
        act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);  
        // LEFT_AND_RIGHT_MARGINS is 0, so the content width equals the display width in pixels;
        // for example, 1080 stays 1080.
        int width = outMetrics.widthPixels+LEFT_AND_RIGHT_MARGINS;  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (CSDNApp.isDayFlag) {
        	mView = View.inflate(act, R.layout.view_topic_post_op_dlog, null);
		} else {
			mView = View.inflate(act, R.layout.view_topic_post_op_dlog_night, null);
		}
		setContentView(mView, params);
		Window window = getWindow();
		window.setGravity(gravity);
		this.setCanceledOnTouchOutside(outside);
		this.setCancelable(cancelable);
		// One reason dialog serves both report and delete. setViewId records which entry opened
		// it, and getDelOrRepReason compares vid against these same view ids.
		delOrRepDlog = new DelOrRepDialog(mAct, R.style.dialog);
		delOrRepDlog.setIDelOrRepReason(this);
		initView();
	}
	
	/**
	 * The field initializer runs before the constructor body, so the assignment in the constructor
	 * is not overwritten by this null.
	 */
	private DelOrRepDialog delOrRepDlog = null;
	
	/**
	 * 初始化视图及监听器
	 */
	private void initView() {
		llRoot = (LinearLayout)mView.findViewById(R.id.ll_v_t_p_o_d);
		tvCopy = (TextView)mView.findViewById(R.id.tv_v_t_p_o_d_copy);
		tvRep = (TextView)mView.findViewById(R.id.tv_v_t_p_o_d_report);
		tvDel = (TextView)mView.findViewById(R.id.tv_v_t_p_o_d_delete);
		tvCancel = (TextView)mView.findViewById(R.id.tv_v_t_p_o_d_cancel);
		
		tvCopy.setOnClickListener(this);
		tvRep.setOnClickListener(this);
		tvDel.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		Animation aniSet = AnimationUtils.loadAnimation(mAct, R.anim.translate_alpha_down_to_up_dlog);
		llRoot.setAnimation(aniSet);
	}
	
	/**
	 * 是否显示管理功能
	 * @param visiable
	 */
	public void showAdminFunction(int visiable) {
		// visiable is a View visibility constant such as View.VISIBLE or View.GONE, and it affects
		// only the delete entry.
		tvDel.setVisibility(visiable);
	}
	
	/**
	 * 设置贴子内容及id，内容为空时不做修改
	 * @param content
	 * @param tid
	 * @param pid
	 */
	public void setShareUrl(String content, String tid, String pid) {
		// Null or empty content returns early, so the earlier topic and post ids are also kept.
		if(null == content || content.isEmpty())return;
		postContent = content;
		topicId = tid;
		postId = pid;
	}
	
	public void setUpStatusInterface(TopicDetailUpStatusInterface tdusi) {
		this.tdusI = tdusi;
	}
	
	@Override
	public void onClick(View v) {
		// Dismissing before the switch means the cancel entry needs no case of its own and falls
		// to default.
		this.dismiss();
		switch (v.getId()) {
		case R.id.tv_v_t_p_o_d_report:
			reportPost();
			break;
		case R.id.tv_v_t_p_o_d_delete:
			deletePost();
			break;
		case R.id.tv_v_t_p_o_d_copy:
			copyPost();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 复制贴子
	 */
	private void copyPost() {
		ClipboardManager cmb = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
		// topicId becomes the clip label and postContent becomes the copied text.
		cmb.setPrimaryClip(ClipData.newPlainText(topicId, postContent));
		Utils.showTextToast("复制成功");
	}
	
	/**
	 * 举报贴子
	 */
	private void reportPost() {
		delOrRepDlog.setTitle("请选择举报理由");
		delOrRepDlog.setViewId(R.id.tv_v_t_p_o_d_report);
		delOrRepDlog.show();
	}
	
	/**
	 * 删除贴子
	 */
	private void deletePost() {
		delOrRepDlog.setTitle("请选择删除理由");
		delOrRepDlog.setViewId(R.id.tv_v_t_p_o_d_delete);
		delOrRepDlog.show();
	}

	@Override
	public void getDelOrRepReason(int vid, int reason) {
		// The connectivity check comes after the reason is chosen, so when offline neither a
		// progress dialog nor a request is created.
		if(!Utils.isConnect(mAct)){
			Utils.showTextToast("网络异常,请检查您的网络连接");
			return;
		}
		String api = "";
		if(vid == R.id.tv_v_t_p_o_d_report) {
			api = "/api/v2/bbs/report?SessionId=";
		} else if(vid == R.id.tv_v_t_p_o_d_delete) {
			api = "/api/v2/bbs/delete_post?SessionId=";
		}
		String TopicId = "&topic_id=" + topicId;
		// The local postId shadows the field, so the field is read through TopicPostOpDlog.this.
		String postId = "&post_id=" + TopicPostOpDlog.this.postId;
		String delReason = "&reason_type=" + reason;
		// For a report on topic 12, post 34 with reason 2, the URL is MS_HOST +
		// "/api/v2/bbs/report?SessionId=<session>&topic_id=12&post_id=34&username=<user>&reason_type=2".
		StringBuilder url = new StringBuilder(Constants.MS_HOST+ (api + CSDNApp.getSessionId()));
		url.append(TopicId + postId + "&username=" + CSDNApp.getUserName() + delReason);
		// 日志中不输出SessionId
		Log.i(TAG, Constants.MS_HOST + api + TopicId + postId + delReason);
		StringRequest strReq = new StringRequest(url.toString(), delListener(vid), delErrListener(vid));
		// The progress dialog is shown before the request is queued, and both listeners dismiss
		// it.
		Utils.showDialog(mAct, "请稍后");
		mQueue.add(strReq);
	}

	private Response.Listener<String> delListener(final int vid) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Utils.dismissDialog();
				try {
					JSONObject jsObj=new JSONObject(response);
					// A code of 2000 means success; any other code shows the server's message
					// field as the toast.
					if (2000 == jsObj.getInt("code")){
						if (vid == R.id.tv_v_t_p_o_d_report) {
							Utils.showTextToast("举报成功~");
						} else {
							Utils.showTextToast("删除成功~");
							// tdusI must have been set through setUpStatusInterface before a
							// delete completes, because it is called without a null check.
							tdusI.upDataPostList();
						}
					}else{
						Utils.showTextToast(jsObj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// An unparsable body shows a failure toast. After a delete the list is still
					// reloaded, because the post's state on the server is unknown.
					if (vid == R.id.tv_v_t_p_o_d_report) {
						Utils.showTextToast("举报失败,请稍后重试~");
					} else {
						Utils.showTextToast("删除失败,请稍后重试~");
						tdusI.upDataPostList();
					}
				}
			}
		};
	}
	
	private Response.ErrorListener delErrListener(final int vid) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport error shows the failure toast only. Unlike the parse-failure path, a
				// delete here does not reload the list.
				if (vid == R.id.tv_v_t_p_o_d_report) {
					Utils.showTextToast("举报失败,请稍后重试~");
				} else {
					Utils.showTextToast("删除失败,请稍后重试~");
				}
				Utils.dismissDialog();
			}
		};
	}
}
