/*
 * A vertical LinearLayout that turns the child replies of a list of comment items into inflated
 * rows, one row per child, each with an avatar, name, date, HTML body, a reply button and up/down
 * vote buttons. setCommentItems rebuilds every row, and addAnswerItems appends rows for new items
 * only; both go through addAnswerItemView, which calls init and then addCommentItemView for each
 * child. The four vote maps are shared state keyed by a running row index: init and
 * addAnswerItemView both read upFlag.size() as the base, so each child's map entries and its click
 * listeners use the same key. The hosting Context is cast to Activity throughout, and to
 * WhoseReadAnswerActivity when a reply finishes.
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
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.ReadCommentActivity;
import net.torrilor.csdnplus.activity.ReadContentActivity;
import net.torrilor.csdnplus.activity.WhoseReadAnswerActivity;
import net.torrilor.csdnplus.bean.CommentAnswerResult;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.NewsGeekCommentList.CommentItem;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;
import net.torrilor.roundview.CircleImageView;

public class WhoseReadAnswerListView extends LinearLayout {

	/**
	 * Items currently rendered; setCommentItems swaps in the caller's list reference, and
	 * addAnswerItems appends to whichever list is held.
	 */
	private List<NewsGeekCommentList.CommentItem> answerItems = new ArrayList<NewsGeekCommentList.CommentItem>();
	private Context mContext;

	private final int Vote_Answer_Flag = 3;
	
	public final int Comment_Answer_Flag = 4;

	private Resources re;

	public static LinearLayout llE = null;

	private RequestQueue mQueue = null;

	private String commentid = "";

	private String nicknames = null;// 评论显示的昵称
	private String usernames = null;// 评论显示的用户名

	private int visiblegone;
	/**
	 * Per-row vote state keyed by row index: the flags hold the strings "true"/"false", and the
	 * counts hold the like/dislike totals parsed in init.
	 */
	private Map<Integer, String> upFlag = new HashMap<Integer, String>();
	private Map<Integer, String> downFlag = new HashMap<Integer, String>();
	private Map<Integer, Integer> upCount = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> downCount = new HashMap<Integer, Integer>();

	/**
	 * Every constructor caches the context, its Resources and the application-wide request queue.
	 */
	public WhoseReadAnswerListView(Context context) {
		super(context);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseReadAnswerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	public WhoseReadAnswerListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		re = mContext.getResources();
		mQueue = CSDNApp.mQueue;
	}

	// 评论点赞
	private void init(CommentItem.Children[] children) {
		// Keys continue from the current map size, so a later batch never overwrites an earlier
		// batch's rows. With three rows already stored and two new children, keys 3 and 4 are
		// written.
		int base = upFlag.size();
		for (int j = 0; j < children.length; j++) {
			upFlag.put(base + j, "false");
			downFlag.put(base + j, "false");
			// A null count becomes 0, while a non-numeric count string makes Integer.valueOf throw
			// NumberFormatException.
			upCount.put(base + j, children[j].like_count == null ? 0 : Integer.valueOf(children[j].like_count));
			downCount.put(base + j, children[j].dislike_count == null ? 0 : Integer.valueOf(children[j].dislike_count));

			// The flags end up reflecting whether CommentUtils finds the current user among the
			// like or dislike people.
			if (CommentUtils.isUp(children[j].like_people)) {
				upFlag.put(base + j, "true");
			} else {
				upFlag.put(base + j, "false");
			}
			if (CommentUtils.isDown(children[j].dislike_people)) {
				downFlag.put(base + j, "true");
			} else {
				downFlag.put(base + j, "false");
			}
		}

	}

	/**
	 * Replaces the list and redraws every row; the vote maps are not cleared, so the rebuilt rows
	 * take keys after the entries already stored.
	 */
	public void setCommentItems(List<CommentItem> answerItems) {
		this.answerItems = answerItems;
		refreshViews();
	}

	/**
	 * Appends to the held list but inflates rows only for the new items, so existing rows and
	 * their vote state stay as they are.
	 */
	public void addAnswerItems(List<CommentItem> answerItems) {
		this.answerItems.addAll(answerItems);
		addViews(answerItems);
	}

	public void refreshViews() {
		if (answerItems != null) {
			// All child views are removed before rows are re-added, so a refresh never duplicates
			// rows.
			this.removeAllViews();
			for (int position = 0; position < answerItems.size(); position++) {
				addAnswerItemView(answerItems.get(position), position);
			}
		}
	}

	private void addViews(List<CommentItem> answerItems) {
		if (answerItems != null) {
			for (int position = 0; position < answerItems.size(); position++) {
				addAnswerItemView(answerItems.get(position), position);
			}
		}
	}

	public void addAnswerItemView(final CommentItem commentItem,
			final int position) {

		// Items without children add no rows; the position argument is not used for keys, which
		// come from the map size instead.
		if (commentItem.children != null) {

			// The base must be read before init grows the maps, so that each child's listeners use
			// the same key that init wrote for it.
			int base = upFlag.size();
			init(commentItem.children);
			for (int j = 0; j < commentItem.children.length; j++) {
				addCommentItemView(commentItem.children[j], commentItem.id, base + j);
			}
		}
	}

	private void addCommentItemView(final CommentItem.Children c, final String id,
			final int position) {
		View view;
		// The day or night layout is chosen per row when it is inflated, so rows already shown
		// keep their theme until they are rebuilt.
		if (CSDNApp.isDayFlag == true) {
			view = View.inflate(getContext(),
					R.layout.whose_read_answer_layout_item, null);
		} else {
			view = View.inflate(getContext(),
					R.layout.whose_read_answer_layout_item_night, null);
		}

		CircleImageView iv_user = (CircleImageView) view
				.findViewById(R.id.iv_user);
		final TextView tv_user = (TextView) view.findViewById(R.id.tv_user);
		TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		final CSDNWebView tv_desc = (CSDNWebView) view
				.findViewById(R.id.tv_desc);

		final TextView tvup = (TextView) view.findViewById(R.id.tvup);
		final TextView tvdown = (TextView) view.findViewById(R.id.tvdown);
		final LinearLayout llcomment = (LinearLayout) view
				.findViewById(R.id.llcomment);
		final LinearLayout lldown = (LinearLayout) view
				.findViewById(R.id.lldown);
		final LinearLayout llup = (LinearLayout) view.findViewById(R.id.llup);

		final ImageView ivdown = (ImageView) view.findViewById(R.id.ivdown);
		final ImageView ivup = (ImageView) view.findViewById(R.id.ivup);
		final ImageView ivComment = (ImageView) view
				.findViewById(R.id.ivcomment);
		final TextView tvComment = (TextView) view.findViewById(R.id.tvcomment);

		final String username = c.username;
		final Resources re = getResources();
		// A missing or non-numeric timestamp is caught and printed, and the date view keeps its
		// layout default.
		try {
			String displayTime = DateConverter.displayTime(DateConverter
					.TimestampToDate(Long.valueOf(c.timestamp)));
			tv_date.setText(displayTime);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		boolean isUp = CommentUtils.isUp(c.like_people);
		boolean isDown = CommentUtils.isDown(c.dislike_people);
		// Counts are shown as the raw server strings, and a null count shows as empty text rather
		// than 0.
		String upcount;
		if (c.like_count != null) {
			upcount = c.like_count;
		} else {
			upcount = "";
		}
		String s = c.dislike_count != null ? c.dislike_count : "";

		tvup.setText(upcount);
		tvdown.setText(s);

		if (isUp) {
			CommentUtils.setItemUp(tvup, ivup, re);
		}

		// The down state is drawn with the same setItemUp helper, applied to the down text and
		// icon.
		if (isDown) {
			CommentUtils.setItemUp(tvdown, ivdown, re);
		}

		final String body = "<font color='0x535353'>" + c.body + "</font>";

		String imgUrl = Utils.getUserPhotoUrl(c.username);

		// The body is loaded into the web view only inside the nickname callback, so it appears
		// once the nickname lookup answers. The callback also stores the nickname on the child,
		// where the reply handler reads it.
		RequestData2.requestNickName((Activity) mContext,
				new RequestData2.NickNameCallback() {

					@Override
					public void nickname(String nickname) {
						tv_user.setText(Html.fromHtml(nickname));
						c.nickname = nickname;
						String temp = "<font color='0x67bbef'>"
								+ WhoseReadAnswerActivity.nickname
								+ "</font>";
						String bb = body;
						tv_desc.loadDataWithWrap(bb, 1);
					}
				}, username);

		// The row is attached before its avatar is loaded and its listeners are set; the listeners
		// act on this row's views.
		addView(view);
		CSDNApp.imageLoader.displayImage(imgUrl, iv_user, CSDNApp.options);

		iv_user.setOnClickListener(new btClick(c));
		tv_user.setOnClickListener(new btClick(c));

		llcomment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				MobclickAgent.onEvent(mContext, "read_comment_reply");
				// The reply targets the parent comment id, and the nickname falls back to the
				// username when no nickname has arrived yet.
				commentid = id;
				nicknames = c.nickname != null ? c.nickname : c.username;
				usernames = c.username;

				// A static listener is replaced on every reply click. When the reply finishes, the
				// host WhoseReadAnswerActivity reloads its list.
				ReadCommentActivity.mReadCommentFinishListener = new ReadCommentActivity.ReadCommentFinishListener() {

					@Override
					public boolean CommentFinish(String temp) {

						((WhoseReadAnswerActivity) mContext).refreshReadList(true);
						return true;
					}
				};

				final Intent intent = new Intent(mContext, ReadCommentActivity.class);
				Bundle bundle = new Bundle();
				// commentid must hold a numeric string, or Integer.valueOf throws
				// NumberFormatException before the activity starts.
				bundle.putInt("id", Integer.valueOf(commentid));
				// Items of the "hackernews" type build a detail URL from the article id, and all
				// other types reuse the article URL held by ReadContentActivity.
				if (ReadContentActivity.type.equals("hackernews")) {
					String urltemp = "http://geek.torrilor.net/news/detail/"
							+ ReadContentActivity.aid;
					bundle.putString("url", urltemp);
				} else {
					bundle.putString("url", ReadContentActivity.mUrl);
				}

				bundle.putString("title", ReadContentActivity.title);
				bundle.putInt("flag", 42);
				bundle.putString("nickname", nicknames);
				bundle.putString("tousername", usernames);
				bundle.putString("username_child", nicknames);
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});

		final TextView down = tvdown;
		final TextView up = tvup;

		final ImageView iup = ivup;
		final ImageView idown = ivdown;
		// pos is the row's key into the four vote maps, not its index in answerItems.
		final int pos = position;

		llup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Voting on one's own reply only shows a toast and sends no request.
				if (!c.username.equals(CSDNApp.getUserName())) {

					// If the row is already up-voted, the code-1 path runs. Otherwise the code-0
					// view update and code-2 data update run, followed by code 3 when a down vote
					// is also recorded. The down flag is read after the code-2 call, so it
					// reflects whatever that call left.
					if (upFlag.get(pos).equals("true")) {
						CommentUtils.setItemUpDownStatus(
								1, up, down,
								iup, idown, pos, re, upCount, downCount,
								CommentUtils.isUp(c.like_people),
								CommentUtils.isDown(c.dislike_people));
						CommentUtils.setWhoseCommentUpDownDataStatus(
								1, pos,
								upFlag, downFlag, upCount, downCount, c);

					} else {
						CommentUtils.setItemUpDownStatus(
								0, up, down,
								iup, idown, pos, re, upCount, downCount,
								CommentUtils.isUp(c.like_people),
								CommentUtils.isDown(c.dislike_people));
						CommentUtils
								.setWhoseCommentUpDownDataStatus(
										2,
										pos, upFlag, downFlag, upCount,
										downCount, c);

						// 设置之前down为true
						if (downFlag.get(pos).equals("true")) {
							CommentUtils
									.setWhoseCommentUpDownDataStatus(
											3,
											pos, upFlag, downFlag, upCount,
											downCount, c);

						}
					}

					// The request is sent whichever branch ran, and its callback is empty, so the
					// row keeps the locally applied state whatever the server answers.
					ReadRequestData
							.getNewsCommentUpResponse(
									(Activity) mContext,
									43,
									Integer.valueOf(c.id), "",
									new HttpInterface.NewsCommentUpCallback() {

										@Override
										public void newsCommentUpCallback(
												UpdownResult data) {

										}
									});

				} else {
					Utils.showTextToast(re.getString(R.string.myself_comment));
				}
			}
		});

		lldown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!c.username.equals(CSDNApp.getUserName())) {

					// Mirror of the up handler: codes 3 and 4 run when the row is already
					// down-voted, and otherwise codes 2 and 5, plus code 6 when an up vote is
					// recorded.
					if (downFlag.get(pos).equals("true")) {
						CommentUtils.setItemUpDownStatus(
								3, up, down,
								iup, idown, pos, re, upCount, downCount,
								CommentUtils.isUp(c.like_people),
								CommentUtils.isDown(c.dislike_people));
						CommentUtils
								.setWhoseCommentUpDownDataStatus(
										4,
										pos, upFlag, downFlag, upCount,
										downCount, c);

					} else {
						CommentUtils.setItemUpDownStatus(
								2, up,
								down, iup, idown, pos, re, upCount, downCount,
								CommentUtils.isUp(c.like_people),
								CommentUtils.isDown(c.dislike_people));
						CommentUtils.setWhoseCommentUpDownDataStatus(
								5, pos,
								upFlag, downFlag, upCount, downCount, c);

						// 设置之前up为true
						if (upFlag.get(pos).equals("true")) {
							CommentUtils
									.setWhoseCommentUpDownDataStatus(
											6,
											pos, upFlag, downFlag, upCount,
											downCount, c);

						}
					}

					ReadRequestData
							.getNewsCommentDownResponse(
									(Activity) mContext,
									44,
									Integer.valueOf(c.id), "",
									new HttpInterface.NewsCommentDownCallback() {

										@Override
										public void newsCommentDownCallback(
												UpdownResult data) {

										}
									});

				} else {
					Utils.showTextToast(re.getString(R.string.myself_comment));
				}
			}
		});

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setView(int flag, final Object T) {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (flag) {
				case Vote_Answer_Flag:
					VoteAnswerResult mVoteAnswerResult = (VoteAnswerResult) T;
					break;
				case Comment_Answer_Flag:
					CommentAnswerResult mCommentAnswerResult = (CommentAnswerResult) T;
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Shared by the avatar and the name view of one row, so that either opens that reply author's
	 * profile; other view ids are ignored.
	 */
	class btClick implements OnClickListener {

		private CommentItem.Children c;

		btClick(CommentItem.Children c) {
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
	 * Opens the profile screen with the author's username. A failure to start it is printed
	 * instead of thrown.
	 */
	private void StartOtherMyActivity(CommentItem.Children answerItem) {
		try {
			Bundle bundle = new Bundle();

			bundle.putString("username", answerItem.username);
			Intent intent = new Intent(mContext, OtherHisActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Visibility is set first and the animation from the resource id then plays on the view.
	 */
	protected void llExtShowHide(View view, int showOrHide, int animId) {
		view.setVisibility(showOrHide);
		Animation animation = AnimationUtils.loadAnimation(mContext, animId);
		view.startAnimation(animation);
	}

	protected void acceptShowHide(View view, int showOrHide) {
		view.setVisibility(showOrHide);
	}

	/**
	 * Every path closes the progress dialog: being offline, a network error, a parse failure, a
	 * thrown exception, or any result code. A code of 2000 and any other code are handled the same
	 * way.
	 */
	public void requestAcceptAnswer(int id) {
		try {
			Utils.showDialog((Activity) getContext(), "正在采纳，请稍等……");
			if (Utils.isConnect(getContext())) {
				// A GET URL is built from the session id and the answer id, for example
				// answer_id=57 appended after the SessionId parameter.
				String url = new StringBuilder(Constants.MS_HOST)
						.append("/api/ask/accept_answer?").append("SessionId=")
						.append(CSDNApp.getSessionId()).append("&")
						.append("answer_id=").append(id).toString();

				StringRequest stringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String arg0) {
								String body = arg0;
								try {
									ResponseResult<VoteAnswerResult> ret = new Gson()
											.fromJson(
													body,
													new TypeToken<ResponseResult<VoteAnswerResult>>() {
													}.getType());
									if (ret.getCode() == 2000) {
										Utils.dismissDialog();
									} else {
										Utils.dismissDialog();
									}
								} catch (Exception e) {
									e.printStackTrace();
									Utils.dismissDialog();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								Log.e("TAG", arg0.getMessage(), arg0);
								Utils.dismissDialog();
							}
						});
				// Uses the application queue directly rather than the cached mQueue field, which
				// refers to the same application queue.
				CSDNApp.mQueue.add(stringRequest);
			} else {
				Utils.dismissDialog();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Utils.dismissDialog();
		}
	}
}
