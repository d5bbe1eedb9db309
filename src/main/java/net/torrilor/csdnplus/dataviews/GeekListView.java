/*
 * Shows a comment thread as a vertical stack of inflated rows, one per comment item, using the day
 * or night layout chosen by CSDNApp.isDayFlag. setCommentItems replaces the list and rebuilds
 * every row, while addCommentItems appends items and adds rows only for them, numbered after the
 * existing rows. Each row's like and dislike state lives in four static maps keyed by row
 * position. init fills these maps after the rows exist, and a tap on a vote area reads and updates
 * them through CommentUtils before the vote request is sent. Other taps open the answer, profile
 * or reply screen for the item at that position.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.GeekCommentActivity;
import net.torrilor.csdnplus.activity.GeekContentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.WhoseGeekAnswerActivity;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.UpdownResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 此类用于极客内嵌的ListView
 *
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class GeekListView extends LinearLayout {
	/**
	 * Must be an Activity, because rows cast it to Activity for the nickname and vote requests;
	 * the answer screen's callback also casts it to GeekContentActivity.
	 */
	private Context mContext;
	/**
	 * Cached by every constructor; the vote handlers name GeekListView.this.re because
	 * addCommentItemView declares a local of the same name.
	 */
	private Resources re;
	/**
	 * Starts empty so addCommentItems works before setCommentItems; after setCommentItems this
	 * field holds the caller's own list, so later appends also change that list.
	 */
	private List<NewsGeekCommentList.CommentItem> commentItems=new ArrayList<NewsGeekCommentList.CommentItem>();
	
	/**
	 * The flags and counts are static, so every GeekListView instance shares the same entries;
	 * keys are row positions, not comment ids, so an entry only matches the current list order.
	 */
	private static Map<Integer, String> upFlag = new HashMap<Integer, String>();
	private static Map<Integer, String> downFlag = new HashMap<Integer, String>();
	private static Map<Integer,Integer> upCount = new HashMap<Integer, Integer>();
	private static Map<Integer,Integer> downCount = new HashMap<Integer, Integer>();

	public GeekListView(Context context) {
		super(context);
		mContext = context;
		re = mContext.getResources();
	}

	public GeekListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = mContext.getResources();
	}

	public GeekListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		re = mContext.getResources();
	}

	/**
	 * Rebuilds the per-position vote state for the given items, which are the last entries of the
	 * stored list, so each entry is keyed by its row position. Flags are kept as the strings
	 * "true" or "false", and the click handlers compare them with equals("true"). A null or
	 * non-numeric like_count or dislike_count is stored as zero.
	 */
	private void init(List<NewsGeekCommentList.CommentItem> commentItems) {
		// Positions continue after the rows already present: with 10 stored items and 5 appended,
		// the list holds 15, so offset is 15 - 5 = 10 and the new entries get keys 10 to 14; when
		// refreshViews passes the stored list itself, offset is 0.
		int offset = this.commentItems.size() - commentItems.size();
		for (int j = 0; j < commentItems.size(); j++) {
			int p = offset + j;
			upFlag.put(p, "false");
			downFlag.put(p, "false");
			// Counts are parsed into ints here, while the row text shows the raw strings.
			upCount.put(p, parseCount(commentItems.get(j).like_count));
			downCount.put(p, parseCount(commentItems.get(j).dislike_count));

			if (CommentUtils.isUp(commentItems.get(j).like_people)) {
				upFlag.put(p, "true");
			} else {
				upFlag.put(p, "false");
			}
			if (CommentUtils.isDown(commentItems.get(j).dislike_people)) {
				downFlag.put(p, "true");
			} else {
				downFlag.put(p, "false");
			}
		}
	}

	/**
	 * Values beyond the int range also throw NumberFormatException and so count as zero.
	 */
	private static int parseCount(String count) {
		try {
			return Integer.parseInt(count);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCommentItems(List<NewsGeekCommentList.CommentItem> commentItems) {
		this.commentItems=commentItems;
		// A null or empty list ends in the empty layout instead of rows.
		refreshViews();
	}
	
	public void addCommentItems(List<NewsGeekCommentList.CommentItem> commentItems) {
		// Null or empty input is ignored; the items are appended before addViews because it
		// derives the new row positions from the grown list size.
		if(commentItems!=null&&commentItems.size()>0){
			this.commentItems.addAll(commentItems);
			addViews(commentItems);
		}
	}
	
	/*
	 * 刷新数据
	 */
	public void refreshViews() {
		if (null != commentItems) {
			// Every existing row, or the empty view, is removed, so rows are rebuilt from position
			// 0.
			removeAllViews();
			if (commentItems.size() > 0) {
				for (int j = 0; j < commentItems.size(); j++) {
					addCommentItemView(commentItems.get(j), j);
				}
				// The flag maps are cleared and refilled after the rows are built; rows only read
				// the maps from their click handlers, so they see the refilled values, and init
				// overwrites the counts for positions 0 to size - 1.
				upFlag.clear();
				downFlag.clear();
				init(commentItems);
			} else {
				setEmptyView();
			}
		} else {
			setEmptyView();
		}
	}

	private void addViews(List<NewsGeekCommentList.CommentItem> commentItems) {
		if (null != commentItems && commentItems.size() > 0) {
			// Same offset as in init: the items are already in the stored list, so the new rows
			// get positions after the old ones.
			int offset = this.commentItems.size() - commentItems.size();
			for (int j = 0; j < commentItems.size(); j++) {
				addCommentItemView(commentItems.get(j),offset + j);
				
			}
			init(commentItems);
		} else {
			return;
		}
	}

	/**
	 * Builds the row for commentItem and adds it at the end of this layout; pos is the key for the
	 * vote maps and the index the listeners use to look up commentItems.
	 */
	private void addCommentItemView(final NewsGeekCommentList.CommentItem commentItem, final int pos) {

		View view=null;
		if (CSDNApp.isDayFlag) {
			view = View.inflate(getContext(), R.layout.layout_answer_item, null);
		}else{
			view = View.inflate(getContext(), R.layout.layout_answer_item_night, null);
		}
		
		final ImageView imageView=(ImageView) view.findViewById(R.id.iv_head);
		final TextView line = (TextView) view.findViewById(R.id.line);
		final TextView tv_nickname=(TextView) view.findViewById(R.id.tv_nickname);

		final TextView tv_date=(TextView) view.findViewById(R.id.tv_date);
		final CSDNWebView tv_body=(CSDNWebView) view.findViewById(R.id.tv_body);
		
		TextView tvbodyy=(TextView) view.findViewById(R.id.tvbody);
		TextView tvcomment=(TextView) view.findViewById(R.id.tvcomment);
		TextView tvup=(TextView) view.findViewById(R.id.tvup);
		TextView tvdown=(TextView) view.findViewById(R.id.tvdown);
		
		LinearLayout llcomment=(LinearLayout) view.findViewById(R.id.llcomment);
		LinearLayout lldown=(LinearLayout) view.findViewById(R.id.lldown);
		LinearLayout llup=(LinearLayout) view.findViewById(R.id.llup);
		
		ImageView ivdown=(ImageView) view.findViewById(R.id.ivdown);
		ImageView ivup=(ImageView) view.findViewById(R.id.ivup);
		ImageView ivcomment=(ImageView) view.findViewById(R.id.ivcomment);
		
		RelativeLayout rl=(RelativeLayout) view.findViewById(R.id.rl);
		LinearLayout llfunction=(LinearLayout) view.findViewById(R.id.llfunction);
				
		final boolean isUp=CommentUtils.isUp(commentItem.like_people);//判断是否点过赞
		final boolean isDown=CommentUtils.isDown(commentItem.dislike_people);//判断是否点过踩

		String imgUrl = Utils.getUserPhotoUrl(commentItem.username);
		Resources re = getResources();
		
		CSDNApp.imageLoader.displayImage(imgUrl, imageView, CSDNApp.options);
		line.setVisibility(View.GONE);
		// The nickname arrives through a callback; an empty result falls back to the username on
		// screen, but the empty string is still stored in the item, and the reply screen later
		// receives that stored value.
		RequestData2.requestNickName((Activity) mContext,
				new RequestData2.NickNameCallback() {
					@Override
					public void nickname(String nickname) {
						if (!"".equals(nickname)) {
							tv_nickname.setText(nickname);
						} else {
							tv_nickname.setText(commentItem.username);
						}
						commentItem.nickname = nickname;
					}
				}, commentItem.username);
		tv_body.loadDataWithWrap(commentItem.body, 1);
		
		// Bodies with images or preformatted blocks are shown in the web view; any other body is
		// trimmed and rendered as HTML in the plain TextView.
		if (commentItem.body.contains("<img")||commentItem.body.contains("<pre")) {
			tv_body.setVisibility(View.VISIBLE);
			tvbodyy.setVisibility(View.GONE);
			tv_body.loadDataWithWrap(commentItem.body, 1);
		} else {
			tv_body.setVisibility(View.GONE);
			tvbodyy.setVisibility(View.VISIBLE);
			Utils.setHtmlToTextView(tvbodyy, Utils.trimString(commentItem.body));
		}
		
		String upcount="",downcount="";
		// A null count shows as empty text rather than 0.
		upcount=commentItem.like_count!=null?commentItem.like_count:"";
		downcount=commentItem.dislike_count!=null?commentItem.dislike_count:"";
		
		// The vote highlight set below follows the voter lists when the row is built; later taps
		// change it through CommentUtils.
		tvup.setText(upcount);
		tvdown.setText(downcount);
		
		//设置标记
		if(isUp)
			CommentUtils.setItemUp(tvup, ivup, re);
		
		if(isDown)
			CommentUtils.setItemDown(tvdown, ivdown, re);
		
		// If the timestamp fails to parse, the date stays unset; the reply count is set first.
		tvcomment.setText(commentItem.reply_count);
		try {
			String text = DateConverter.displayTime(DateConverter.TimestampToDate(Long.valueOf(commentItem.timestamp)));// 如果小于24小时
			tv_date.setText(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final int pos1 = pos;
		final RelativeLayout r = rl;
		final LinearLayout function = llfunction;
		// Both the web body and the row get a touch listener that colours the row while it is
		// pressed and opens the answer screen on release.
		tv_body.setOnTouchListener(new touchListener(tv_body,r,function,pos1));
		view.setOnTouchListener(new touchListener(tv_body,r,function,pos1));
		
	    // Each listener keeps the row position and item, and dispatches on the id of the clicked
	    // view.
	    tv_body.setOnClickListener(new clickListener(pos1, commentItem));		
		view.setOnClickListener(new clickListener(pos1, commentItem));	
		tv_nickname.setOnClickListener(new clickListener(pos1, commentItem));
		imageView.setOnClickListener(new clickListener(pos1, commentItem));
		llcomment.setOnClickListener(new clickListener(pos1, commentItem));
		final TextView up = tvup;
		final TextView down = tvdown;
		final ImageView iup = ivup;
		final ImageView idown = ivdown;
		// The comment's author cannot vote on it and gets a toast instead. For anyone else the
		// stored flag picks the branch: codes 1 and 1 when the row is already liked, codes 0 and 2
		// when it is not, plus code 3 when the row is also marked disliked.
		llup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			  if (!commentItem.username.equals(CSDNApp.getUserName())) {
				// Relies on init having filled upFlag for pos, the position captured when this row
				// was built.
				if (upFlag.get(pos).equals("true")) {
					CommentUtils.setItemUpDownStatus(1, up, down, iup, idown,
							pos, GeekListView.this.re, upCount, downCount,
							CommentUtils.isUp(commentItems.get(pos).like_people),
							CommentUtils.isDown(commentItems.get(pos).dislike_people));
					CommentUtils.setCommentUpDownDataStatus(1, pos, upFlag, downFlag,
							upCount, downCount, commentItems);
				} else {
					CommentUtils.setItemUpDownStatus(0, up, down, iup, idown,
							pos, GeekListView.this.re, upCount, downCount,
							CommentUtils.isUp(commentItems.get(pos).like_people),
							CommentUtils.isDown(commentItems.get(pos).dislike_people));
					CommentUtils.setCommentUpDownDataStatus(2, pos, upFlag, downFlag,
							upCount, downCount, commentItems);
					if (downFlag.get(pos).equals("true")) {
						CommentUtils.setCommentUpDownDataStatus(3, pos,
								upFlag, downFlag, upCount,
								downCount, commentItems);
					}
				}

				// The request is sent after the local state changes, in either branch.
				ReadRequestData.getNewsCommentUpResponse((Activity) mContext,
						43,
						Integer.valueOf(commentItem.id), commentItem.username,
						new HttpInterface.NewsCommentUpCallback() {
							@Override
							public void newsCommentUpCallback(
									UpdownResult result) {
								int status = result.status;
							}
						});
			  } else {
				  Utils.showTextToast(GeekListView.this.re.getString(R.string.myself_comment));
			  }
			}
		});
		// Mirrors the like handler: codes 3 and 4 when the row is already disliked, codes 2 and 5
		// when it is not, plus code 6 when the row is also marked liked.
		lldown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			  if (!commentItem.username.equals(CSDNApp.getUserName())) {
				if (downFlag.get(pos).equals("true")) {
					CommentUtils.setItemUpDownStatus(3, up, down, iup, idown,
							pos, GeekListView.this.re, upCount, downCount,
							CommentUtils.isUp(commentItems.get(pos).like_people),
							CommentUtils.isDown(commentItems.get(pos).dislike_people));
					CommentUtils.setCommentUpDownDataStatus(4, pos, upFlag, downFlag,
							upCount, downCount, commentItems);
				} else {
					CommentUtils.setItemUpDownStatus(2, up, down, iup, idown,
							pos, GeekListView.this.re, upCount, downCount,
							CommentUtils.isUp(commentItems.get(pos).like_people),
							CommentUtils.isDown(commentItems.get(pos).dislike_people));
					CommentUtils.setCommentUpDownDataStatus(5, pos, upFlag, downFlag,
							upCount, downCount, commentItems);
					if (upFlag.get(pos).equals("true")) {
						CommentUtils.setCommentUpDownDataStatus(6, pos,
								upFlag, downFlag, upCount,
								downCount, commentItems);
					}
				}
				ReadRequestData.getNewsCommentDownResponse(
						(Activity) mContext,
						44,
						Integer.valueOf(commentItem.id), commentItem.username,
						new HttpInterface.NewsCommentDownCallback() {
							@Override
							public void newsCommentDownCallback(
									UpdownResult newsCommentDown) {
								int status = newsCommentDown.status;
							}
						});
			  } else {
				  Utils.showTextToast(GeekListView.this.re.getString(R.string.myself_comment));
			  }

			}
		});

		
		// Rows are appended at the end, so the order of calls sets the order on screen.
		this.addView(view);
	}

	/**
	 * 单击事件监听
	 *
	 */
	class clickListener implements OnClickListener {
		int pos;
		NewsGeekCommentList.CommentItem commentItem;

		clickListener(int p, NewsGeekCommentList.CommentItem commentItem) {
			pos = p;
			this.commentItem = commentItem;
		}

		@Override
		public void onClick(View arg0) {
			// The avatar and the nickname open the author's profile, the body opens the answer
			// screen, the comment area opens the reply screen, and any other view, such as the row
			// itself, opens the answer screen.
			switch (arg0.getId()) {
			case R.id.iv_head:
				StartOtherMyActivity(commentItem);
				break;
			case R.id.tv_nickname:
				StartOtherMyActivity(commentItem);
				break;
			case R.id.tv_body:
				startWhoseGeekAnswerActivity(pos);
				break;
			case R.id.llcomment:
				// Any failure, such as a non-numeric id or a pos outside the current list, is
				// caught and printed, and the reply screen is not opened.
				try {
					MobclickAgent.onEvent(mContext, "geek_comment_reply");
					// The finish listener is a static field on GeekCommentActivity, so each click
					// replaces the listener set before it.
					GeekCommentActivity.mGeekCommentFinishListener = new GeekCommentActivity.GeekCommentFinishListener() {
						
						@Override
						public boolean CommentFinish(String tag) {
							return true;
						}
					};
					Intent intent = new Intent(mContext, GeekCommentActivity.class);
			        Bundle bundle=new Bundle();
			        // Reads the item at pos from the current list rather than using the captured
			        // commentItem.
			        NewsGeekCommentList.CommentItem commentitem=commentItems.get(pos);
			        bundle.putSerializable("commentItem", commentitem);
			        bundle.putInt("id",Integer.valueOf(commentitem.id));
			        // The page address and the title come from static fields of
			        // GeekContentActivity, so they reflect the article last opened there.
			        String urltemp="http://geek.torrilor.net/news/detail/"+GeekContentActivity.geekId;
			        bundle.putString("url", urltemp);
			        bundle.putString("title", GeekContentActivity.title);
			        bundle.putString("nickname", commentitem.nickname);
			        bundle.putInt("flag", 41);
			        bundle.putString("tousername", commentitem.username);
			        bundle.putInt("pos",pos );
					intent.putExtras(bundle);  
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				startWhoseGeekAnswerActivity(pos);
				break;
			}
		}
	}
	
	/**
	 * Gives pressed feedback by recolouring the body, the header area and, in day mode only, the
	 * function bar; ACTION_CANCEL and ACTION_UP restore the colours, and only ACTION_UP opens the
	 * answer screen for pos.
	 */
	class touchListener implements OnTouchListener {
		CSDNWebView tvbody;
		RelativeLayout r;
		LinearLayout function;
		int pos;
		touchListener(CSDNWebView tvbody,RelativeLayout r,LinearLayout function,int pos) {
			this.tvbody=tvbody;
			this.r=r;
			this.function=function;
			this.pos=pos;
		}

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			int whiteColor = re.getColor(R.color.white);
			int bgColor = re.getColor(R.color.my_bg_color);
			switch (arg1.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(CSDNApp.isDayFlag){
					tvbody.setBackgroundColor(bgColor);
					r.setBackgroundColor(bgColor);
					function.setBackgroundColor(bgColor);
				}else{
					tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color));					
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if(CSDNApp.isDayFlag){
					tvbody.setBackgroundColor(whiteColor);
					r.setBackgroundColor(whiteColor);
					function.setBackgroundColor(whiteColor);
				}else{
					tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
				}
				break;
			case MotionEvent.ACTION_UP:
				if(CSDNApp.isDayFlag){
					tvbody.setBackgroundColor(whiteColor);
					r.setBackgroundColor(whiteColor);
					function.setBackgroundColor(whiteColor);
				}else{
					tvbody.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
				}
				startWhoseGeekAnswerActivity(pos);
				break;
			}
			// Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to
			// this listener so that ACTION_UP arrives; ACTION_MOVE changes nothing, so the pressed
			// colour stays until the gesture is released or cancelled.
			return true;
		}

	}

	/*
	 * 跳转到极客的某个评论页面
	 */
	private void startWhoseGeekAnswerActivity(int pos) {
		try {
			// The static listener lets the answer screen ask for a reload; a true flag reloads
			// every comment through the hosting GeekContentActivity.
			WhoseGeekAnswerActivity.mWhoseGeekAnswerListener = new WhoseGeekAnswerActivity.WhoseGeekAnswerListener() {
				@Override
				public boolean geekCommentListener(boolean refreshCommentFlag) {
					if (refreshCommentFlag)
						((GeekContentActivity)mContext).getAllCommentsResponse(true);
					return true;
				}
			};
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			// A non-numeric id or a pos outside the current list throws here and is caught below,
			// so nothing opens.
			NewsGeekCommentList.CommentItem commentitem=commentItems.get(pos);
			bundle.putSerializable("commentItem", commentitem);  
			bundle.putInt("id", Integer.valueOf(commentitem.id));
			bundle.putInt("pos", pos);
			intent.setClass(mContext, WhoseGeekAnswerActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 跳到别人主页or自己主页
	 */
	private void StartOtherMyActivity(NewsGeekCommentList.CommentItem commentItem) {
		try {
			MobclickAgent.onEvent(mContext, "profile_b_from_geek");// 其他人或者自己个人信息页面
			Bundle bundle = new Bundle();
			// The profile screen receives the author's username and avatar address.
			bundle.putString("username", commentItem.username);
			bundle.putString("imageUrl", commentItem.avatar);
			Intent intent = new Intent(mContext, OtherHisActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置动画效果
	 *
	 * @param view
	 * @param showOrHide
	 *            可见性，如 View.GONE / View.VISIBLE
	 * @param animId
	 *            动画资源id
	 */
	protected void llExtShowHide(View view, int showOrHide,
			int animId) {
		view.setVisibility(showOrHide);
		Animation animation = AnimationUtils.loadAnimation(mContext, animId);
		view.startAnimation(animation);
	}

	public void setEmptyView() {
		removeAllViews();
		invalidate();
		View headerView = new View(getContext());
		
		// Rows are already cleared; the empty layout follows the same day or night choice as the
		// rows.
		View view=null;
		if (CSDNApp.isDayFlag) {
			view = View.inflate(getContext(), R.layout.empty_comment_list, null);
		} else {
			view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
		}
		addView(view);
	}
	
	/**
	 * Always uses the night empty layout, whatever CSDNApp.isDayFlag says.
	 */
	public void setNightEmptyView() {
		removeAllViews();
		invalidate();
		View view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
		addView(view);
	}
	
}
