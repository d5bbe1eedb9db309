/*
 * Renders comment rows for a list of answers in a LinearLayout. Each comment in each AnswerItem
 * becomes one inflated row, using the day or night layout, so an answer with no comments adds
 * nothing. setAnswerItems replaces the data and rebuilds all rows, while addAnswerItems appends
 * both data and rows. Each row fills in its date and body, loads the avatar, and fetches the
 * nickname asynchronously. A tap on the avatar opens a profile screen and a tap on the row opens a
 * comment screen. The static llE, shared by every instance, tracks the reply panel that btClick
 * treats as open; requestAcceptAnswer sends an accept request on the shared Volley queue.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskCommentActivity;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.WhoseAnswerActivity;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.CommentAnswerResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

public class WhoseAnswerListView extends LinearLayout {

	/**
	 * Starts empty and non-null so addAnswerItems works before any setAnswerItems call.
	 * setAnswerItems stores the caller's list reference, so later appends modify that list.
	 */
	private List<AnswerList.AnswerItem> answerItems = new ArrayList<AnswerList.AnswerItem>();

	private Context mContext;


	/**
	 * These flags choose which result type getAnalyzeResult parses and setView casts to.
	 */
	private final int Vote_Answer_Flag = 3;// 投票
	public final int Comment_Answer_Flag = 4;
	private RequestQueue mQueue = null;

	private Resources re = null;

	public WhoseAnswerListView(Context context) {
		super(context);
		mContext = context;
		re = context.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseAnswerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = context.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseAnswerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		re = context.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public void setAnswerItems(List<AnswerList.AnswerItem> answerItems) {
		this.answerItems = answerItems;
		refreshViews();
	}

	public void addAnswerItems(List<AnswerList.AnswerItem> answerItems) {
		this.answerItems.addAll(answerItems);
		// Only rows for the new batch are built and existing rows stay in place, so the positions
		// passed start again at 0 for each batch.
		addViews(answerItems);
	}

	public void refreshViews() {
		// A null list leaves the current rows on screen, because removeAllViews runs only inside
		// this check.
		if (answerItems != null) {
			this.removeAllViews();
			for (int position = 0; position < answerItems.size(); position++)
				addAnswerItemView(answerItems.get(position), position);
		}
	}

	private void addViews(List<AnswerList.AnswerItem> answerItems) {
		if (answerItems != null) {
			for (int position = 0; position < answerItems.size(); position++)
				addAnswerItemView(answerItems.get(position), position);
		}
	}

	public void addAnswerItemView(AnswerList.AnswerItem answerItem, int position) {
		// Rows are per comment, not per answer. For example, two answers with 3 and 0 comments
		// produce 3 rows.
		if(answerItem.comments != null)
		{
			for(AnswerList.Comment c:answerItem.comments)
			{
				addCommentItemView(c);
			}
		}
	}

	private void addCommentItemView(final net.torrilor.csdnplus.bean.AnswerList.Comment c) {
		View view = new View(getContext());

		if(CSDNApp.isDayFlag) {
			view = View
					.inflate(getContext(), R.layout.whose_answer_layout_item, null);
		} else {
			view = View
					.inflate(getContext(), R.layout.whose_answer_layout_item_night, null);
		}
		final RelativeLayout rlcomment = (RelativeLayout) view.findViewById(R.id.rlcomment);
		final CircleImageView iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
		final TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
		final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		final CSDNWebView tv_desc = (CSDNWebView) view.findViewById(R.id.tv_desc);
		final TextView tvdesc = (TextView) view.findViewById(R.id.tvdesc);
		final TextView view1 = (TextView) view.findViewById(R.id.tvcomment);
		final String username = c.username;
		// created_at is first parsed into a Date and then formatted for display by
		// DateConverter.displayTime.
		final String displayTime = DateConverter.displayTime(DateConverter.String2Date(c.created_at));
		tv_date.setText(displayTime);
		final String s = "<font color='0x67bbef'>" + WhoseAnswerActivity.nickname + "</font>";
		// The body is wrapped in a font tag before the img and pre check, which is still found
		// because the check looks inside the wrapped string.
		final String body = "<font color='0x535353'>" + c.body + "</font>";
		// 含图片或代码块时用WebView显示，否则用TextView
		if (body.contains("<img") || body.contains("<pre")) {
			tv_desc.setVisibility(View.VISIBLE);
			tvdesc.setVisibility(View.GONE);
			tv_desc.loadDataWithWrap(body, 1);
		} else {
			tv_desc.setVisibility(View.GONE);
			tvdesc.setVisibility(View.VISIBLE);
			// The plain-text path trims the HTML string before rendering it into the TextView.
			Utils.setHtmlToTextView(tvdesc, Utils.trimString(body));
		}

		String headUrl = net.torrilor.csdnplus.utils.Utils.getUserPhotoUrl(username);
		CSDNApp.imageLoader.displayImage(headUrl, iv_user, CSDNApp.options);
		// The nickname arrives later through a callback that sets the row text and also stores it
		// in c.nickname. The row-tap handler reads c.nickname, so a tap before the callback passes
		// whatever value c already held.
		RequestData2.requestNickName((Activity) mContext, new RequestData2.NickNameCallback() {
			@Override
			public void nickname(String nickname) {
				tv_user.setText(Html.fromHtml(nickname));
				c.nickname = nickname;
			}
		}, username);
		// The row is added right away, before the nickname callback has run.
		this.addView(view);
		iv_user.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any exception while opening the profile screen is printed and the tap is
				// otherwise ignored.
				try {
					MobclickAgent.onEvent(mContext, "profile_b_from_ask");
					Bundle bundle = new Bundle();
					bundle.putString("username", c.username);
					Intent intent = new Intent(mContext, OtherHisActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});
		rlcomment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener goes into a static field on AskCommentActivity, so the row tapped
				// last replaces any earlier listener. It casts mContext to WhoseAnswerActivity, so
				// the callback only works when this view is hosted by that activity.
				AskCommentActivity.mCommentFinishListener = new AskCommentActivity.CommentFinishListener() {
					@Override
					public boolean CommentFinish(String commentContent) {
						((WhoseAnswerActivity)mContext).refreshCommentList(true);
						return true;
					}
				};
				Intent intent = new Intent(mContext, AskCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", c.answer_id);
				bundle.putString("url", "");
				bundle.putInt("flag", 21);
				bundle.putString("nickname", c.nickname);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 投票或者评论投票返回的结果
	 *
	 * @param flag
	 * @param response
	 * @return 成功时返回结果对象，返回码成功但结果无效时返回null，其余返回空字符串
	 */
	private Object getAnalyzeResult(int flag, String response) {
		// There are three outcomes. A parsed result with code 2000 and status 1 returns the data
		// object. Code 2000 with missing data or another status returns null. An empty response,
		// another code or a parse exception returns "". For example, a vote reply with code 2000
		// and status 0 gives null, and one with a different code breaks out of the switch and
		// reaches the final return "".
		try {
			if (response == null || response.equals(""))
				return "";
			switch (flag) {
			case Vote_Answer_Flag:
				// The anonymous TypeToken keeps the generic type, so Gson builds data as a
				// VoteAnswerResult rather than a generic map.
				ResponseResult<VoteAnswerResult> answerresult = new Gson().fromJson(response, new TypeToken<ResponseResult<VoteAnswerResult>>() {
				}.getType());
				if (answerresult.getCode() == 2000) {
					VoteAnswerResult data = answerresult.getData();
					if (data != null && data.status == 1)
						return data;
					return null;
				}
				break;
			case Comment_Answer_Flag:
				ResponseResult<CommentAnswerResult> commentAnswerResult = new Gson()
						.fromJson(response, new TypeToken<ResponseResult<CommentAnswerResult>>() {
						}.getType());
				if (commentAnswerResult.getCode() == 2000) {
					CommentAnswerResult commentResult = commentAnswerResult.getData();
					if (commentResult != null && commentResult.status == 1)
						return commentResult;
					return null;
				}
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setView(final int flag, final Object data) {
		// mContext must be an Activity, because it is cast in order to post the work onto the UI
		// thread.
		final Object Tobject = data;
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (flag) {

				case Vote_Answer_Flag:
					VoteAnswerResult vote = (VoteAnswerResult) Tobject;
					break;
				case Comment_Answer_Flag:
					CommentAnswerResult result = (CommentAnswerResult) Tobject;

					break;
				}
			}

		});
	}

	/**
	 * 功能：显示up还是down，true为显示up，false为显示down
	 */
	private boolean isUp(int votes_count) {
		// Any count of 0 or below counts as down; for example, 0 gives false and 1 gives true.
		if (votes_count > 0)
			return true;
		else
			return false;
	}

	protected void llExtShowHide(View view, int showOrHide, int animId){
		view.setVisibility(showOrHide);
		// The animation resource is loaded again on each call rather than cached.
		Animation animation = AnimationUtils.loadAnimation(mContext, animId);
		view.startAnimation(animation);
	}

	protected void acceptShowHide(View view, int showOrHide){
		view.setVisibility(showOrHide);
	}

	/**
	 * Being static, this is shared by every instance of the view and holds the single reply panel
	 * currently treated as open.
	 */
	public static LinearLayout llE = null;
	
	public void hideExt(){
		// Does nothing when no panel is recorded or it is already hidden. Hiding does not clear
		// llE.
		if(llE != null){
			if(llE.getVisibility()==View.VISIBLE) {
				llExtShowHide(llE, View.GONE, R.anim.scale_alpha_out_to_right);
			}
		}
	}
	
	private boolean showAcceptOrNot(){
		// All four conditions must hold: detail data is present, a status is present, the status
		// is "unsolved", and the asker is the current user. The order of the checks keeps
		// question_status from being read when data is null.
		boolean show = AskContentActivity.mAskDetail.data != null
					&& AskContentActivity.mAskDetail.data.question_status != null
					&& AskContentActivity.mAskDetail.data.question_status.equals("unsolved")
					&& AskContentActivity.mAskDetail.data.username.equals(CSDNApp.getUserName());
		// When data is null this returns false before the debug prints, which would dereference
		// data.
		if (AskContentActivity.mAskDetail.data == null) return show;
		System.out.println("question_status==================" + AskContentActivity.mAskDetail.data.question_status);
		System.out.println("username==================" + AskContentActivity.mAskDetail.data.username);
		System.out.println("CSDNApp.getUserName()==================" + CSDNApp.getUserName());
		return show;
	}
	
	public void requestAcceptAnswer(int id) {
		try {
			// The progress dialog appears before the connectivity check, so the offline branch
			// below must dismiss it.
			Utils.showDialog((Activity)getContext(), "正在采纳，请稍等……");
			if (Utils.isConnect(getContext())) {
				StringBuilder sb = new StringBuilder();
				// For answer id 7 the URL is MS_HOST +
				// "/api/ask/accept_answer?SessionId=<session>&answer_id=7".
				sb.append(Constants.MS_HOST).append("/api/ask/accept_answer?");
				sb.append("SessionId=").append(CSDNApp.getSessionId()).append("&");
				sb.append("answer_id=").append(id);

				StringRequest stringRequest = new StringRequest(Request.Method.GET, sb.toString(),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String body) {
								try {
									// The body is parsed as a vote result only so that its code
									// can be read. Code 2000 dismisses the dialog without a
									// message; any other code or a parse failure shows "采纳失败".
									ResponseResult<VoteAnswerResult> ret = new Gson().fromJson(body,
											new TypeToken<ResponseResult<VoteAnswerResult>>() {
											}.getType());
									if (ret.getCode() == 2000) {
										Utils.dismissDialog();
									} else {
										Utils.dismissDialog();
										Toast.makeText(getContext(), "采纳失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Utils.dismissDialog();
									Toast.makeText(getContext(), "采纳失败", Toast.LENGTH_SHORT).show();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// A transport error only logs and dismisses the dialog, with no
								// toast shown.
								Log.e("TAG", error.getMessage(), error);
								Utils.dismissDialog();
							}
						});

				CSDNApp.mQueue.add(stringRequest);
			} else {
				Utils.dismissDialog();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Holds the accept-button visibility computed on the most recent tap on a reply-extension
	 * icon.
	 */
	private int visiblegone;

	class btClick implements OnClickListener{
		public btClick(LinearLayout ll_reply_ext, TextView tv_accept, int visibleOrNot){
			this.ll_reply_ext = ll_reply_ext;
			this.tv_accept = tv_accept;
		}

		private LinearLayout ll_reply_ext;
		private TextView tv_accept;

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.lllayout:
						// A tap on the row container can only hide its panel, never show it.
						if (ll_reply_ext.getVisibility() == View.VISIBLE) {
							llExtShowHide(ll_reply_ext, View.GONE, R.anim.scale_alpha_out_to_right);
						}
						break;
					case R.id.iv_reply_ext:
						// The first tap on any icon records this panel and shows it. Tapping the
						// same icon again toggles it. Tapping another row's icon hides the old
						// panel at once, without animation, before opening the new one.
						if (llE == null) {
							llE = ll_reply_ext;
							llExtShowHide(llE, View.VISIBLE, R.anim.scale_alpha_in_from_right);
						} else {
							if (llE.equals(ll_reply_ext)) {
								// Both expressions read visibility before the call changes it, so
								// a visible panel gets GONE with the out animation, and a hidden
								// one gets VISIBLE with the in animation.
								llExtShowHide(llE, llE.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE,
										llE.getVisibility() == View.VISIBLE ? R.anim.scale_alpha_out_to_right
												: R.anim.scale_alpha_in_from_right);
							} else {
								llE.setVisibility(View.GONE);
								llE = null;
								llE = ll_reply_ext;
								llExtShowHide(llE, View.VISIBLE, R.anim.scale_alpha_in_from_right);
							}
						}
						// Recomputed on every icon tap, so the accept button follows the
						// question's current status and owner.
						visiblegone = showAcceptOrNot() == false ? View.GONE : View.VISIBLE;
						acceptShowHide(tv_accept, visiblegone);
						System.out.println("visiblegone=================="+visiblegone);
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

}
