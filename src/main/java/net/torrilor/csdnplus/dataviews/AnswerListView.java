/*
 * Builds the answer rows under a question's detail screen, one inflated row per AnswerItem. Each
 * row shows day or night colours, the author's avatar and name, the body as HTML text or in a web
 * view, a comment count, an accept button and up/down vote controls. setAnswerItems rebuilds every
 * row, while addAnswerItems appends rows for the new items only; both first recompute visiblegone,
 * which addAnswerItemView reads for the accept button. Vote state per row lives in the shared
 * static maps keyed by position: init fills them after the rows exist, and clickListener reads and
 * updates them before sending the vote request.
 */
package net.torrilor.csdnplus.dataviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskCommentActivity;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.activity.WhoseAnswerActivity;
import net.torrilor.csdnplus.bean.AnswerList;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.http.AskRequestData;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.CommentUtils;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

/**
 * 问答详情答案列表，仅限于问答详情界面
 */
public class AnswerListView extends LinearLayout {
	/**
	 * These four maps are static, so every AnswerListView shares them. They are keyed by item
	 * position, and init fills them from the position it is given.
	 */
	private static Map<Integer,String> upFlag = new HashMap<Integer,String>();        //评论upDown挂牌
	private static Map<Integer,String> downFlag = new HashMap<Integer,String>();      //评论upDown挂牌
	private static Map<Integer,Integer> upCount = new HashMap<Integer,Integer>(); //评论upDown数量
	private static Map<Integer,Integer> downCount = new HashMap<Integer,Integer>(); //评论upDown数量
	private List<AnswerList.AnswerItem> answerItems = new ArrayList<AnswerList.AnswerItem>();
	private Context mContext;
	/**
	 * Resources of the constructor context, read for every colour and drawable in the rows,
	 * listeners and empty view.
	 */
	private Resources re;
	/**
	 * Holds View.VISIBLE (0) or View.GONE (8) for the accept button; it applies only to rows built
	 * after setAcceptOrNotStatus last ran.
	 */
	private int visiblegone;

	public AnswerListView(Context context) {
		super(context);
		// mContext is later cast to Activity for the network requests, so those calls throw
		// ClassCastException unless the view was created with an Activity context.
		mContext = context;
		re = mContext.getResources();
	}

	public AnswerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		re = mContext.getResources();
	}

	public AnswerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		re = mContext.getResources();
	}

	public void setAnswerItems(List<AnswerList.AnswerItem> answerItems) {
		// Keeps the caller's list reference itself, so addAnswerItems later appends into that same
		// list; a null list leads refreshViews to the empty view.
		this.answerItems = answerItems;
		setAcceptOrNotStatus();
		refreshViews();
	}

	public void addAnswerItems(List<AnswerList.AnswerItem> answerItems) {
		// The held list grows first, so addViews can work out where the new rows start from the
		// combined size.
		this.answerItems.addAll(answerItems);
		setAcceptOrNotStatus();
		// Only the appended items get new views, and their positions continue after the rows
		// already shown.
		addViews(answerItems);
	}

	/**
	 * 根据是否可采纳设置采纳按钮的显示状态
	 */
	private void setAcceptOrNotStatus() {
		boolean showAcceptOrNotFlag = showAcceptOrNot();
		// Because 0 and 8 are the View.VISIBLE and View.GONE values, the number can go straight to
		// setVisibility in acceptShowHide.
		visiblegone = showAcceptOrNotFlag ? 0 : 8;
	}

	/**
	 * 刷新View
	 */
	public void refreshViews() {
		// A null list and an empty list both end in setEmptyView, which also removes any rows
		// shown before.
		if (answerItems != null) {
			this.removeAllViews();
			if (answerItems.size() > 0) {
				// 将数据，填充到界面上
				for (int position = 0; position < answerItems.size(); position++) {
					addAnswerItemView(answerItems.get(position), position);
				}
				// Clearing the flag maps drops entries for positions beyond the new list's size,
				// which init with start 0 would not overwrite; the count maps keep such entries
				// and have their live positions overwritten.
				upFlag.clear();
				downFlag.clear();
				// Runs only after every row is built, so a click before this point could find no
				// flag entry for its position.
				init(answerItems, 0);
			} else {
				setEmptyView();
			}
		}else{
			setEmptyView();
		}
	}
	/**
	 * 追加View
	 */
	private void addViews(List<AnswerList.AnswerItem> answerItems) {
		if (answerItems != null && answerItems.size() > 0) {
			// Example: 5 items were shown and 3 are appended, so the size is 8 and start is 5; the
			// new rows get positions 5, 6 and 7, and init fills only those.
			int start = this.answerItems.size() - answerItems.size();
			// 将数据，填充到界面上
			for (int position = 0; position < answerItems.size(); position++) {
				addAnswerItemView(answerItems.get(position), start + position);
			}

			init(this.answerItems, start);
		}
	}

	private void addAnswerItemView(final AnswerList.AnswerItem answerItem,final int position) {
		// Inflated with no parent and attached at the end by addView, so rows appear in call
		// order.
		View view = View.inflate(getContext(), R.layout.layout_answer_item, null);
		 final RelativeLayout rl_answer_item = (RelativeLayout) view.findViewById(R.id.rl_answer_item);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_head);
		TextView line = (TextView)view.findViewById(R.id.line);
		final TextView tv_nickname = (TextView) view
				.findViewById(R.id.tv_nickname);
		final TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
		final CSDNWebView wv_body = (CSDNWebView) view
				.findViewById(R.id.tv_body);
		final TextView tvbody = (TextView) view
				.findViewById(R.id.tvbody);
		final Button tv_accept = (Button) view
				.findViewById(R.id.tv_accept);
		final TextView accept = (TextView) view.findViewById(R.id.accept);
		final TextView tvcomment = (TextView) view.findViewById(R.id.tvcomment);
		final TextView tvup = (TextView) view.findViewById(R.id.tvup);
		final TextView tvdown = (TextView) view.findViewById(R.id.tvdown);
		final LinearLayout llcomment = (LinearLayout) view.findViewById(R.id.llcomment);
		final LinearLayout lldown = (LinearLayout) view.findViewById(R.id.lldown);
		final LinearLayout llup = (LinearLayout) view.findViewById(R.id.llup);
		final ImageView  ivdown = (ImageView)view.findViewById(R.id.ivdown);
		final ImageView ivup = (ImageView) view.findViewById(R.id.ivup);
		final ImageView view1= (ImageView) view.findViewById(R.id.ivcomment);
		final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
		final LinearLayout llfunction = (LinearLayout) view.findViewById(R.id.llfunction);
		final TextView line1 = (TextView)view.findViewById(R.id.line1);
		
		// Night mode recolours the row; the background resource set last replaces the plain
		// background colour set first.
		if (!CSDNApp.isDayFlag) {
			rl_answer_item.setBackgroundColor(re.getColor(R.color.background_night_big));
			tv_nickname.setTextColor(re.getColor(R.color.night_white));
			tv_date.setTextColor(re.getColor(R.color.night_white));
			tvbody.setTextColor(re.getColor(R.color.night_white));
			line.setBackgroundColor(re.getColor(R.color.background_night));
			line1.setBackgroundColor(re.getColor(R.color.divider));
			rl_answer_item.setBackgroundResource(R.drawable.my_bg_night_color);
			
		}
		// The top divider is hidden on every row.
		line.setVisibility(View.GONE);
		// 显示图片，文本内容
		
		CSDNApp.imageLoader.displayImage(answerItem.user_logo, imageView);
		 tv_nickname.setText(answerItem.username);
		// created_at is parsed to a Date and then formatted for display.
		String displayTime = DateConverter
				.displayTime(DateConverter.String2Date(answerItem.created_at));
		tv_date.setText(displayTime);

		// A body with neither an image tag nor a pre block goes to the plain TextView as trimmed
		// HTML; otherwise the web view renders it. Example: "<p>ok</p>" uses the text view,
		// "<pre>x</pre>" uses the web view. body must be non-null here.
		if (!answerItem.body.contains("<img") && !answerItem.body.contains("<pre")) {
			wv_body.setVisibility(View.GONE);
			tvbody.setVisibility(View.VISIBLE);
			Utils.setHtmlToTextView(tvbody, Utils.trimString(answerItem.body));
			
		} else {
			wv_body.setVisibility(View.VISIBLE);
			tvbody.setVisibility(View.GONE);
			
		     wv_body.loadDataWithWrap(answerItem.body, 1);
		}

		tvcomment.setText(Integer.toString(answerItem.comments_count));
		
		// 接受答案的按钮和星标
		acceptShowHide(tv_accept,visiblegone);
		// Any nonzero accept shows the star; INVISIBLE keeps its space in the layout.
		if (answerItem.accept==0) {
			accept.setVisibility(View.INVISIBLE);
		}else{
			accept.setVisibility(View.VISIBLE);
		}
		// The starting highlight comes from the item's own voted fields; up and down are checked
		// separately, so each is applied on its own.
		boolean isUp = CommentUtils.isAskUp(answerItem.voted_up);
		boolean isDown = CommentUtils.isAskDown(answerItem.voted_down);
		String upcount = Integer.toString(answerItem.vote_up_count);
		String downcount = Integer.toString(answerItem.vote_down_count);
		tvup.setText(upcount);
		tvdown.setText(downcount);
		//设置默认up或者down状态
		if(isUp){
			CommentUtils.setItemUp(tvup,ivup,re);
		}
		if(isDown){
			CommentUtils.setItemDown(tvdown,ivdown,re);
		}
		// The callback replaces the shown username with the fetched nickname and stores it on the
		// item, where the comment screen's bundle later picks it up.
		RequestData2.requestNickName((Activity)mContext,new RequestData2.NickNameCallback() {
			@Override
			public void nickname(String nickname) {
				tv_nickname.setText(nickname);
				answerItem.nickname=nickname;
			}
		},answerItem.username);
		final int pos = position;
		final CSDNWebView wvbody = wv_body;
    	final RelativeLayout r = rl;
    	final LinearLayout function = llfunction;
     	final TextView tmpup = tvup;
		final TextView tmpdown = tvdown;
		final ImageView iup = ivup ;
		final ImageView idown = ivdown;
		// The web view and the whole row share the same kind of touch listener, which highlights
		// on press and opens the answer screen on release.
		wvbody.setOnTouchListener(new touchListener(wvbody,r,function,pos));
		view.setOnTouchListener(new touchListener(wvbody,r,function,pos));
		// answerItems.get(pos) is the same item passed in as answerItem, since the position came
		// from this list.
		wvbody.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		view.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		//头像和名字的点击
		tv_nickname.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		imageView.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		llcomment.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		llup.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		lldown.setOnClickListener(new clickListener(pos,answerItems.get(pos),tmpup,tmpdown,iup,idown));
		// The accept button uses the second constructor, so its listener holds the button and star
		// but no vote views.
		tv_accept.setOnClickListener(new clickListener(pos,answerItems.get(pos),tv_accept,accept));
		addView(view);
	}
	
	/**
	 * 点击事件动作
	 * 
	 */
	class clickListener implements OnClickListener{
		/**
		 * Each listener keeps the row's position and item, and onClick dispatches on the id of the
		 * clicked view.
		 */
		int pos;
		TextView up,down;
		ImageView iup,idown;
		AnswerList.AnswerItem answerItem;
		Button tv_accept;
		TextView accept;

		clickListener(int pos,AnswerList.AnswerItem answerItem,TextView up,TextView down,ImageView iup,ImageView idown){
			this.pos = pos;
			this.answerItem = answerItem;
			this.up = up;
			this.down = down;
			this.iup = iup;
			this.idown = idown;
		}
		clickListener(int pos,AnswerList.AnswerItem answerItem,Button tv_accept,TextView accept){
			this.pos = pos;
			this.answerItem = answerItem;
			this.tv_accept = tv_accept ;
			this.accept = accept ;
		}
		@Override
		public void onClick(View arg0) {
			// Any id without its own case falls to default and opens the answer screen for this
			// position.
			switch(arg0.getId()){
			case R.id.iv_head:
				//头像跳转个人介绍页面
				StartOtherMyActivity(answerItem);
				break;
			case R.id.tv_nickname:
				StartOtherMyActivity(answerItem);
				break;
			case R.id.tv_body:
				startWhoseAnswerActivity(pos);
				break;
			case R.id.tv_accept:
				// 接受答案
				AskRequestData.getAcceptAnswerResponse((Activity)mContext, answerItem.id, tv_accept, accept);
				break;
			case R.id.llup:
				// A "true" up flag means the user already voted up, so codes 1 are passed to
				// cancel it; CommentUtils first updates the row views, then the stored maps and
				// item. get(pos) needs the entry that init put for this row.
				if (upFlag.get(pos).equals("true")) {//true,取消
					// 改变自身状态值
					CommentUtils.setItemUpDownStatus(1,up,down,iup,idown,pos,re,upCount,downCount,CommentUtils.isAskUp(answerItem.voted_up),CommentUtils.isAskDown(answerItem.voted_down));
					// 改变本地存储数据
					CommentUtils.setAskCommentUpDownDataStatus(1, pos, upFlag, downFlag,upCount,downCount, answerItem);
				} else {
					// The flags are written before the CommentUtils calls, so those calls see the
					// new up state.
					upFlag.put(pos, "true");
					downFlag.put(pos, "false");
					// 改变自身状态值
					CommentUtils.setItemUpDownStatus(0,up,down,iup,idown,pos,re,upCount,downCount,CommentUtils.isAskUp(answerItem.voted_up),CommentUtils.isAskDown(answerItem.voted_down));
					// 改变本地存储数据
					CommentUtils.setAskCommentUpDownDataStatus(2, pos, upFlag, downFlag,upCount,downCount, answerItem);
					// Reads downFlag after CommentUtils has run with code 2 on the same maps.
					if (downFlag.get(pos).equals("true")) {
						// 改变本地存储数据
						CommentUtils.setAskCommentUpDownDataStatus(3, pos, upFlag, downFlag,upCount,downCount, answerItem);
					}
				}
				// 改变后台数据
				AskRequestData.getVoteAnswerResponse((Activity)mContext, answerItem.id, new AskRequestData.VoteDownAnswerCallback() {
					
					@Override
					public void voteDownAnswerCallback(VoteAnswerResult voteAnswerResult) {
						
					}
				});
				
				break;
			case R.id.lldown:
				// Mirrors the up branch: codes 3 and 4 when a down vote is already recorded, codes
				// 2, 5 and then 6 when an up flag is also set.
				if (downFlag.get(pos).equals("true")) {
					// 改变自身状态值
					CommentUtils.setItemUpDownStatus(3,up,down,iup,idown,pos,re,upCount,downCount,CommentUtils.isAskUp(answerItem.voted_up),CommentUtils.isAskDown(answerItem.voted_down));
					// 改变本地存储数据
					CommentUtils.setAskCommentUpDownDataStatus(4, pos, upFlag, downFlag,upCount,downCount, answerItem);
				} else {
					CommentUtils.setItemUpDownStatus(2,up,down,iup,idown,pos,re,upCount,downCount,CommentUtils.isAskUp(answerItem.voted_up),CommentUtils.isAskDown(answerItem.voted_down));
					// 改变本地存储数据
					CommentUtils.setAskCommentUpDownDataStatus(5, pos, upFlag, downFlag,upCount,downCount, answerItem);
					if (upFlag.get(pos).equals("true")) {
						// 改变本地存储数据
						CommentUtils.setAskCommentUpDownDataStatus(6, pos, upFlag, downFlag,upCount,downCount, answerItem);
					}
				}
				// 改变后台数据
				AskRequestData.getDownAnswerResponse((Activity)mContext, answerItem.id, new AskRequestData.VoteDownAnswerCallback() {
					
					@Override
					public void voteDownAnswerCallback(VoteAnswerResult voteAnswerResult) {
						
					}
				});
				break;
			case R.id.llcomment:
				try {
					MobclickAgent.onEvent(mContext, "ask_answer_reply");
					// The static finish listener is set on AskCommentActivity before that screen
					// starts; it returns true for any tag.
					AskCommentActivity.mCommentFinishListener = new AskCommentActivity.CommentFinishListener() {
						
						@Override
						public boolean CommentFinish(String tag) {
							return true;
						}
					};
					// The bundle carries the item, its position, the answer id, an empty url, the
					// nickname and flag 21; the nickname stays unset until the nickname request
					// has answered.
					Intent intent = new Intent(mContext,AskCommentActivity.class);
					Bundle bundle = new Bundle();
					AnswerList.AnswerItem answeritem = answerItems.get(pos);
					bundle.putSerializable("answerItem", answeritem);
					bundle.putInt("pos", pos);
					bundle.putInt("id", answeritem.id);
					bundle.putString("url", "");
					bundle.putString("nickname", answeritem.nickname);
					bundle.putInt("flag", 21);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			default:
				startWhoseAnswerActivity(pos);
			}
		}
	}
	/**
	 * 触摸动作设置
	 * 
	 */
	class touchListener implements OnTouchListener{
		CSDNWebView tvbody;
		RelativeLayout r;
		LinearLayout function;
		int pos;
		touchListener(CSDNWebView tvbody,RelativeLayout r, LinearLayout function,int pos){
			this.tvbody = tvbody;
			this.r = r;
			this.function = function;
			this.pos = pos;
		}
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// Colours are read from resources on every touch event.
			int colorBG = re.getColor(R.color.white);
			int btn_table_item = re.getColor(R.color.my_bg_color);
			// DOWN highlights the row, CANCEL and UP restore it, and only UP opens the answer
			// screen; in night mode only the outer layout is recoloured, with a different night
			// colour on CANCEL.
			switch (arg1.getAction()) {
			case MotionEvent.ACTION_DOWN://0
				if(!CSDNApp.isDayFlag){
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				}else{
					tvbody.setBackgroundColor(btn_table_item);
					r.setBackgroundColor(btn_table_item);
					function.setBackgroundColor(btn_table_item);
				}
				break;
			case MotionEvent.ACTION_CANCEL://3
				if(!CSDNApp.isDayFlag){
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
				}else{
					tvbody.setBackgroundColor(colorBG);
					r.setBackgroundColor(colorBG);
					function.setBackgroundColor(colorBG);
				}
				break;
			case MotionEvent.ACTION_UP://1
				if(!CSDNApp.isDayFlag){
					r.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				}else{
					tvbody.setBackgroundColor(colorBG);
					r.setBackgroundColor(colorBG);
					function.setBackgroundColor(colorBG);
				}
				startWhoseAnswerActivity(pos);
				break;
			}

			// Returning true consumes every event, including moves that no case handles.
			return true;
		}
		
	}

	/**
	 * 点击头像或者ID查看个人
	 * 
	 * @param answerItem
	 */
	private void StartOtherMyActivity(AnswerList.AnswerItem answerItem) {
		// Logs an analytics event, then opens the profile screen with the item's username;
		// failures are printed and swallowed.
		try {
			MobclickAgent.onEvent(mContext, "profile_b_from_ask");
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
	 * 针对接受答案按钮的隐藏和显示
	 * 
	 * @param view
	 * @param showOrHide
	 */
	protected void acceptShowHide(View view, int showOrHide) {
		// showOrHide is passed straight to setVisibility, so it must be one of the View visibility
		// constants, as visiblegone is.
		view.setVisibility(showOrHide);
	}

	/**
	 * 是否显示采纳按钮
	 */
	private boolean showAcceptOrNot() {
		// Becomes true only when the question detail is loaded, its status is "unsolved" and its
		// asker is the current user; a null username throws, the catch prints it, and false is
		// returned.
		boolean z = false;
		try {
			// 通过状态值question_status判定问题是否已经被解决
			if (AskContentActivity.mAskDetail != null
					&& AskContentActivity.mAskDetail.data != null
					&& AskContentActivity.mAskDetail.data.question_status != null
					&& AskContentActivity.mAskDetail.data.question_status
							.equals("unsolved")
					&& AskContentActivity.mAskDetail.data.username
							.equals(CSDNApp.getUserName())) {
				System.out.println("question_status=================="
						+ AskContentActivity.mAskDetail.data.question_status);
				System.out.println("username=================="
						+ AskContentActivity.mAskDetail.data.username);
				System.out.println("CSDNApp.getUserName()=================="
						+ CSDNApp.getUserName());
				z = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return z;
	}

	
	/**
	 * 初始化up和down状态及数量
	 * @param answerItems
	 */
	private void init(List<AnswerList.AnswerItem> answerItems, int start){
		// Flags become "true" or "false" strings from the item's own voted state, and counts start
		// from the server values. Entries before start and past this list's size stay unchanged.
		for(int j =start;j<answerItems.size();j++){
			// These defaults are overwritten by the branches below, so each position ends with
			// exactly one string per flag.
			upFlag.put(j,"false");
			downFlag.put(j,"false");
			upCount.put(j,answerItems.get(j).vote_up_count);
			downCount.put(j,answerItems.get(j).vote_down_count);
			// Example: an item whose voted_up counts as voted and whose vote_up_count is 4 gets
			// upFlag "true" and upCount 4.
			if(CommentUtils.isAskUp(answerItems.get(j).voted_up)){
				upFlag.put(j,"true");
			}else{
				upFlag.put(j,"false");
			}
			if(CommentUtils.isAskDown(answerItems.get(j).voted_down)){
				downFlag.put(j,"true");
			}else{
				downFlag.put(j,"false");
			}
		}
	}
	
	/**
	 * 添加空界面
	 */
	public void setEmptyView() {
		// Existing rows are removed first, so the placeholder is the only child.
		this.removeAllViews();
		this.invalidate();
		View view = new View(getContext());
		if (CSDNApp.isDayFlag) {
			// The day or night layout replaces the placeholder View created just above.
			view = View.inflate(getContext(), R.layout.empty_comment_list, null);
		} else {
			view = View.inflate(getContext(), R.layout.empty_comment_list_night, null);
		}
		ImageView ivempty = (ImageView)view.findViewById(R.id.ivempty);
		// The same empty drawable is set whichever layout was chosen.
		ivempty.setImageDrawable(re.getDrawable(R.drawable.empty_comment_ask));
		addView(view);
	}
	/**
	 * 跳转到页面里有人回答过的问题那里
	 * 
	 * @param pos
	 */
	private void startWhoseAnswerActivity(int pos) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// pos indexes the current list, and "id" here carries the question id, whereas the
			// comment screen's bundle carries the answer id.
			AnswerList.AnswerItem answeritem = answerItems.get(pos);
			bundle.putSerializable("answerItem", answeritem);
			bundle.putInt("id", answeritem.question_id);
			bundle.putInt("pos", pos);
			intent.setClass(mContext, WhoseAnswerActivity.class);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
