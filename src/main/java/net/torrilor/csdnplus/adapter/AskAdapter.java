/*
 * Binds a list of question items to list rows. Each row shows the question text, the asker's
 * avatar and nickname, and below them either one accepted answer or, when the viewer asked an
 * unresolved question, up to three fixed answer slots plus an expandable container for the rest.
 * getView reuses row views through a Holder whose fields ViewUtils injects, then applies theme
 * colors, texts and click handlers, and branches on question_status. Nicknames arrive
 * asynchronously through RequestData2. Pressing an accept button first switches the row to a
 * single best-answer layout and then sends an accept request on the shared Volley queue.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AskContentActivity;
import net.torrilor.csdnplus.activity.MyAskActivity;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.AskList;
import net.torrilor.csdnplus.bean.AskList.AskItem;
import net.torrilor.csdnplus.bean.AskList.AskItem.AllAnswers;
import net.torrilor.csdnplus.bean.AskList.BestAnswer;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VoteAnswerResult;
import net.torrilor.csdnplus.dataviews.CSDNWebView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.http.RequestData2.NickNameCallback;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class AskAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list reference, so the adapter reads the
	 * caller's list directly rather than a copy.
	 */
	private List<AskItem> mList = new ArrayList<AskList.AskItem>();
	private Context mContext;
	/**
	 * Resources are cached once and used for every day and night color lookup outside the Holder.
	 */
	private Resources re;
	/**
	 * Mode value passed in by the caller. In getView the values 1, 2 and 3 hide the red corner
	 * marker after all other logic has run; any other value leaves the marker as the earlier steps
	 * set it.
	 */
	private int Flag;
	/**
	 * The context must be an Activity, because every nickname request casts it to Activity. A row
	 * with more than three answers also casts it to MyAskActivity to get an inflater.
	 */
	public AskAdapter(Context activity, List<AskItem> list,int Ask_Question_Flag) {
		mContext = activity;
		re = mContext.getResources();
		mList = list;
		this.Flag = Ask_Question_Flag;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the ListView never calls getItem or getView.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public AskItem getItem(int position) {
		// There is no bounds check here; this relies on the ListView only asking for positions
		// below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AskItem askItem = getItem(position);
		Holder holder;
		// A layout is inflated only for a fresh row. ViewUtils.inject fills the Holder's
		// @ViewInject fields, and the tag keeps the Holder so recycled rows skip inflation.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mContext, R.layout.list_item_ask, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// On a recycled row the Holder still points at views configured for an earlier item,
			// so every visibility, text and listener below must be set again on each bind.
			holder = (Holder) convertView.getTag();
		}

		/*更新item的颜色*/
		holder.setItemBackgroundColor();

		/*设置是否是用户本人*/
		holder.setIsMyself(askItem);

		/*设置其他文本信息*/
		holder.setItemText(askItem);

		/*设置头像点击事件*/
		holder.setHeadListener(askItem, position);

		// The nickname view is tagged with the current item, and the callback compares by identity
		// before writing. For example, if the row shows item A, is scrolled away and rebound to
		// item B before A's nickname arrives, the tag is B, so A's name is dropped.
		final TextView tvnick = holder.tvnick;
		tvnick.setTag(askItem);
		RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
			@Override
			public void nickname(String nickname) {
				if(tvnick.getTag() == askItem){
					Utils.setHtmlToTextView(tvnick, nickname);
				}
			}
		}, askItem.username);//获取昵称
		// The switch runs on the status string. Values other than "resolved" and "unsolved" leave
		// the answer views as a previous bind left them, and a null status throws
		// NullPointerException in a String switch.
		switch(askItem.question_status){
		case "resolved":
			// An accepted answer whose id is 0 counts as absent, so its block stays hidden. It is
			// still filled below whenever the object is non-null.
			if(askItem.best_answer != null && askItem.best_answer.id != 0){
				holder.rlBestAnswer.setVisibility(View.VISIBLE);
			}else{
				holder.rlBestAnswer.setVisibility(View.GONE);
			}
			holder.redinfo.setVisibility(View.INVISIBLE);
			holder.rlBestAnswer1.setVisibility(View.GONE);
			holder.rlBestAnswer2.setVisibility(View.GONE);
			holder.rlBestAnswer3.setVisibility(View.GONE);
			holder.auto_best_answer.setVisibility(View.GONE);
			holder.tvpackup.setVisibility(View.GONE);
			if(askItem.best_answer != null){
				setBestAnswerView(holder, askItem.best_answer);
			}
			break;
		case "unsolved":
			// Only the asker sees the other answers and their accept buttons on an unsolved
			// question; everyone else sees no answer views at all.
			if(isMyself(askItem.username)){
				holder.redinfo.setVisibility(View.VISIBLE);
				holder.rlBestAnswer.setVisibility(View.GONE);
				holder.tvpackup.setVisibility(View.GONE);
				//设置所有答案的回显
				AllAnswers[] all_answers = askItem.all_answers;
				if(all_answers != null){
					int len = all_answers.length;
					// The answer count decides which views are visible. For example, five answers
					// show slots 1 to 3 and the expand toggle, while answers 4 and 5 go into the
					// overflow container, which starts GONE until the toggle is pressed. A null
					// array skips this table entirely.
					if (len > 3) {
						holder.tvpackup.setVisibility(View.VISIBLE);
						holder.rlBestAnswer1.setVisibility(View.VISIBLE);
						holder.rlBestAnswer2.setVisibility(View.VISIBLE);
						holder.rlBestAnswer3.setVisibility(View.VISIBLE);
						holder.auto_best_answer.setVisibility(View.GONE);
					}else if(len == 0){
						holder.tvpackup.setVisibility(View.GONE);
						holder.rlBestAnswer1.setVisibility(View.GONE);
						holder.rlBestAnswer2.setVisibility(View.GONE);
						holder.rlBestAnswer3.setVisibility(View.GONE);
						holder.auto_best_answer.setVisibility(View.GONE);
					}else if(len == 1){
						holder.tvpackup.setVisibility(View.GONE);
						holder.rlBestAnswer1.setVisibility(View.VISIBLE);
						holder.rlBestAnswer2.setVisibility(View.GONE);
						holder.rlBestAnswer3.setVisibility(View.GONE);
						holder.auto_best_answer.setVisibility(View.GONE);
					}else if(len == 2){
						holder.tvpackup.setVisibility(View.GONE);
						holder.rlBestAnswer1.setVisibility(View.VISIBLE);
						holder.rlBestAnswer2.setVisibility(View.VISIBLE);
						holder.rlBestAnswer3.setVisibility(View.GONE);
						holder.auto_best_answer.setVisibility(View.GONE);
					}else if(len == 3){
						holder.tvpackup.setVisibility(View.GONE);
						holder.rlBestAnswer1.setVisibility(View.VISIBLE);
						holder.rlBestAnswer2.setVisibility(View.VISIBLE);
						holder.rlBestAnswer3.setVisibility(View.VISIBLE);
						holder.auto_best_answer.setVisibility(View.GONE);
					}
				}
				// This fills the slots and the overflow container. It also handles a null array,
				// in which case it hides only the best-answer block.
				setAllAnswerView(holder, all_answers);
			}else{
				holder.tvpackup.setVisibility(View.GONE);
				holder.rlBestAnswer.setVisibility(View.GONE);
				holder.rlBestAnswer1.setVisibility(View.GONE);
				holder.rlBestAnswer2.setVisibility(View.GONE);
				holder.rlBestAnswer3.setVisibility(View.GONE);
				holder.auto_best_answer.setVisibility(View.GONE);
			}
			break;
		}//结束设置其他答案view的回显
		
		//设置新回答的问题右上角红色区域
		switch (Flag) {
		// This runs after the status switch and setIsMyself, so flags 1 to 3 override any VISIBLE
		// marker set earlier in this bind.
		case 1:
			holder.redinfo.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.redinfo.setVisibility(View.INVISIBLE);
			break;
		case 3:
			holder.redinfo.setVisibility(View.INVISIBLE);
			break;
		}
		
		/*显示头像*/
		holder.displayAskImage(askItem);

		return convertView;
	}

	/**
	 * This switches a row to show only the accepted answer. The accept click handlers call it
	 * before setBestAnswerView fills the content, so the display changes right away, before the
	 * server replies.
	 */
	private void setOnlyOneBestAnswer(Holder holder) {
		holder.rlBestAnswer.setVisibility(View.VISIBLE);
		holder.redinfo.setVisibility(View.INVISIBLE);
		holder.rlBestAnswer1.setVisibility(View.GONE);
		holder.rlBestAnswer2.setVisibility(View.GONE);
		holder.rlBestAnswer3.setVisibility(View.GONE);
		holder.auto_best_answer.setVisibility(View.GONE);
		holder.tvpackup.setVisibility(View.GONE);
	}
	
	private void setBestAnswerView(Holder holder, BestAnswer bestanswer) {
		// The sub-views are looked up inside rlBestAnswer on every call rather than read from
		// Holder fields. The same ids therefore resolve within this block only.
		ImageView view = (ImageView) holder.rlBestAnswer.findViewById(R.id.iv_sub_head);
		TextView nickView = (TextView) holder.rlBestAnswer.findViewById(R.id.tv_sub_nickname);
		TextView dateView = (TextView) holder.rlBestAnswer.findViewById(R.id.tv_sub_date);
		TextView contentView = (TextView) holder.rlBestAnswer.findViewById(R.id.tv_sub_content);
		CSDNWebView wv_sub_content = (CSDNWebView) holder.rlBestAnswer.findViewById(R.id.wv_sub_content);
		
		// This uses the same identity-tag guard as the asker nickname, so a late reply for an
		// answer the view no longer shows is ignored.
		nickView.setTag(bestanswer);
		RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
			@Override
			public void nickname(String nickname) {
				if(nickView.getTag() == bestanswer){
					Utils.setHtmlToTextView(nickView, nickname);
				}
			}
		}, bestanswer.username);//获取昵称

		// created_at is parsed into a Date and then turned into display text by DateConverter,
		// unlike the answer slots, which show the raw string.
		String displayTime = DateConverter.displayTime(DateConverter.String2Date(bestanswer.created_at));
		dateView.setText("回答于 " + displayTime);
		// Both body and created_at must be non-null here, since trim and date parsing run on them
		// unguarded. A body containing "<img" or "<pre" is rendered in the web view. Any other
		// body is passed through Html.fromHtml, flattened to plain text and shown in the TextView.
		String body = bestanswer.body.trim();
		if(!body.contains("<img") && !body.contains("<pre")){
			wv_sub_content.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			Utils.setHtmlToTextView(contentView, Html.fromHtml(bestanswer.body.trim()).toString());
		}else{
			wv_sub_content.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			wv_sub_content.loadDataWithWrap(body.trim(), 1);
			int bgColor;
			// The web view background follows the day or night flag so that its area matches the
			// surrounding answer block.
			if(CSDNApp.isDayFlag){
				bgColor = re.getColor(R.color.background);
			}else{
				bgColor = re.getColor(R.color.my_bg_night_color);
			}
			wv_sub_content.setBackgroundColor(bgColor);
		}
		
		
	}
	
	/**
	 * 功能:设置更多答案时view的回显:先回显前3条,然后再一一回显到
	 * @param all_answers
	 */
	private void setAllAnswerView(final Holder holder, AllAnswers[] all_answers) {
		// A null or empty array skips everything below and falls through to hide only the
		// best-answer block.
		if (all_answers != null && all_answers.length > 0) {
			int len = all_answers.length;
			// Answers are clamped to the three fixed slots. For example, with five answers the
			// loop runs for i = 0, 1, 2, and indices 3 and 4 are handled by the overflow loop.
			if (len > 3) {
				len = 3;
			}
			for (int i = 0; i < len; i++) {

				// Each case addresses the slot-specific ids (suffix 1, 2, 3) inside its own
				// RelativeLayout, so the three branches differ only in which slot they fill.
				switch (i) {
				case 0:
					final AllAnswers allAnswers0 = all_answers[0];
					holder.rlBestAnswer1.setVisibility(View.VISIBLE);
					final TextView nickView1 = (TextView) holder.rlBestAnswer1.findViewById(R.id.tv_sub_nickname1);
					TextView dateView1 = (TextView) holder.rlBestAnswer1.findViewById(R.id.tv_sub_date1);
					final TextView contentView1 = (TextView) holder.rlBestAnswer1.findViewById(R.id.tv_sub_content1);
					final CSDNWebView wv_sub_content1 = (CSDNWebView) holder.rlBestAnswer1.findViewById(R.id.wv_sub_content1);
					final Button btnacception = (Button) holder.rlBestAnswer1.findViewById(R.id.btnacception1);
					
					int bgColor1 ;
					if(CSDNApp.isDayFlag){
						bgColor1 = re.getColor(R.color.background);
					}else{
						bgColor1 = re.getColor(R.color.my_bg_night_color);
					}
					wv_sub_content1.setBackgroundColor(bgColor1);
					
					// The answer is copied into a BestAnswer so the accept handler can hand it to
					// setBestAnswerView. Only nickname, username, body, logo and date are copied.
					BestAnswer best_answer = new BestAnswer();
					best_answer.nickname = allAnswers0.nickname;
					best_answer.username = allAnswers0.username;
					best_answer.body = allAnswers0.body;
					best_answer.user_logo = allAnswers0.user_logo;
					best_answer.created_at = allAnswers0.created_at;
					
					// The id is captured for the click handler. A click first swaps the row to the
					// single accepted-answer layout, then fills it, then sends the accept request,
					// so the local display changes even if the request fails or is never sent.
					final int id0 = allAnswers0.id;
					final BestAnswer best_answer_tmp = best_answer;
					btnacception.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							setOnlyOneBestAnswer(holder);
							setBestAnswerView(holder,best_answer_tmp);
							requestAcceptAnswer(id0);
						}
					});
					
					// This callback writes straight into the slot's nickname view when the name
					// arrives, without the tag comparison used for the asker.
					RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
						@Override
						public void nickname(String nickname) {
							Utils.setHtmlToTextView(nickView1, nickname);
						}
					}, allAnswers0.username);//获取昵称
					// The slot date shows created_at exactly as received, with no conversion.
					dateView1.setText(allAnswers0.created_at);
					String body = allAnswers0.body.trim();
					/** 设置icon和contentTextview	*/
					setWebviewOrTextView(allAnswers0, body, wv_sub_content1, contentView1);
					break;
				// This mirrors slot one for the second answer, using views suffixed 2 inside
				// rlBestAnswer2.
				case 1:
					final AllAnswers allAnswers1 = all_answers[1];
					holder.rlBestAnswer2.setVisibility(View.VISIBLE);
					TextView nickView2 = (TextView) holder.rlBestAnswer2.findViewById(R.id.tv_sub_nickname2);
					TextView dateView2 = (TextView) holder.rlBestAnswer2.findViewById(R.id.tv_sub_date2);
					TextView contentView2 = (TextView) holder.rlBestAnswer2.findViewById(R.id.tv_sub_content2);
					CSDNWebView wv_sub_content2 = (CSDNWebView) holder.rlBestAnswer2.findViewById(R.id.wv_sub_content2);
					Button btnacception2 = (Button) holder.rlBestAnswer2.findViewById(R.id.btnacception2);
					
					int bgColor2 ;
					if(CSDNApp.isDayFlag){
						bgColor2 = re.getColor(R.color.background);
					}else{
						bgColor2 = re.getColor(R.color.my_bg_night_color);
					}
					wv_sub_content2.setBackgroundColor(bgColor2);
					
					BestAnswer best_answer2 = new BestAnswer();
					best_answer2.nickname = allAnswers1.nickname;
					best_answer2.username = allAnswers1.username;
					best_answer2.body = allAnswers1.body;
					best_answer2.user_logo = allAnswers1.user_logo;
					best_answer2.created_at = allAnswers1.created_at;
					
					final int id1 = allAnswers1.id;
					final BestAnswer best_answer2_tmp = best_answer2;
					btnacception2.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							setOnlyOneBestAnswer(holder);
							setBestAnswerView(holder,best_answer2_tmp);
							requestAcceptAnswer(id1);
						}
					});
					
					RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
						@Override
						public void nickname(String nickname) {
							Utils.setHtmlToTextView(nickView2, nickname);
						}
					}, allAnswers1.username);//获取昵称
					dateView2.setText(allAnswers1.created_at);
					String body2 = allAnswers1.body.trim();
					
					/** 设置icon和contentTextview	*/
					setWebviewOrTextView(allAnswers1, body2, wv_sub_content2, contentView2);
					break;
				// This mirrors slot one for the third answer, using views suffixed 3 inside
				// rlBestAnswer3.
				case 2:
					final AllAnswers allAnswers2 = all_answers[2];
					holder.rlBestAnswer3.setVisibility(View.VISIBLE);
					TextView nickView3 = (TextView) holder.rlBestAnswer3.findViewById(R.id.tv_sub_nickname3);
					TextView dateView3 = (TextView) holder.rlBestAnswer3.findViewById(R.id.tv_sub_date3);
					TextView contentView3 = (TextView) holder.rlBestAnswer3.findViewById(R.id.tv_sub_content3);
					CSDNWebView wv_sub_content3 = (CSDNWebView) holder.rlBestAnswer3.findViewById(R.id.wv_sub_content3);
					Button btnacception3 = (Button) holder.rlBestAnswer3.findViewById(R.id.btnacception3);
					
					int bgColor3 ;
					if(CSDNApp.isDayFlag){
						bgColor3 = re.getColor(R.color.background);
					}else{
						bgColor3 = re.getColor(R.color.my_bg_night_color);
					}
					wv_sub_content3.setBackgroundColor(bgColor3);
					
					BestAnswer best_answer3 = new BestAnswer();
					best_answer3.nickname = allAnswers2.nickname;
					best_answer3.username = allAnswers2.username;
					best_answer3.body = allAnswers2.body;
					best_answer3.user_logo = allAnswers2.user_logo;
					best_answer3.created_at = allAnswers2.created_at;
					
					final int id2 = allAnswers2.id;
					final BestAnswer best_answer3_tmp = best_answer3;
					btnacception3.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							setOnlyOneBestAnswer(holder);
							setBestAnswerView(holder,best_answer3_tmp);
							requestAcceptAnswer(id2);
						}
					});
					
					RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
						@Override
						public void nickname(String nickname) {
							Utils.setHtmlToTextView(nickView3, nickname);
						}
					}, allAnswers2.username);//获取昵称
					dateView3.setText(allAnswers2.created_at);
					String body3 = allAnswers2.body.trim();
					/** 设置icon和contentTextview	*/
					setWebviewOrTextView(allAnswers2, body3, wv_sub_content3, contentView3);
					break;
				}
			}
			
			//auto_best_answer循环填入剩余的答案
			if(all_answers.length > 3){
				//先清空里面的回答列表
				holder.auto_best_answer.removeAllViews();
				// The container was cleared just above, so a rebind of a recycled row ends with
				// exactly length minus three children. Five answers, for example, add two views.
				for(int i = 3; i < all_answers.length; i++){
					// The inflater comes from the context cast to MyAskActivity. Any host with a
					// question of more than three answers must therefore be that activity, or the
					// cast throws ClassCastException.
					LayoutInflater inflater = ((MyAskActivity)mContext).getLayoutInflater();
					
					//这里每次都inflate一个，导致效率低，应该inflate一个模板，每次复制模板
					View view = inflater.inflate(R.layout.autoload_item_ask,null);
					final AllAnswers allAnswers = all_answers[i];
					final TextView nickView = (TextView) view.findViewById(R.id.tv_sub_nickname);
					RelativeLayout rl_best_answer = (RelativeLayout) view.findViewById(R.id.rl_best_answer);
					TextView dateView = (TextView) view.findViewById(R.id.tv_sub_date);
					final TextView contentView = (TextView) view.findViewById(R.id.tv_sub_contentta);
					final CSDNWebView wvcontent = (CSDNWebView) view.findViewById(R.id.wv_sub_contentta);
					Button btnacception = (Button) view.findViewById(R.id.btnacception);
					
					// The copy is final so the click listener can capture it and feed it to
					// setBestAnswerView, in the same way as the fixed slots.
					final BestAnswer best_answertmp = new BestAnswer();
					best_answertmp.nickname = allAnswers.nickname;
					best_answertmp.username = allAnswers.username;
					best_answertmp.body = allAnswers.body;
					best_answertmp.user_logo = allAnswers.user_logo;
					best_answertmp.created_at = allAnswers.created_at;
					
					int bgColor_tmp ;
					// Overflow views are created here rather than by the Holder, so
					// setItemBackgroundColor never reaches them, and their day or night colors are
					// applied per view.
					if(CSDNApp.isDayFlag){
						bgColor_tmp = re.getColor(R.color.background);
						rl_best_answer.setBackgroundColor(re.getColor(R.color.background));
						nickView.setTextColor(re.getColor(R.color.title_color));
						dateView.setTextColor(re.getColor(R.color.second_title_color));
						btnacception.setBackgroundColor(re.getColor(R.color.background));
					}else{
						bgColor_tmp = re.getColor(R.color.my_bg_night_color);
						rl_best_answer.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
						nickView.setTextColor(re.getColor(R.color.night_white));
						dateView.setTextColor(re.getColor(R.color.night_white));
						contentView.setTextColor(re.getColor(R.color.black));
						btnacception.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
						btnacception.setTextColor(re.getColor(R.color.night_white));
					}
					wvcontent.setBackgroundColor(bgColor_tmp);
					
					final int idtmp = allAnswers.id;
					// This uses the same accept sequence as the fixed slots: collapse the row,
					// show the chosen answer, then request acceptance by id.
					btnacception.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							setOnlyOneBestAnswer(holder);
							setBestAnswerView(holder,best_answertmp);
							requestAcceptAnswer(idtmp);
						}
					});
					
					RequestData2.requestNickName((Activity) mContext, new NickNameCallback() {
						@Override
						public void nickname(String nickname) {
							Utils.setHtmlToTextView(nickView, nickname);
						}
					}, allAnswers.username);//获取昵称
					dateView.setText(allAnswers.created_at);
					String bodyta = allAnswers.body.trim();
					/** 设置icon和contentTextview	*/
					setWebviewOrTextView(allAnswers, bodyta, wvcontent, contentView);
					// Views are appended in array order, so the overflow lists answers 4, 5 and
					// onward top to bottom.
					holder.auto_best_answer.addView(view);
				}
			}//结束autoload循环调用
			
			// The toggle flips the overflow container between GONE and VISIBLE and swaps its
			// label. The container starts GONE because getView hides it for more than three
			// answers. The listener is also set when three or fewer answers exist, but the toggle
			// is hidden then.
			final LinearLayout tmpauto_best_answer = holder.auto_best_answer;
			final TextView tmptvpackup = holder.tvpackup;
			holder.tvpackup.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(tmpauto_best_answer.getVisibility() == View.VISIBLE){
						tmpauto_best_answer.setVisibility(View.GONE);
						tmptvpackup.setText("查看所有问答");
					}else{
						tmpauto_best_answer.setVisibility(View.VISIBLE);
						tmptvpackup.setText("收起");
					}
				}});
			
			// The early return keeps the best-answer block's visibility as getView set it when at
			// least one answer exists.
			return;
		}//结束整体前置判断逻辑
		// With no answers only the best-answer block is hidden here; slot visibility stays as
		// getView set it.
		holder.rlBestAnswer.setVisibility(View.GONE);// 表示无答案 ,所有答案都不显示
		return;
	}//结束回显方法
	
	/**
	 * 功能:内容为html则显示webview,否则显示textview,两级子回答内容中显示使用
	 * @param allanswers
	 * @param body 
	 * @param wtv
	 * @param ctv
	 */
	private void setWebviewOrTextView(AllAnswers allanswers, String body, CSDNWebView wtv, TextView ctv) {
		// This applies the same rule as setBestAnswerView. The check runs on the passed trimmed
		// body while the text path re-reads allanswers.body; every caller passes that same
		// answer's trimmed body, so the two agree.
		if(!body.contains("<img") && !body.contains("<pre")){
			wtv.setVisibility(View.GONE);
			ctv.setVisibility(View.VISIBLE);
			Utils.setHtmlToTextView(ctv, Html.fromHtml(allanswers.body.trim()).toString());
		}else{
			wtv.setVisibility(View.VISIBLE);
			ctv.setVisibility(View.GONE);
			// The WebView path loads the trimmed HTML, so leading and trailing whitespace never
			// reaches the page.
			wtv.loadDataWithWrap(body.trim(), 1);
			int bgColor ;
			if(CSDNApp.isDayFlag){
				bgColor = re.getColor(R.color.background);
			}else{
				bgColor = re.getColor(R.color.my_bg_night_color);
			}
			wtv.setBackgroundColor(bgColor);
		}
	}

	private class Holder {
		
		@ViewInject(R.id.redinfo)
		private ImageView redinfo;
		@ViewInject(R.id.tvpackup)
		private TextView tvpackup;
		@ViewInject(R.id.ask_head)
		private CircleImageView ask_head;
		@ViewInject(R.id.tvnick)
		private TextView tvnick;
		/** 提问于 */
		@ViewInject(R.id.tv_date)
		private TextView tv_date;
		/** 提问内容 */
		@ViewInject(R.id.tv_title)
		private TextView tv_title;
		/** 标签 */
		@ViewInject(R.id.tv_tags)
		private TextView tv_tags;
		/** 回答数 */
		@ViewInject(R.id.tv_answer)
		private TextView tv_answer;
		@ViewInject(R.id.auto_best_answer)
		private LinearLayout auto_best_answer;
		/** 答案 */
		@ViewInject(R.id.tv_accept)
		private TextView tv_accept;
		@ViewInject(R.id.btnacception1)
		private Button btnacception1;
		@ViewInject(R.id.btnacception2)
		private Button btnacception2;
		@ViewInject(R.id.btnacception3)
		private Button btnacception3;
		/** 悬赏分 */
		@ViewInject(R.id.tv_c)
		private TextView tv_c;
		@ViewInject(R.id.llask)
		private LinearLayout llask;

		@ViewInject(R.id.flcontent)
		private FrameLayout flcontent;

		@ViewInject(R.id.ll1)
		private LinearLayout ll1;

		@ViewInject(R.id.ll2)
		private LinearLayout ll2;

		@ViewInject(R.id.rl_best_answer)
		private RelativeLayout rlBestAnswer;

		@ViewInject(R.id.divider)
		private TextView divider;

		@ViewInject(R.id.tv_sub_nickname)
		private TextView tv_sub_nickname;

		@ViewInject(R.id.tv_sub_date)
		private TextView tv_sub_date;

		@ViewInject(R.id.tv_sub_content)
		private TextView tv_sub_content;

		@ViewInject(R.id.wv_sub_content)
		private CSDNWebView wv_sub_content;

		@ViewInject(R.id.line000)
		private View line000;
		@ViewInject(R.id.line00)
		private View line00;
		@ViewInject(R.id.line0)
		private View line0;

		@ViewInject(R.id.rl_best_answer1)
		private RelativeLayout rlBestAnswer1;
		@ViewInject(R.id.rl_best_answer2)
		private RelativeLayout rlBestAnswer2;
		@ViewInject(R.id.rl_best_answer3)
		private RelativeLayout rlBestAnswer3;

		@ViewInject(R.id.tv_sub_nickname1)
		private TextView tv_sub_nickname1;

		@ViewInject(R.id.tv_sub_nickname2)
		private TextView tv_sub_nickname2;

		@ViewInject(R.id.tv_sub_nickname3)
		private TextView tv_sub_nickname3;

		@ViewInject(R.id.tv_sub_date1)
		private TextView tv_sub_date1;

		@ViewInject(R.id.tv_sub_date2)
		private TextView tv_sub_date2;

		@ViewInject(R.id.tv_sub_date3)
		private TextView tv_sub_date3;

		@ViewInject(R.id.tv_sub_content1)
		private TextView tv_sub_content1;

		@ViewInject(R.id.tv_sub_content2)
		private TextView tv_sub_content2;

		@ViewInject(R.id.tv_sub_content3)
		private TextView tv_sub_content3;

		/**
		 * The position is captured at bind time. The detail screen is resolved from mList at click
		 * time, so if the list changes in between, the entry at that index is opened, subject to
		 * the bounds check in startDetailActivity.
		 */
		private void setHeadListener(final AskList.AskItem askItem, final int position) {
			this.ask_head.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem);
				}
			});

			// 点击昵称
			this.tvnick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem);
				}
			});
			// 点击提问时间
			this.tv_date.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startHisProfessionActivity(askItem);
				}
			});

			// Tapping the content area resets ll2's background for the current theme and then
			// opens the question detail for this row's position.
			this.ll2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CSDNApp.isDayFlag){
						ll2.setBackgroundResource(R.drawable.my_bg_color);
					}else{
						ll2.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
					}
					startDetailActivity(position);

				}
			});

			/** 按压时改变背景色,抬起时进入详情 */
			this.wv_sub_content.setOnTouchListener(new OnTouchListener() {
				// Touches on the best-answer web view act as a press on the row: they highlight on
				// DOWN, restore colors and open the detail screen on UP, and only restore on
				// CANCEL. Because true is returned for every event, the web view itself never
				// handles touches, such as scrolling or link taps.
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					// Both colors are read from resources on each touch event; only the day branch
					// uses them.
					int whiteColor = re.getColor(R.color.white);
					int bgColor = re.getColor(R.color.my_bg_color);
					switch (arg1.getAction()) {
					/** 按下 */
					case MotionEvent.ACTION_DOWN:
						if(CSDNApp.isDayFlag){
							wv_sub_content.setBackgroundColor(bgColor);
							ll2.setBackgroundColor(bgColor);
						}else{
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
							ll2.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
						}
						break;
						/** 抬起 */
					case MotionEvent.ACTION_UP:
						if(CSDNApp.isDayFlag){
							wv_sub_content.setBackgroundColor(bgColor);
							ll2.setBackgroundColor(whiteColor);
						}else{
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
							ll2.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
						}
						startDetailActivity(position);
						break;

					case MotionEvent.ACTION_CANCEL:
						if(CSDNApp.isDayFlag){
							wv_sub_content.setBackgroundColor(bgColor);
							ll2.setBackgroundColor(whiteColor);
						}else{
							wv_sub_content.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
							ll2.setBackgroundColor(re.getColor(R.color.my_bg_night_color1));
						}
						break;

					default:
						break;
					}
					return true;
				}
			});
		}

		/**
		 * The bounds check against the current list avoids opening a stale position. Any exception
		 * while building or starting the Intent is caught and printed, so a failed tap does
		 * nothing visible.
		 */
		private void startDetailActivity(int pos) {
			try {

				if (pos < mList.size()) {
					Intent intent = new Intent(mContext, AskContentActivity.class);
					// The detail screen receives the question id under "id" and its url under
					// "url".
					int ask_id = mList.get(pos).id;
					intent.putExtra("id", ask_id);
					intent.putExtra("url", mList.get(pos).url);

					mContext.startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * The analytics event is sent before navigation. The profile screen gets the username and
		 * a photo URL derived from it, and any exception is caught and printed.
		 */
		private void startHisProfessionActivity(AskList.AskItem askitem) {
			try {
				MobclickAgent.onEvent(mContext, "profile_b_from_ask");

				String username = askitem.username;
				String img = Utils.getUserPhotoUrl(username);

				Bundle bundle = new Bundle();
				bundle.putString("username", username);
				bundle.putString("imageUrl", img);

				Intent intent = new Intent(mContext, OtherHisActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 功能:更新item的颜色,对不需要改变颜色得控件无影响
		 */
		private void setItemBackgroundColor(){
			// Every bind repaints the themed views, because a recycled row may have been themed
			// under the other mode. The two branches do not touch the same set of views, for
			// example the slot nickname and content colors are set only in the night branch, so
			// such views otherwise keep their layout or earlier values.
			Resources re = mContext.getResources();

			if(CSDNApp.isDayFlag){
				llask.setBackgroundColor(re.getColor(R.color.white));
				ll1.setBackgroundResource(R.drawable.my_bg_color);
				ll2.setBackgroundResource(R.drawable.my_bg_color);
				tv_title.setTextColor(re.getColor(R.color.black));
				tv_date.setTextColor(re.getColor(R.color.second_title_color));
				tvnick.setTextColor(re.getColor(R.color.title_color));
				tv_sub_nickname.setTextColor(re.getColor(R.color.title_color));
				tv_sub_date.setTextColor(re.getColor(R.color.second_title_color));
				divider.setBackgroundColor(re.getColor(R.color.backgroung_bay));
				rlBestAnswer.setBackgroundColor(re.getColor(R.color.background));
				rlBestAnswer1.setBackgroundColor(re.getColor(R.color.background));
				rlBestAnswer2.setBackgroundColor(re.getColor(R.color.background));
				rlBestAnswer3.setBackgroundColor(re.getColor(R.color.background));
				auto_best_answer.setBackgroundColor(re.getColor(R.color.background));
				btnacception1.setBackgroundColor(re.getColor(R.color.background));
				btnacception2.setBackgroundColor(re.getColor(R.color.background));
				btnacception3.setBackgroundColor(re.getColor(R.color.background));
				line000.setBackgroundColor(re.getColor(R.color.doc_line));
				line00.setBackgroundColor(re.getColor(R.color.doc_line));
				line0.setBackgroundColor(re.getColor(R.color.doc_line));
				// Alpha is 1.0 by day and 0.2 by night, which dims the avatar and the accept label
				// in night mode.
				tv_accept.setAlpha(1.0f);
				ask_head.setAlpha(1.0f);
			}else{
				llask.setBackgroundColor(re.getColor(R.color.background_night_big));
				ll1.setBackgroundResource(R.drawable.my_bg_night_color);
				ll2.setBackgroundResource(R.drawable.my_bg_night_color);
				tv_title.setTextColor(re.getColor(R.color.black));
				tvnick.setTextColor(re.getColor(R.color.night_white));
				tv_date.setTextColor(re.getColor(R.color.night_white));
				divider.setBackgroundColor(re.getColor(R.color.background_night_big));
				tv_sub_nickname.setTextColor(re.getColor(R.color.night_white));
				tv_sub_date.setTextColor(re.getColor(R.color.night_white));
				tv_sub_content.setTextColor(re.getColor(R.color.black));
				rlBestAnswer.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				rlBestAnswer1.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				rlBestAnswer2.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				rlBestAnswer3.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				auto_best_answer.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				line000.setBackgroundColor(re.getColor(R.color.divider));
				line00.setBackgroundColor(re.getColor(R.color.divider));
				line0.setBackgroundColor(re.getColor(R.color.divider));
				tv_sub_nickname1.setTextColor(re.getColor(R.color.night_white));
				tv_sub_date1.setTextColor(re.getColor(R.color.night_white));
				tv_sub_content1.setTextColor(re.getColor(R.color.black));
				btnacception1.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				btnacception1.setTextColor(re.getColor(R.color.night_white));
				tv_sub_nickname2.setTextColor(re.getColor(R.color.night_white));
				tv_sub_date2.setTextColor(re.getColor(R.color.night_white));
				tv_sub_content2.setTextColor(re.getColor(R.color.black));
				btnacception2.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				btnacception2.setTextColor(re.getColor(R.color.night_white));
				tv_sub_nickname3.setTextColor(re.getColor(R.color.night_white));
				tv_sub_date3.setTextColor(re.getColor(R.color.night_white));
				tv_sub_content3.setTextColor(re.getColor(R.color.black));
				btnacception3.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
				btnacception3.setTextColor(re.getColor(R.color.night_white));
				tv_accept.setAlpha(0.2f);
				ask_head.setAlpha(0.2f);
			}
		}

		/*设置是否显示登陆用户本人在大红色右上角*/
		public void setIsMyself(AskItem askItem) {
			// The red marker shows only on the viewer's own questions; getView may still hide it
			// afterwards through the status branch or Flag.
			if (AskAdapter.this.isMyself(askItem.username)) {
				redinfo.setVisibility(View.VISIBLE);
			}else{
				redinfo.setVisibility(View.INVISIBLE);
			}
		}


		private void setItemText(AskList.AskItem askItem) {
			// The title must be non-null because it is trimmed before being set as HTML text.
			Utils.setHtmlToTextView(tv_title, askItem.title.trim());

			String displayTime = DateConverter.displayTime(DateConverter.String2Date(askItem.created_at));
			Utils.setHtmlToTextView(tv_date, "提问于 " + displayTime);

			Utils.setHtmlToTextView(tv_answer, "回答 " + askItem.answer_count);

			// The tag text comes from AskItem.getTags applied to tag_list.
			Utils.setHtmlToTextView(tv_tags, "标签: " + AskList.AskItem.getTags(askItem.tag_list));

			// The bounty label shows only for a positive c_coin. For example, 0 hides it and 20
			// shows the count followed by "C".
			if (askItem.c_coin > 0) {
				tv_c.setVisibility(View.VISIBLE);
				tv_c.setText("悬赏 " + askItem.c_coin + " C");
			} else {
				tv_c.setVisibility(View.GONE);
			}
		}

		private void displayAskImage(AskList.AskItem askItem) {
			// The avatar URL is derived from the username and loaded through the app-wide image
			// loader with its shared options and first-display listener.
			String img = Utils.getUserPhotoUrl(askItem.username);
			CSDNApp.imageLoader.displayImage(img, ask_head, CSDNApp.options, CSDNApp.animateFirstListener);
		}
	}

	
	/**
	 * A null username is never "myself". The comparison uses equals on the row's username, so a
	 * null logged-in name also yields false.
	 */
	public boolean isMyself(final String username) {
		return (username != null && username.equals(CSDNApp.getUserName()));
	}
	
	/**
	 * 功能:请求设置最佳答案
	 */
	public void requestAcceptAnswer(int id){

		// The request is sent only when a connection exists; otherwise nothing is sent, although
		// the row has already been switched to the accepted layout.
		try {
			if(Utils.isConnect(mContext)){
				// The URL is host + "/api/ask/accept_answer?" + SessionId + quick_accept=true +
				// answer_id. For example, id 42 ends the URL with
				// "&quick_accept=true&answer_id=42".
				StringBuilder sb = new StringBuilder();
				sb.append(Constants.MS_HOST);
				sb.append("/api/ask/accept_answer?");
				sb.append("SessionId=");
				sb.append(CSDNApp.getSessionId());

				sb.append("&");
				sb.append("quick_accept=").append("true");
				sb.append("&");
				sb.append("answer_id=").append(id);
				String url = sb.toString();
				// The GET request delivers its response on the main thread, where it is parsed
				// into ResponseResult<VoteAnswerResult>. The response handler makes no change to
				// the row.
				StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
						new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the full generic type at runtime,
						// which Gson needs because erasure drops it from a plain Class.
						Type type = new TypeToken<ResponseResult<VoteAnswerResult>>() {
						}.getType();
						ResponseResult<VoteAnswerResult> ret = gson.fromJson(response, type);
						ret.getCode();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server errors are only logged.
						Log.e("TAG", error.getMessage(), error);
					}
				});
				// The request goes onto the application-wide Volley queue held by CSDNApp.
				CSDNApp.mQueue.add(stringRequest);	
			}	
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
