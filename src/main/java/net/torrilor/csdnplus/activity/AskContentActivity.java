/*
 * Shows one question and its answers, looked up by the integer id passed in the launching intent.
 * onCreate reads the extras, sets up the request queue, then calls refreshContent(), which fetches
 * the question and, in its callback, fills the header, body and follow button before loading the
 * first page of answers. The static mAskDetail, isFar and isSameAsk hold the question on display
 * and are shared by every instance of this activity, so each instance saves them in onPause and
 * puts them back in onResume. Pull down reloads everything; pull up appends the next answer page.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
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

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.AskDetail;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VoteQuestionResult;
import net.torrilor.csdnplus.dataviews.AnswerListView;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.csdnplus.http.AskRequestData;
import net.torrilor.csdnplus.http.BlogExpertRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.ListViewUtils;
import net.torrilor.csdnplus.utils.ShareCollectUtils;
import net.torrilor.csdnplus.utils.Utils;

public class AskContentActivity extends SwipeBackActivity {
	/**
	 * Page name passed to MobclickAgent.onPageStart and onPageEnd, so page time is tracked under
	 * this name.
	 */
	private String TAG = "AskContentActivity";
	@ViewInject(R.id.wv_body)
	private CSDNWebView wvBody;
	@ViewInject(R.id.iv_user)
	private ImageView iv_user;
	@ViewInject(R.id.rl_user)
	private RelativeLayout rl_user;
	@ViewInject(R.id.tv_nickname)
	private TextView tvNickname;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_desc)
	private TextView tv_desc;
	@ViewInject(R.id.tv_body)
	private TextView tvbody;
	@ViewInject(R.id.ll_content_body)
	public LinearLayout ll_content_body;
	@ViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@ViewInject(R.id.rl_title)
	public RelativeLayout rl_title;
	@ViewInject(R.id.bt_follow)
	private TextView bt_follow;
	@ViewInject(R.id.tv_user)
	private TextView tv_user;
	@ViewInject(R.id.tvsame_ask)
	private TextView tvsame_ask;
	@ViewInject(R.id.ivsameask)
	private ImageView ivsameask;
	@ViewInject(R.id.rlemptylayout_home)
	private RelativeLayout rlemptylayout_home;
	@ViewInject(R.id.commentsCount)
	private TextView tvCommentsCount;
	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;
	@ViewInject(R.id.sv_ask)
	private PullToRefreshScrollView pullToRefreshScrollView;
	@ViewInject(R.id.answer_list)
	private AnswerListView answerListView;
	@ViewInject(R.id.rlcomment)
	public LinearLayout rlcomment;
	@ViewInject(R.id.llfunction)
	public LinearLayout llfunction;
	@ViewInject(R.id.secondTitle)
	public LinearLayout secondTitle;
	/**
	 * Static, so another instance of this activity overwrites them; the own* fields below keep
	 * this instance's copy across pause and resume.
	 */
	public static int isFar = 0;
	public static int isSameAsk = 0;

	private Activity activity;
	private Resources re;
	protected RequestQueue mQueue = null;
	private String title;
	/**
	 * Answer page counter passed to each answer request; it grows by one per answer callback,
	 * including clearing reloads and empty replies.
	 */
	protected int page = 0;
	public static AskDetail mAskDetail;
	private AskDetail ownAskDetail;
	private int ownIsFar = 0;
	private int ownIsSameAsk = 0;
	/**
	 * Stays 0 when the intent carries no id, and initData then closes the activity.
	 */
	private int id = 0;
	private String mUrl;
	private Relation relation = null;
	/**
	 * Relation status from the server: 0 and 2 are shown as not followed, 1 and 3 as followed, and
	 * other values leave the button as it is.
	 */
	private int status = 0;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CSDNApp.isDayFlag chooses between the day and night layouts; both must hold the view ids
		// injected above.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.activity_ask_content);
		} else {
			setContentView(R.layout.activity_ask_content_night);
		}

		getWindow().setSoftInputMode(
				android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must run before any use of the @ViewInject fields or the @OnClick handlers.
		ViewUtils.inject(this);
		// Order matters: getInfo sets id and mUrl, init sets activity, re and mQueue, and initData
		// needs both to start the first request.
		getInfo();
		init();
		initData();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);// 禁止默认的页面统计方式
	}

	private void getInfo() {
		try {
			// getExtras returns null when the intent has no extras, so id stays 0 and mUrl stays
			// null in that case.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				id = bundle.getInt("id", 0);
				mUrl = bundle.getString("url", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		mQueue = Volley.newRequestQueue(this);
		re = this.getResources();
		activity = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		// ownAskDetail is only non-null after an earlier onPause, so the first resume leaves the
		// statics alone; later resumes restore this instance's question and flags.
		if (ownAskDetail != null) {
			mAskDetail = ownAskDetail;
			isFar = ownIsFar;
			isSameAsk = ownIsSameAsk;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Snapshot taken before another instance can replace the shared statics.
		ownAskDetail = mAskDetail;
		ownIsFar = isFar;
		ownIsSameAsk = isSameAsk;
	}

	@Override
	protected void onDestroy() {
		// Stops the queue so pending requests end with the activity.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@OnClick(R.id.tv_nickname)
	public void onNicknameClick(View v) {
		StartOtherMyActivity();
	}

	@OnClick(R.id.rl_back)
	public void OnBackClick(View v) {
		finish();
	}

	@OnClick(R.id.scrolltoptv)
	public void OnScrollViewTopClick(View v) {
		pullToRefreshScrollView.getRefreshableView().fullScroll(
				ScrollView.FOCUS_UP);
	}

	@OnClick(R.id.bt_follow)
	public void OnFollowClick(View v) {
		// Even statuses send a follow request, odd ones an unfollow request; the button keeps its
		// current look until the callback sets status to 1 or 0 and redraws it.
		switch (status) {
		case 0:
			getAttentionOrNotRequest(true);
			setFollowStatus(false);
			break;
		case 1:
			getAttentionOrNotRequest(false);
			setFollowStatus(true);
			break;
		case 2:
			getAttentionOrNotRequest(true);
			setFollowStatus(false);
			break;
		case 3:
			getAttentionOrNotRequest(false);
			setFollowStatus(true);
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.iv_share)
	public void OnShareCollectClick(View v) {
		// The dialog receives the current title, isFar, question and url; its refresh callback
		// reloads the whole question.
		ShareCollectUtils.showAskCollectAndShareDialog(activity, title, isFar,
				mAskDetail, mUrl, new ShareCollectUtils.RefreshCallback() {

					@Override
					public void refresh() {
						refreshContent();
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While llfunction is hidden, every key except delete is consumed here, so for example
		// KEYCODE_BACK returns true and the activity stays open.
		if (llfunction.getVisibility() == View.GONE) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void BackOnclick(View v) {
		finish();
	}

	public void EditOnClick(View v) {
		MobclickAgent.onEvent(activity, "ask_answer");
		// Static listener set before the comment screen starts; when that screen reports a
		// finished comment, the question and answers reload.
		AskCommentActivity.mCommentFinishListener = new AskCommentActivity.CommentFinishListener() {

			@Override
			public boolean CommentFinish(String str) {
				refreshContent();
				return true;
			}
		};
		Intent intent = new Intent(activity, AskCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("url", mUrl);
		bundle.putInt("flag", 20);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void UpOnClick(View v) {
		try {

			if (Utils.isConnect(this.getApplicationContext())) {

				if (mAskDetail != null && mAskDetail.data != null) {
					// isSameAsk comes from the server's is_vote and is set to 1 here, so a second
					// tap only shows the toast.
					if (isSameAsk > 0) {
						Utils.showTextToast("已同问过");
					} else {
						// The count and flag change before the request is sent; with votes_count 4
						// the counter shows 5 at once, and the callback does not change the
						// display.
						setSameAskColor(mAskDetail.data.votes_count + 1);
						isSameAsk = 1;
						AskRequestData.getVoteQuestionResponse(activity, id,
								new AskRequestData.VoteQuestionCallback() {

									@Override
									public void voteQuestionCallback(
											VoteQuestionResult voteQuestionResult) {
										if (voteQuestionResult != null) {
											int status = voteQuestionResult.status;

										}
									}
								});
					}
				}
			} else {
				Utils.showTextToast(getResources().getString(
						R.string.network_error));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A count of 0 or less leaves the counter and icon untouched.
	 */
	private void setSameAskColor(int cout) {
		if (cout > 0) {
			tvsame_ask.setText(Integer.toString(cout));
			tvsame_ask.setTextColor(re.getColor(R.color.red_color));
			Drawable drawablesame = re.getDrawable(R.drawable.sameask_red);
			ivsameask.setImageDrawable(drawablesame);
		}
	}

	private void StartOtherMyActivity() {
		try {
			MobclickAgent.onEvent(this, "profile_b_from_ask");
			OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
				@Override
				public boolean otherHisActivityListener(String str) {
					refreshContent();
					return true;
				}
			};
			Bundle bundle = new Bundle();
			Intent secondintent = new Intent();
			// If the question has not loaded, mAskDetail is null, the exception is caught and
			// printed, and no screen opens.
			bundle.putString("username", mAskDetail.data.username);
			bundle.putString("nickname", mAskDetail.data.nickname);
			Intent intent = new Intent(this, OtherHisActivity.class);
			intent.putExtras(bundle);
			this.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {

		// Without a valid id, a toast shows and the activity finishes before any refresh listener
		// or request is set up.
		if (id <= 0) {
			Utils.showTextToast(getResources().getString(R.string.network_error));
			finish();
			return;
		}
		// BOTH enables both gestures: pull down reloads the question and first answers, pull up
		// appends the next page.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						refreshContent();
						// The spinner is stopped right after the request is started, not when its
						// reply arrives.
						ListViewUtils.stopScrollViewRefresh(refreshView);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						refreshAnswerList(false);
						ListViewUtils.stopScrollViewRefresh(refreshView);
					}
				});
		refreshContent();
	}

	public void refreshContent() {
		AskRequestData.getQuestionDetailResponse(activity, id,
				new AskRequestData.QuestionDetailCallback() {

					@Override
					public void questionDetailCallback(AskDetail mmAskDetail) {
						try {
							// Any exception here, for example data being null, is caught and
							// printed, leaving the screen as it was and skipping the answer
							// reload.
							mAskDetail = mmAskDetail;
							isFar = mAskDetail.data.is_fav;
							isSameAsk = mAskDetail.data.is_vote;
							setContent(mAskDetail.data);
							// Runs only after the question has loaded, and with clear true, so the
							// answer list is replaced and not appended.
							refreshAnswerList(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, pullToRefreshScrollView);

	}

	public void refreshAnswerList(boolean clear) {
		// clear true replaces the list, false appends; the current page counter is sent as the
		// page to fetch.
		AskRequestData.getAllAnswersForOneQuestionResponse(activity, clear,
				page, id, new AskRequestData.AllAnswersForOneQuestionCallback() {

					@Override
					public void allAnswersForOneQuestionCallback(
							List<AnswerList.AnswerItem> answerItems) {
						// Runs before the result is checked, so an empty reply still moves to the
						// next page.
						page++;
						if (answerItems != null && answerItems.size() > 0) {
							if (clear) {
								System.out
										.println("setAnswerItems===================================");
								answerListView.setAnswerItems(answerItems);
							} else {
								System.out
										.println("addAnswerItems===================================");
								answerListView.addAnswerItems(answerItems);
							}
						} else {
							// An empty reply shows the empty view only on a clearing load; on
							// append the list is kept as is.
							if (clear)
								answerListView.setEmptyView();
						}
					}
				}, pullToRefreshScrollView);
	}

	private void setContent(AskDetail.Ask ask) {
		if (ask != null) {
			// Set before setHeadShareInfo, which writes title into tv_title.
			title = ask.title;
			setHeadShareInfo(ask.username, ask);

			RequestData2.requestNickName(this, new RequestData2.NickNameCallback() {

				@Override
				public void nickname(String nickname) {
					Utils.setHtmlToTextView(tv_user, nickname);
				}
			}, ask.username);
			
			BlogExpertRequestData.requestRelation(activity, ask.username,
					new BlogExpertRequestData.RequestRelationCallback() {

						@Override
						public void requestRelationCallback(String body) {
							// The relation is stored and the button updated only when the reply
							// code is 2000; any other code changes nothing.
							ResponseResult<Relation> result = new Gson()
									.fromJson(
											body,
											new TypeToken<ResponseResult<Relation>>() {
											}.getType());
							if (result.getCode() == 2000) {
								relation = result.getData();
								setRelation();
							}
						}
					});
			// A body containing an img or pre tag is loaded into the web view; any other body is
			// parsed with Html.fromHtml into the TextView, and only one of the two stays visible.
			if (ask.body.contains("<img") || ask.body.contains("<pre")) {
				wvBody.setVisibility(View.VISIBLE);
				tvbody.setVisibility(View.GONE);
				wvBody.loadDataWithWrap(ask.body,0);
				// Returning true stops the web view from loading the link itself; the url opens in
				// WebActivity.
				wvBody.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						Intent intent = new Intent(AskContentActivity.this,
								WebActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						return true;
					}
				});
			} else {
				wvBody.setVisibility(View.GONE);
				tvbody.setVisibility(View.VISIBLE);
				tvbody.setText(Html.fromHtml(ask.body));
				tvbody.setMovementMethod(LinkMovementMethod.getInstance());
				// The links from Html.fromHtml are swapped for ClickableSpans that open
				// WebActivity: the text is copied, all spans on the copy are cleared, then one
				// ClickableSpan is set per original URLSpan.
				CharSequence text = tvbody.getText();

				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) tvbody.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);

					style.clearSpans();// should clear old spans
					for (final URLSpan url : urls) {
						ClickableSpan mcs = new ClickableSpan() {

							@Override
							public void onClick(View widget) {
								Bundle bundle = new Bundle();
								bundle.putString("url", url.getURL());
								Intent intent = new Intent(
										AskContentActivity.this,
										WebActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						};
						// Offsets come from the original Spannable, since the copy has no spans
						// left; the copy has the same text, so the ranges match.
						style.setSpan(mcs, sp.getSpanStart(url),
								sp.getSpanEnd(url),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}

					tvbody.setText(style);
				}
			}
			// Hides the empty-page layout once a question has been shown.
			rlemptylayout_home.setVisibility(View.GONE);

		}
	}

	private void setRelation() {
		// Questions by the current user hide the follow button.
		if (Utils.isMyself(mAskDetail.data.username)) {
			bt_follow.setVisibility(View.GONE);
		} else {
			bt_follow.setVisibility(View.VISIBLE);
			// Without a relation reply or with succ other than 1, the button stays visible with
			// its current look and status keeps its old value.
			if (relation == null || relation.getSucc() != 1) {
				return;
			}
			status = relation.getStatus();
			switch (status) {
			case 0:
				setFollowStatus(false);
				break;
			case 1:
				setFollowStatus(true);
				break;
			case 2:
				setFollowStatus(false);
				break;
			case 3:
				setFollowStatus(true);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * true draws the followed look, false the add-follow look; padding is reset because setting a
	 * background can apply the drawable's own padding.
	 */
	private void setFollowStatus(boolean followOrNot){
		//关注
		if (followOrNot) {
			bt_follow.setBackgroundResource(R.drawable.ygz);
			bt_follow.setTextColor(re.getColor(R.color.sliding_user_name));
			bt_follow.setText(re.getString(R.string.have_follow));
		} else {
			bt_follow.setBackgroundResource(R.drawable.jgz);
			bt_follow.setTextColor(re.getColor(R.color.sliding_c));
			bt_follow.setText(re.getString(R.string.add_follow));
		}
		bt_follow.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Both branches parse the reply as ResponseResult<Relation>; status and button change only
	 * when code is 2000 and succ is 1, and Utils.dismissDialog runs after success, failure or a
	 * parse exception.
	 */
	private void getAttentionOrNotRequest(boolean followOrNot){
		if(followOrNot){
			//关注
			BlogExpertRequestData.requestAttention(activity, mAskDetail.data.username, new BlogExpertRequestData.AttentionCallback() {
				
				@Override
				public void attentionCallback(String body) {
					try {
						ResponseResult<Relation> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>(){}.getType());
						if(ret.getCode() == 2000){
							Relation r = ret.getData();
							Utils.showTextToast(r.getMsg());
							if(r.getSucc() == 1){
								status = 1;
								setFollowStatus(true);
							}
						}else{
							Utils.showTextToast("关注失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Utils.dismissDialog();
				}
			});
		}else{
			//取消关注
			BlogExpertRequestData.requestUnAttention(activity, mAskDetail.data.username, new BlogExpertRequestData.UnAttentionCallback() {
				
				@Override
				public void unAttentionCallback(String body) {
					try {
						ResponseResult<Relation> ret = new Gson().fromJson(body, new TypeToken<ResponseResult<Relation>>(){}.getType());
						if(ret.getCode() == 2000){
							Relation r = ret.getData();
							Utils.showTextToast(r.getMsg());
							if(r.getSucc() == 1){
								status = 0;
								setFollowStatus(false);
							}
						}else{
							Utils.showTextToast("取消关注失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Utils.dismissDialog();
				}
			});
		}
	}

	private void setHeadShareInfo(String user_name,
			net.torrilor.csdnplus.bean.AskDetail.Ask ask) {
		// The avatar url is built from the username; tapping the avatar opens OtherHisActivity
		// with username and imageUrl, while the nickname tap sends username and nickname.
		final String imgUrl = Utils.getUserPhotoUrl(user_name);
		CSDNApp.imageLoader.displayImage(imgUrl, iv_user);
		final String username = user_name;
		iv_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					OtherHisActivity.mOtherHisActivityListener = new OtherHisActivity.OtherHisActivityListener() {
						@Override
						public boolean otherHisActivityListener(String str) {
							refreshContent();
							return true;
						}
					};

					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					bundle.putString("imageUrl", imgUrl);
					Intent intent = new Intent(activity, OtherHisActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		tvtitle.setText("详情");
		tv_title.setText(title);
		// created_at is parsed into a Date first, then turned into the display text used in
		// tv_desc below.
		String displayTime = DateConverter.displayTime(DateConverter.String2Date(ask.created_at));
		tvsame_ask.setText(Integer.toString(ask.votes_count));
		// The count is always shown; the red color and icon are added only when is_vote is
		// positive, and this method never sets them back to grey.
		if (ask.is_vote > 0) {
			tvsame_ask.setTextColor(re.getColor(R.color.red_color));
			Drawable drawablesame = this.getResources().getDrawable(
					R.drawable.sameask_red);
			ivsameask.setImageDrawable(drawablesame);

		}
		tvCommentsCount.setText(Integer.toString(ask.answer_count));
		tv_desc.setText("分享自 " + displayTime);
	}

}
